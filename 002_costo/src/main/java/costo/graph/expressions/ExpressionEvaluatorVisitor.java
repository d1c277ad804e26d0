/*
 * Visitor that computes a result of type T for each expression class. Nodes call it through
 * acceptEval, which returns visitor.visit(this). It has no boolean traversal control, so an
 * implementation walks children itself. It also has overloads for unchanged, nop and
 * composite-initialiser expressions.
 */
package costo.graph.expressions;

public interface ExpressionEvaluatorVisitor <T>{
	public T visit(KmlArrayExpression expression);
	public T visit(KmlAssignmentExpression expression);
	public T visit(KmlBinOP expression);
	public T visit(KmlCommunication expression);
	public T visit(KmlCompositeExpression expression);
	public T visit(KmlCondition expression);
	public T visit(KmlConstant expression);
	public T visit(KmlExpression expression);
	public T visit(KmlFunctionCall expression);
	public T visit(KmlIdentifier expression);
	public T visit(KmlIfExpression expression);
	public T visit(KmlLitteralValue expression);
	public T visit(KmlMandatoryCall expression);
	public T visit(KmlNaryOperatorExpression expression);
	public T visit(KmlParOp expression);
	public T visit(KmlPredicate expression);
	public T visit(KmlSignature expression);
	public T visit(KmlFunction expression);
	public T visit(KmlTypedStuff expression);
	public T visit(KmlUnaryOp expression);
	public T visit(KmlUnchangedExpression expression);
	public T visit(NavigateExpression expression);
	public T visit(KmlNopExpression kmlNop);
	public T visit(KmlCompInitExpression kmlCompoInit);
}
