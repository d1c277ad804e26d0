/*
 * Implemented by nodes that report through isComposite whether they are composite.
 */
package costo.graph.expressions;

public interface CompositeIf {
	boolean isComposite();
}
