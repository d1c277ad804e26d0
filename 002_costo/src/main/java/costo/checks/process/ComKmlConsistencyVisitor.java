/*
 * Walks labels and prints the type, channel and message of each label that has a channel. It then
 * passes every label's expression, with or without a channel, to the expression visitor ev, which
 * prints any communication expressions inside it.
 */
package costo.checks.process;

import costo.graph.Label;
import costo.graph.visitors.KmlElementAbstractVisitor;

/**
 * visitor which prints the communication labels it meets and passes their expressions
 * to a ComExprConsistencyVisitor
 */
public class ComKmlConsistencyVisitor extends KmlElementAbstractVisitor {
	public ComKmlConsistencyVisitor() {
		super();
		// The no-argument constructor sets the inherited traverse and ev fields itself, after
		// super(), instead of passing them up.
		traverse = true;
		ev = new ComExprConsistencyVisitor();
	}

	public ComKmlConsistencyVisitor(ComExprConsistencyVisitor ev, boolean traverse) {
		super(ev, traverse);
	}

	public ComKmlConsistencyVisitor(ComExprConsistencyVisitor ev) {
		super(ev, true);
	}

	@Override
	public ComExprConsistencyVisitor getExpressionVisitor() {
		// Each constructor here supplies a ComExprConsistencyVisitor, so this cast holds unless ev
		// is later replaced.
		return (ComExprConsistencyVisitor)ev;
	}

	@Override
	public boolean visit(Label l) {
		if( l.getChannel() != null) {
			System.out.println("Communication label");
			System.out.println(">> type: " + l.getActionType());
			System.out.println(">> chan: " + l.getChannel());
			System.out.println(">> message: " + l.getMessage());
		}
		// Needs a non-null expression on every label, because it is visited even when the label
		// has no channel.
		l.getExpression().accept(ev);
		return false;
	}
}
