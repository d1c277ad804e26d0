package costo.graph;

/**
 *  A mark is any kind of object in a graph (edges, vertex, sub-graphs...)
 *  that is decorable by KV pairs.
 */
public interface Mark {
	/**
	 * Properties are stored by name, and a value may be any object.
	 */
	public Object getProperty(String name);
	
	public void setProperty(String name, Object value);

}
