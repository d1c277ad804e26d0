/*
 * KmlIfExpression is a conditional statement with a condition, a then-branch and an optional
 * else-branch. Its type is always Void. resolveType rejects a non-Boolean condition, and it only
 * logs when a branch is not of type Void. Traversal and copying handle the condition first, then
 * the then-branch, then the else-branch when it is present.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoBoolean;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;

public class KmlIfExpression extends KmlExpression {
	// operand hierarchy expression->Unary op->bin op->compound expr->stat->cmd

	private KmlExpression ifexp, thenexp, elseexp;

	/**
	 * Line and column come from the condition, so errors reported on this node point at the
	 * condition.
	 */
	public KmlIfExpression(KmlExpression ifexp, KmlExpression thenexp, KmlExpression elseexp) {
		this.ifexp = ifexp;
		setLine(ifexp.getLine());
		setColumn(ifexp.getColumn());
		this.thenexp = thenexp;
		this.elseexp = elseexp;
	}

	public KmlExpression getIfexp() {
		return ifexp;
	}

	public KmlExpression getThenexp() {
		return thenexp;
	}

	public KmlExpression getElseexp() {
		return elseexp;
	}

	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> eval) {
		return eval.visit(this);
	}

	@Override
	public String getRawValue() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("if (");
		stringBuilder.append(ifexp.getRawValue());
		stringBuilder.append(") then ");
		stringBuilder.append(thenexp.getRawValue());
		if (elseexp != null) {
			stringBuilder.append(" else ");
			stringBuilder.append(elseexp.getRawValue());
		}
		stringBuilder.append(" fi");
		return stringBuilder.toString();
	}

	@Override
	public CostoType getType() {
		return CostoVoid.instance;
	}

	@Override
	public boolean resolveType(KmlContext context) {
		// The condition is resolved before it is checked, so typeCheckAgainst sees its fresh type.
		ifexp.resolveType(context);
		if (!typeCheckAgainst(ifexp, CostoBoolean.instance)) {
			context.getLogger().log(ifexp + " must be Boolean ", this, "TYPE ERROR", getLine(), getColumn(),context.getFilePath());
			// A bad condition stops the check here, so the branches are not resolved at all in
			// that case.
			return false;
		}
		thenexp.resolveType(context);
		// A non-Void branch is logged at the branch's own position but does not change the result,
		// which stays true.
		if (!typeCheckAgainst(thenexp, CostoVoid.instance)) {
			context.getLogger().log(thenexp + " is not a statement. " + thenexp.getType()
					+ " found, type Void expected.", this, "TYPE ERROR", thenexp.getLine(), thenexp.getColumn(),context.getFilePath());
		}
		if (elseexp != null) {
			elseexp.resolveType(context);
			if (!typeCheckAgainst(elseexp, CostoVoid.instance)) {
				context.getLogger().log(elseexp + " is not a statement. " + elseexp.getType()
						+ " found, type Void expected.", this, "TYPE ERROR", elseexp.getLine(), elseexp.getColumn(),context.getFilePath());
			}
		} 
		return true;
	}

	@Override
	public void accept(ExpressionVisitor v) {
		if (v.visit(this)) {
			ifexp.accept(v);
			thenexp.accept(v);
			if (elseexp != null)
				elseexp.accept(v);
		}
	}

	@Override
	public KmlExpression deepCopy() {
		KmlExpression twinelse;
		// A missing else-branch stays null in the copy.
		if (elseexp != null) {
			twinelse = elseexp.deepCopy();
		} else {
			twinelse = elseexp;
		}
		KmlIfExpression twin = new KmlIfExpression(ifexp.deepCopy(), thenexp.deepCopy(), twinelse);
		twin.setType(type);
		twin.setRawValue(getRawValue());
		twin.setLine(getLine());
		twin.setColumn(getColumn());
		return twin;
	}
}
