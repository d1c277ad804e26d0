/*
 * Prints the action type, channel and message name of each communication expression it is handed,
 * then defers to the inherited visit. Any other expression gets a no-op default, and a plain
 * object is declined with false.
 */
package costo.checks.process;

import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlTypedStuff;
import costo.graph.visitors.KmlVisitor;

/**
 * visitor which prints the communication expressions it meets
 */
public class ComExprConsistencyVisitor extends AbstractExpressionVisitor implements KmlVisitor {

	@Override
	public boolean visit(Object o) {
		return false;
	}

	@Override
	public void defaultExpressionOperation(KmlTypedStuff expr) {
		/*do nothing by default*/
	}

	@Override
	public boolean visit(KmlCommunication expression) {
		System.out.println("   Expr Communication label");
		System.out.println("   >> type: " + expression.getActionType());
		// Expects every printed communication to have a non-null interlocutor set.
		System.out.println("   >> chan: " + expression.getInterlocutorSet().getChannel());
		System.out.println("   >> message: " + expression.getCommunicationName());
		return super.visit(expression);
	}

}
