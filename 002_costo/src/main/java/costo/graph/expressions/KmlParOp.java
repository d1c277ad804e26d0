/*
 * KmlParOp wraps one operand between opening and closing delimiter strings. It takes its type and
 * its type resolution directly from the operand, and it prints as the opening delimiter, then the
 * operand, then the closing delimiter.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoType;

public class KmlParOp extends KmlUnaryOp {

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	private String start;
	private String end;
	// operand =expression->unary op->par op

	public KmlParOp(KmlExpression operand, String start, String end) {
		super(operand);
		this.start = start;
		setLine(operand.getLine());
		// The column is moved back by the opening delimiter's length; an operand at column 10 with
		// start "(" places this node at column 9.
		setColumn(operand.getColumn() - start.length());
		this.end = end;
	}

	@Override
	public String getRawValue() {
		return start + getOperand().getRawValue() + end;
	}

	@Override
	public boolean resolveType(KmlContext context) {
		return operand.resolveType(context);
	}

	@Override
	public CostoType getType() {
		// The type is read live from the operand, so it follows any later re-resolution of the
		// operand.
		return operand.getType();
	}

	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> eval) {
		return eval.visit(this);
	}

	@Override
	public KmlExpression deepCopy() {
		KmlParOp twin = new KmlParOp(operand.deepCopy(), start, end);
		twin.setType(type);
		twin.setRawValue(getRawValue());
		twin.setLine(getLine());
		twin.setColumn(getColumn());
		return twin;
	}
}
