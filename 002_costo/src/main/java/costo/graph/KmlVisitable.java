package costo.graph;

import costo.graph.visitors.KmlElementVisitor;

/**
 * This interface allows iteration over a structure, using the visitor pattern
 */
public interface KmlVisitable {
	
	/**
	 * The implementation decides which children are visited and in what order.
	 */
	public void accept (KmlElementVisitor visitor);

}
