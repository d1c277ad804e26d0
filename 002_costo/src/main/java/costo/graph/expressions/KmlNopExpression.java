/*
 * KmlNopExpression is an empty statement of type Void that prints as "nop". It always passes type
 * resolution, and each copy is a fresh instance with no position.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;

public class KmlNopExpression extends KmlExpression {

	@Override
	public void accept(ExpressionVisitor v) {
		v.visit(this);
	}

	@Override
	public String getRawValue() {
		return "nop";
	}

	@Override
	public CostoType getType() {
		return CostoVoid.instance;
	}

	@Override
	public boolean resolveType(KmlContext context) {
		return true;
	}

	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> eval) {
		return eval.visit(this);
	}

	@Override
	public KmlExpression deepCopy() {
		return new KmlNopExpression();
	}
}
