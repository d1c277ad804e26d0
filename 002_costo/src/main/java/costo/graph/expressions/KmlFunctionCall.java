/*
 * KmlFunctionCall is a call node that holds a target expression, a function name and an ordered
 * operand list. The constructor takes the name from the target's raw text. resolveType resolves
 * the operands first and then asks the context for a function that matches the name and the
 * operand types. The matched signature then gives the call its type. Traversal and deepCopy treat
 * the target and the operands as children, while the resolved signature is shared rather than
 * copied.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.types.CostoType;

import java.util.ArrayList;
import java.util.Iterator;

public class KmlFunctionCall extends KmlFunctionUseExpression {
	protected KmlExpression target;
	protected String functionName;
	protected ArrayList<KmlExpression> operands;

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public KmlExpression getTarget() {
		return target;
	}

	public void setTarget(KmlExpression target) {
		this.target = target;
	}

	/**
	 * Leaves target, name and operands null; the setters must be called before the other methods
	 * are used.
	 */
	public KmlFunctionCall() {

	}

	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> eval) {
		return eval.visit(this);
	}

	@Override
	public KmlExpression deepCopy() {
		// A null operand list stays null in the copy, as distinct from an empty one.
		ArrayList<KmlExpression> twinops = null;
		if (operands != null) {
			twinops = new ArrayList<>();
			for (KmlExpression e : operands)
				twinops.add(e.deepCopy());
		}
		KmlFunctionCall twin = new KmlFunctionCall(target.deepCopy(), twinops);
		twin.setType(type);
		twin.setRawValue(getRawValue());
		twin.setLine(getLine());
		twin.setColumn(getColumn());
		twin.functionName = functionName;
		// The resolved signature is shared between original and copy, so the copy needs no
		// re-resolution to know its function.
		twin.function = function;
		return twin;
	}

	/**
	 * Position is taken from the target; for a target whose raw text is "max", operands a and b
	 * give the raw value "max(a,b)".
	 */
	public KmlFunctionCall(KmlExpression target, ArrayList<KmlExpression> operands) {
		this.target = target;
		setColumn(target.getColumn());
		setLine(target.getLine());
		// TODO: il target potrebbe essere piu' complesso di cosi'
		this.functionName = target.getRawValue();
		this.operands = operands;
		String rvalue = functionName + Spec.listToString(operands, "(", ",", ")");
		setRawValue(rvalue);
	}

	public String getFunctionName() {
		return functionName;
	}

	public KmlExpression getParameter(int p) {
		return operands.get(p);
	}

	public boolean hasParameters() {
		return !operands.isEmpty();
	}

	public Iterator<KmlExpression> iteratorOnParameters() {
		return operands.iterator();
	}

	public int numberOfParameters() {
		return operands.size();
	}

	public Object[] parametersToArray() {
		return operands.toArray();
	}

	@Override
	public String getRawValue() {
		return functionName + Spec.listToString(operands, "(", ",", ")");
	}

	@Override
	public boolean resolveType(KmlContext context) {
		boolean ok = true;
		// FIXME: memoization
		ArrayList<CostoType> operandsTypes = null;
		// Operand types are collected in operand order, and the whole list stays null when there
		// are no operands; both are passed to the context's function lookup.
		if (operands != null) {
			operandsTypes = new ArrayList<>();
			for (KmlExpression e : operands) {
				boolean newok = e.resolveType(context);
				// Every operand is resolved even after one fails, so all of them get a type before
				// the lookup.
				ok = ok && newok;
				operandsTypes.add(e.getType());
			}
		}
		function = context.resolveFunction(functionName, operandsTypes, this);
		// Returns false without logging here; reporting an unknown function is left to
		// resolveFunction, which receives this node.
		if (function == null) {
			return false;
		}
		function.setOp(false);
		// The call's type is the resolved function's type; the result still reports any operand
		// failure even though the function matched.
		type = function.getType();
		return ok;
	}

	@Override
	public void accept(ExpressionVisitor v) {
		if (v.visit(this)) {
			target.accept(v);
			if (operands != null)
				for (KmlExpression child : operands)
					child.accept(v);

		}
	}

	public void setOperands(ArrayList<KmlExpression> operands) {
		this.operands = operands;
	}

	@Override
	public void setFunction(KmlSignature function) {
		super.setFunction(function);
		// The name is replaced with the signature's own name, so getRawValue reflects the function
		// actually bound.
		functionName = function.getName();

	}

	@Override
	public ArrayList<KmlExpression> getOperands() {
		return operands;
	}
}
