/*
 * KmlSampleVisitor routes every visited object to one abstract defaultOperation. It always returns
 * true, so nodes that check the result go on to visit their children.
 */
package costo.graph.expressions;

import costo.graph.visitors.KmlVisitor;

public abstract class KmlSampleVisitor extends AbstractExpressionVisitor implements KmlVisitor {

	@Override
	public boolean visit(Object o) {
		defaultOperation(o);
		return true;
	}

	protected abstract void defaultOperation(Object o);

}
