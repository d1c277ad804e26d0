/*
 * Pre-order visitor over expression trees: each visit returns whether the node's accept should go
 * on into its children, as KmlArrayExpression and KmlAssignmentExpression do after a true result.
 * AbstractExpressionVisitor implements all of these overloads with one shared default.
 */
package costo.graph.expressions;

public interface ExpressionVisitor {
	public boolean visit(KmlArrayExpression expression);
	public boolean visit(KmlAssignmentExpression expression);
	public boolean visit(KmlBinOP expression);
	public boolean visit(KmlCommunication expression);
	public boolean visit(KmlCompositeExpression expression);
	public boolean visit(KmlCondition expression);
	public boolean visit(KmlConstant expression);
	public boolean visit(KmlExpression expression);
	public boolean visit(KmlFunctionCall expression);
	public boolean visit(KmlIdentifier expression);
	public boolean visit(KmlIfExpression expression);
	public boolean visit(KmlLitteralValue expression);
	public boolean visit(KmlMandatoryCall expression);
	public boolean visit(KmlNaryOperatorExpression expression);
	public boolean visit(KmlParOp expression);
	public boolean visit(KmlPredicate expression);
	public boolean visit(KmlSignature expression);
	public boolean visit(KmlFunction expression);
	public boolean visit(KmlTypedStuff expression);
	public boolean visit(KmlUnaryOp expression);
	public boolean visit(NavigateExpression expression);
}
