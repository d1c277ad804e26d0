/*
 * Combines several KmlContext objects into one context. Variable, function and type lookups try
 * each added context in insertion order and return the first non-null result. Registering
 * functions, the name, the file path, resolving communications and listing all functions go to the
 * first context added, so at least one context must be added before those calls. The composite
 * keeps its own logger and file path. redirectToMyLogger pushes them into every member and saves
 * each member's previous values, and restoreLogger puts those values back, so the two calls are
 * meant to be paired in that order.
 */
package costo.graph;

import costo.checks.errorLogger.KmlLogger;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlSignature;
import costo.graph.types.CostoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CompositeKmlContext implements KmlContext {

	public CompositeKmlContext(String prefix) {
		this.prefix = prefix;
	}
	/**
	 * Member contexts in search order; earlier entries win when several contexts define the same
	 * name.
	 */
	ArrayList<KmlContext> contexts = new ArrayList<KmlContext>();
	String prefix = "";
	KmlContext first = null;

	
	/**
	 * Null is rejected with false and is not stored; the first accepted context becomes the
	 * delegate held in first.
	 */
	public boolean add(KmlContext e) {
		if(e == null)
			return false;
		if(contexts.size()==0) {
			first = e;
		}
		return contexts.add(e);
	}

	

	@Override
	public void addFunction(KmlSignature sig) {
		first.addFunction(sig);		
	}

	@Override
	public String getFilePath() {
		return first.getFilePath();
	}

	@Override
	public String getName() {
		return first.getName();
	}

	@Override
	public Variable lookupVariable(String n) {
		// Each context is tried first with the name exactly as given, and the prefix-stripped
		// retry is made only if that misses; null results from every context yield null.
		Variable v = null;
		for(KmlContext c:contexts) {
			v = c.lookupVariable(n);
			if(v == null) {
				// Retries with the prefix and its "." separator removed, e.g. prefix "p" and
				// name "p.x" looks up "x".
				if(n.startsWith(prefix+".")) {
					System.err.println("loooking for "+n.substring(prefix.length()));
					v = c.lookupVariable(n.substring(prefix.length()+1));
					
				}
			}
			if(v != null)
				return v;
		}
		return v;
	}

	
	private KmlLogger logger;
	private String filepath;
	/**
	 * Saved per-member loggers and file paths, keyed by context, filled by redirectToMyLogger and
	 * read back by restoreLogger.
	 */
	private HashMap<KmlContext, KmlLogger> loggers = new HashMap<KmlContext, KmlLogger>();
	private HashMap<KmlContext, String> tempFilePaths = new HashMap<KmlContext, String>();
	/**
	 * Calling this twice without restoreLogger in between would overwrite the saved originals with
	 * the composite's own values.
	 */
	public void redirectToMyLogger() {
		for(KmlContext c:contexts) {
			if(c != null) {
				loggers.put(c, c.getLogger());
				tempFilePaths.put(c, c.getFilePath());
				c.setLogger(logger);
				c.setFilePath(filepath);
			}
		}
	}
	/**
	 * A context added after redirectToMyLogger has no saved entry, so it receives null for both
	 * logger and file path.
	 */
	public void restoreLogger() {
		for(KmlContext c:contexts) {
			if(c != null) {
				c.setLogger(loggers.get(c));
				c.setFilePath(tempFilePaths.get(c));
			}
		}		
	}
	
	@Override
	public KmlSignature resolveCommunication(KmlCommunication comm) {
		return first.resolveCommunication(comm);
	}

	

	@Override
	public KmlSignature resolveFunction(String functionName,
			ArrayList<CostoType> operandsTypes, KmlExpression source) {
		KmlSignature ks = null;
		// Like lookupVariable, returns the signature from the earliest context that resolves it,
		// or null when none does.
		for(KmlContext c:contexts) {
			ks = c.resolveFunction(functionName, operandsTypes, source);
			if(ks != null)
				return ks;
		}
		return ks;
	}

	
	@Override
	public CostoType resolveType(String name) {
		CostoType ks = null;
		for(KmlContext c:contexts) {
			ks = c.resolveType(name);
			if(ks != null)
				return ks;
		}
		return ks;
	}

	

	@Override
	public KmlLogger getLogger() {
		return logger;
	}



	@Override
	public void setLogger(KmlLogger logger) {
		this.logger = logger;		
	}



	@Override
	public void setFilePath(String fp) {
		this.filepath=fp;		
	}



	@Override
	public Set<KmlSignature> getAllFunctions() {
		return first.getAllFunctions();
	}

}
