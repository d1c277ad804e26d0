package costo.graph;

import costo.graph.visitors.KmlVisitor;

public class KmlAbstractVisitable {

	/**
	 * @deprecated Use accept (visitor) instead
	 * @param visitor
	 */
	@Deprecated
	public void traverse (KmlVisitor visitor) {
		visitor.visit(this);
	}
	
	/**
	 * Hands this object itself to the visitor, exactly as traverse does.
	 */
	public void accept(KmlVisitor visitor) {
		visitor.visit(this);
	}
}
