/*
 * Base class for ExpressionVisitor implementations. Every visit overload first passes the node to
 * defaultExpressionOperation and then returns the traverse flag. Accept methods such as
 * KmlArrayExpression.accept use that result to decide whether to descend into children. Subclasses
 * supply the default action, override only the overloads they need and call super.visit to keep
 * the shared return value. Setting traverse to false stops descent below every node visited
 * afterwards.
 */
package costo.graph.expressions;

public abstract class AbstractExpressionVisitor implements ExpressionVisitor {

	/**
	 * Defaults to true so a new visitor walks the whole tree; it is read on each visit, so
	 * changing it during a walk affects only the nodes that come later.
	 */
	protected boolean traverse =true;

	public boolean isTraverse() {
		return traverse;
	}

	public void setTraverse(boolean traverse) {
		this.traverse = traverse;
	}

	/**
	 * Runs for every node type before the traversal decision, and receives the node typed only as
	 * KmlTypedStuff.
	 */
	public abstract void defaultExpressionOperation(KmlTypedStuff expression) ;

	public boolean visit(KmlArrayExpression expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(NavigateExpression expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlAssignmentExpression expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlBinOP expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlCommunication expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlCompositeExpression expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlCondition expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlConstant expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	/**
	 * Java chooses the overload from the static type of the argument, so a node whose class
	 * inherits accept without overriding it arrives through an ancestor's overload such as this
	 * one.
	 */
	public boolean visit(KmlExpression expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlFunctionCall expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlIdentifier expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlIfExpression expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlLitteralValue expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlMandatoryCall expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlNaryOperatorExpression expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlParOp expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlPredicate expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}
	public boolean visit(KmlFunction expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlSignature expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}
	public boolean visit(KmlTypedStuff expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}

	public boolean visit(KmlUnaryOp expression) {
		defaultExpressionOperation(expression);
		return traverse;
	}



}
