package costo.graph.visitors;

/**
 * Base contract; KmlElementVisitor adds typed overloads, and this one handles anything else.
 */
public interface KmlVisitor {
	/**
	 * Should be extended for every Object to visit
	 */
	public boolean visit(Object element);
}
