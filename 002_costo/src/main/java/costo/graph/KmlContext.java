/*
 * Declares what structural elements resolve against: variables, types, functions by name and
 * argument types, and communications. It also carries the logger and file path used for error
 * reports. InitializationsClause.resolve treats a null from lookupVariable as an undeclared name
 * and puts getName in its message.
 */
package costo.graph;

import costo.checks.errorLogger.KmlLogger;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlSignature;
import costo.graph.types.CostoType;

import java.util.ArrayList;
import java.util.Set;

public interface KmlContext {

	public Variable lookupVariable(String variablename); 
	
	public KmlSignature resolveFunction(String functionname, ArrayList<CostoType> argstypes, KmlExpression caller);
	
	public void addFunction (KmlSignature sig);
	
	public CostoType resolveType(String typename);
	
	public KmlSignature resolveCommunication(KmlCommunication komcom);
	
	public  String getName();
	
	public KmlLogger getLogger();
	
	public void setLogger(KmlLogger kmlloger);
	
	public String getFilePath();
	
	public void setFilePath(String filePath);

	/**
	 * @return All the function definitions the type system has to offer
	 */
	Set<KmlSignature> getAllFunctions();
}
