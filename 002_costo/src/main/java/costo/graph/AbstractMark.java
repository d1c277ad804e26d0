/*
 * Gives each mark its own string-keyed property table, created empty. Setting a name again
 * replaces its value, and reading a name that was never set returns null.
 */
package costo.graph;

import java.util.HashMap;

public abstract class AbstractMark implements Mark {
	private HashMap<String, Object> dictionary;

	public AbstractMark() {
		super();
		dictionary = new HashMap<String, Object>();
	}

	@Override
	public Object getProperty(String name) {
		return dictionary.get(name);
	}

	@Override
	public void setProperty(String name, Object value) {
		dictionary.put(name, value);
	}

}
