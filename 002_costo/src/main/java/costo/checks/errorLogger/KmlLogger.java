/*
 * Collects `KmlError` records and indexes each one three ways: by source object, by error type
 * string, and by an id of the form `"err"` plus its hash code. The message-based `log` fills in a
 * missing file name from the factory's current file and then builds the error and delegates to
 * `log(KmlError)`. `dumpAllErrors` prints the errors grouped by type.
 */
package costo.checks.errorLogger;

import costo.graph.ComponentFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class KmlLogger
{
	private HashMap<Object,ArrayList<KmlError>> errorsBySource = new HashMap<Object,ArrayList<KmlError>>();
	private HashMap<String,ArrayList<KmlError>> errorsByType = new HashMap<String,ArrayList<KmlError>>();
	private HashMap<String,KmlError> errorsByID = new HashMap<String,KmlError>();
	private ComponentFactory compfactory;
	
	public KmlLogger(ComponentFactory compfactory)
	{
		this.compfactory = compfactory;
	}

	public void log(KmlError error)
	{
		// The first error from a source finds no list, so a new one is made and stored by the
		// `put` below.
		ArrayList<KmlError> list = this.errorsBySource.get(error.getSource());
		if (list == null)
			list = new ArrayList<KmlError>();
		list.add(error);
		// The id key is `"err"` plus the hash code; for example, a hash code of 42 gives
		// `"err42"`, and a later error with an equal hash code replaces the earlier entry.
		this.errorsByID.put("err"+error.hashCode(), error);
		this.errorsBySource.put(error.getSource(), list);

		
		ArrayList<KmlError> list2 = this.errorsByType.get(error.getErrortype());
		if (list2 == null)
			list2 = new ArrayList<KmlError>();
		list2.add(error);
		this.errorsByType.put(error.getErrortype(), list2);
	}

	public void log(String message, Object source, String errortype, int line, int column, String filename)
	{
		// A null or empty file name falls back to the factory's current file.
		if (filename == null || filename.length() == 0)
		{
			filename = compfactory.getCurrentFile();
		}
		this.log(new KmlError(message, source, errortype, line, column, filename));
	}

	public HashMap<Object, ArrayList<KmlError>> getErrorsBySource()
	{
		return errorsBySource;
	}

	public HashMap<String, ArrayList<KmlError>> getErrorsByType()
	{
		return errorsByType;
	}

	public String dumpAllErrors()
	{
		StringBuffer sb = new StringBuffer();
		// Types come out in `HashMap` order, not logging order; within one type, errors stay in
		// the order they were logged.
		for(ArrayList<KmlError> errors : this.errorsByType.values())
		{
			for (KmlError kmlError : errors)
			{
				sb.append(kmlError);
				sb.append("\n");
			}
		}
		return sb.toString();
		
	}

	/**
	 * The key must be the `"err"`-prefixed string built in `log`.
	 */
	public KmlError get(Object key)
	{
		return this.errorsByID.get(key);
	}
}
