/*
 * Wraps two contexts and a positioned element: name resolution, additions and function listing go
 * to evalContext, file path, name and logger go to loggingContext, and line and column are read
 * from and written to elem. The setters therefore change the wrapped objects themselves.
 * lookupVariable retries a missed dotted name without its first segment.
 */
package costo.graph;

import costo.checks.errorLogger.KmlLogger;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlSignature;
import costo.graph.expressions.Localizable;
import costo.graph.types.CostoType;

import java.util.ArrayList;
import java.util.Set;

/**
 * Delegates context lookups to an evaluation context, while file path,
 * name and logging are taken from a separate logging context.
 */
public class DelegateKmlContext implements KmlContext {

	public DelegateKmlContext(KmlContext evalContext, Localizable elem,
			KmlContext loggingContext) {
		this.evalContext = evalContext;
		this.elem = elem;
		this.loggingContext = loggingContext;
	}

	KmlContext evalContext;
	Localizable elem;
	KmlContext loggingContext;


	public int getColumn() {
		return elem.getColumn();
	}

	public int getLine() {
		return elem.getLine();
	}

	public String getPositionAsText() {
		return elem.getPositionAsText();
	}

	public void setColumn(int column) {
		elem.setColumn(column);
		
	}

	public void setLine(int line) {
		elem.setLine(line);
	}

	public void addFunction(KmlSignature sig) {
		evalContext.addFunction(sig);		
	}

	/**
	 * A miss on a dotted name is retried once with the text after the first dot, so "lib.pt.x"
	 * becomes "pt.x". Names without a dot, and names found on the first try, are returned as
	 * found.
	 */
	public Variable lookupVariable(String name) {
		Variable var = evalContext.lookupVariable(name);
		if(var==null){
			int dotpos = name.indexOf('.');
			if(dotpos != -1){
				var = evalContext.lookupVariable(name.substring(dotpos + 1));
			}
		}
		return var;
	}

	public KmlSignature resolveCommunication(KmlCommunication comm) {
		return evalContext.resolveCommunication(comm);
	}

	public KmlSignature resolveFunction(String functionName,
			ArrayList<CostoType> operandsTypes, KmlExpression source) {
		return evalContext.resolveFunction(functionName, operandsTypes, source);
	}

	public CostoType resolveType(String name) {
		return evalContext.resolveType(name);
	}

	public String getFilePath() {
		return loggingContext.getFilePath();
	}

	public KmlLogger getLogger() {
		return loggingContext.getLogger();
	}

	public String getName() {
		return loggingContext.getName();
	}

	public void setFilePath(String filePath) {
		loggingContext.setFilePath(filePath);		
	}

	public void setLogger(KmlLogger logger) {
		loggingContext.setLogger(logger);		
	}

	public Set<KmlSignature> getAllFunctions() {
		return evalContext.getAllFunctions();
	}

}
