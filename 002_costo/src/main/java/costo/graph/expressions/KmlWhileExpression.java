/*
 * Loop expression reusing KmlIfExpression's condition and body with no else branch. Condition c
 * and body b render as "while (c) do b endwhile".
 */
package costo.graph.expressions;

public class KmlWhileExpression extends KmlIfExpression
{
	public KmlWhileExpression(KmlExpression ifexp,KmlExpression thenexp)
	{super(ifexp,thenexp,null);
	}

	// Visiteur d'éval
	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
	return visitor.visit(this);
	}
	@Override
	public KmlExpression deepCopy() {
		
		return new KmlWhileExpression(getIfexp().deepCopy(), getThenexp().deepCopy());
	}
	@Override
	public String getRawValue() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("while (");
		stringBuilder.append(getIfexp().getRawValue());
		stringBuilder.append(") do ");
		stringBuilder.append(getThenexp().getRawValue());
		stringBuilder.append(" endwhile");
		return stringBuilder.toString();
	}
}
