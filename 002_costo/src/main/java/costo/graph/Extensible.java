package costo.graph;

/**
 * Extensible objects allow the definition of externally defined services.
 */

public interface Extensible {
	
	/**
	 * Returns the hook that carries this object's externally defined services.
	 */
	public ServiceHook getServiceHook();

}
