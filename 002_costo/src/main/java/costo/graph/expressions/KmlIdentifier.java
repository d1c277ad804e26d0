/*
 * KmlIdentifier is a name reference bound to a Variable. The binding is either given at
 * construction or found by looking up the raw text in the context during resolveType. A failed
 * lookup is logged and leaves the node with the unknown type. Copies share the bound Variable.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.Variable;
import costo.graph.types.CostoUnknownType;

public class KmlIdentifier extends KmlExpression {
	// operand hierarchy expression-> function use expression->function
	// call/variable use/sconst
	private Variable var;

	public KmlIdentifier(Variable var) {
		super(var.getName());
		this.var = var;
		this.type = var.getCtype();
	}

	public KmlIdentifier() {

	}

	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> eval) {
		return eval.visit(this);
	}

	@Override
	public boolean resolveType(KmlContext context) {
		if (var == null)
		{
			var = context.lookupVariable(getRawValue());
		}
		if (var == null) {
			context.getLogger().log("cannot resolve identifier " + this.getRawValue(), this, "RESOLUTION ERROR",
					getLine(), getColumn(), context.getFilePath());
			// Setting the unknown type keeps later type checks from reading a stale or null type
			// after the failure.
			setType(CostoUnknownType.instance);
			return false;
		}
		setType(var.getCtype());
		return true;
	}

	public Variable getVar() {
		return var;
	}

	@Override
	public KmlExpression deepCopy() {
		KmlIdentifier twin = new KmlIdentifier();
		twin.setType(type);
		twin.setRawValue(getRawValue());
		twin.setLine(getLine());
		twin.setColumn(getColumn());
		twin.var = var;
		return twin;
	}

	@Override
	public void accept(ExpressionVisitor v) {
		v.visit(this);
	}

	public void setVar(Variable var) {
		this.var = var;
		// Raw text is rewritten to the variable's name, so a later lookup by raw value would find
		// the same name.
		super.setRawValue(var.getName());
	}

	@Override
	public String getRawValue() {
		// A variable with no container prints as its bare name; otherwise the stored raw text,
		// which may carry more than the name, is used.
		if (var != null && var.getContainer() == null)
			return var.getName();
		else
			return super.getRawValue();
	}
}
