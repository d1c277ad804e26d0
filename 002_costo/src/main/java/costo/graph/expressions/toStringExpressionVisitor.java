/*
 * Debugging visitor that prints each visited node to standard output as a label followed directly
 * by the node's toString, with no separator. Every visit returns false. The accept methods shown,
 * in KmlUnaryOp and NavigateExpression, descend into children only on true, so a traversal started
 * there prints just the starting node.
 */
package costo.graph.expressions;

public class toStringExpressionVisitor implements ExpressionVisitor {

	@Override
	public boolean visit(KmlArrayExpression expression) {
		System.out.println("KmlArrayExpression"+expression);
		return false;
		
	}

	@Override
	public boolean visit(KmlAssignmentExpression expression) {
		System.out.println("KmlAssignmentExpression"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlBinOP expression) {
		System.out.println("KmlBinOP"+expression);
		return false;

	}

	@Override
	public boolean visit(KmlCommunication expression) {
		System.out.println("KmlCommunication"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlCompositeExpression expression) {
		System.out.println("KmlCompositeExpression"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlCondition expression) {
		System.out.println("KmlCondition"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlConstant expression) {
		System.out.println("KmlConstant"+expression);
		return false;
	}

	/**
	 * Reached for nodes whose static type is plain KmlExpression, since overload choice follows
	 * the declared type passed to accept.
	 */
	@Override
	public boolean visit(KmlExpression expression) {
		System.out.println("KmlExpression"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlFunctionCall expression) {
		System.out.println("KmlFunctionCall"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlIdentifier expression) {
		System.out.println("KmlIdentifier"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlIfExpression expression) {
		System.out.println("KmlIfExpression"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlFunction expression) {
		System.out.println("KmlFunction"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlLitteralValue expression) {
		System.out.println("KmlLitteralValue"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlMandatoryCall expression) {
		System.out.println("KmlMandatoryCall"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlNaryOperatorExpression expression) {
		System.out.println("KmlNaryOperatorExpression"+expression);
		return false;
		
	}

	@Override
	public boolean visit(KmlParOp expression) {
		System.out.println("KmlParOp"+expression);
		return false;
		
	}

	@Override
	public boolean visit(KmlPredicate expression) {
		System.out.println("KmlPredicate"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlSignature expression) {
		System.out.println("KmlSignature"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlTypedStuff expression) {
		System.out.println("KmlTypedStuff"+expression);
		return false;
	}

	@Override
	public boolean visit(KmlUnaryOp expression) {
		System.out.println("KmlUnaryOp"+expression);
		return false;
	}

	/**
	 * The only label that differs from its class name: NavigateExpression is printed as
	 * "Navigate".
	 */
	@Override
	public boolean visit(NavigateExpression expression) {
		System.out.println("Navigate"+expression);
		return false;
	}

}
