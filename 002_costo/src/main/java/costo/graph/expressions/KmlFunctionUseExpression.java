/*
 * KmlFunctionUseExpression is the base for expressions that use a function signature. It stores
 * the signature, and by default it reports no operands by returning null from getOperands, which
 * subclasses such as KmlFunctionCall override.
 */
package costo.graph.expressions;

import costo.graph.types.CostoType;

import java.util.ArrayList;

public class KmlFunctionUseExpression extends KmlExpression {
	protected KmlSignature function;

	public KmlFunctionUseExpression(String rawvalue) {
		super(rawvalue);
	}

	public KmlFunctionUseExpression() {
		super();
	}

	public KmlFunctionUseExpression(CostoType type, String rawvalue) {
		super(type, rawvalue);
	}

	public KmlSignature getFunction() {
		return function;
	}

	public void setFunction(KmlSignature function) {
		this.function = function;
	}

	public ArrayList<KmlExpression> getOperands() {
		return null;
	}
}
