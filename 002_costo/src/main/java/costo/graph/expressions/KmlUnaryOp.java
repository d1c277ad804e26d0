/*
 * Models a single-operand operator, prefix or postfix, whose operator name is also the function
 * name looked up during type resolution. resolveType resolves the operand first. It then asks the
 * context for a function matching the operator name and the operand's type, marks that signature
 * as an operator and adopts its return type. Visitors descend into the operand only when their
 * visit returns true.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoType;

import java.util.ArrayList;

public class KmlUnaryOp extends KmlFunctionUseExpression
{
	/**
	 * Position is taken from the operand. The stored raw value has no spaces ("-x" for prefix "-",
	 * "x++" for postfix "++"), unlike getRawValue below.
	 */
	public KmlUnaryOp(String opname, boolean prefix, KmlExpression operand) {
		this.opname = opname;
		setColumn(operand.getColumn());
		setLine(operand.getLine());
		this.prefix = prefix;
		this.operand = operand;
		String rvalue = (prefix ? opname : "") + operand.toString() + (prefix ? "" : opname);
		setRawValue(rvalue);
	}

	@Override
	public KmlExpression deepCopy() {
		// The twin gets type and position, but the function resolved by resolveType is not carried
		// over.
		KmlUnaryOp twin = new KmlUnaryOp(opname,prefix,operand.deepCopy());
		twin.setType(type);
		twin.setRawValue(getRawValue());
		twin.setLine(getLine());
		twin.setColumn(getColumn());
		return twin;
	}

	// visiteur
	@Override
	public void accept(ExpressionVisitor visitor) {
		if (visitor.visit(this))
			operand.accept(visitor);
	}

	protected boolean prefix = false;
	protected String opname;
	protected KmlExpression operand;

	public KmlUnaryOp() 
	{
		super();
	}

	public KmlExpression getOperand() {
		return operand;
	}

	/**
	 * Leaves opname null and prefix false until setFunction supplies a name.
	 */
	public KmlUnaryOp(KmlExpression operand) {
		this.operand = operand;
	}

@Override
public void setFunction(KmlSignature function) {
	// Keeps opname in step with the signature's name.
	this.opname = function.getName();
	super.setFunction(function);
}

	public boolean isPrefix() {
		return prefix;
	}

	public String getOpname() {
		return opname;
	}

	/**
	 * Recomputed on each call with spaces, e.g. "- x" or "x ++".
	 */
	@Override
	public String getRawValue() {
		return ((prefix ? (opname+" ") : "")
				+ operand.toString()
				+  (prefix ? "" : (" " + opname)));
	}

	// algo de résolution du type d'une unaryOp
	@Override
	public boolean resolveType(KmlContext context) {

		// The operand's boolean result is ignored; only a null operand type stops resolution.
		operand.resolveType(context);
		if (operand.getType() == null) {
			context.getLogger().log(
					" : null type for " + operand,
					this, "TYPE ERROR",getLine(), getColumn(), context.getFilePath());
			return false;
		}

		// trouver la fonction correspondant à l'usage pour instancier le
		// type de la sous-expression
		ArrayList<CostoType> operandsTypes = new ArrayList<CostoType>();
		operandsTypes.add(operand.getType());

		// A null result means no function with this name accepts the single operand type.
		function = context.resolveFunction(opname, operandsTypes,this);

		if (function == null)
			return false;
        function.setOp(true);
		type = function.getType();
		return true;

	}

	// Visiteur d'éval
	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * Tout le monde a des opérandes
	 */
	@Override
	public ArrayList<KmlExpression> getOperands() {
		ArrayList<KmlExpression> list = new ArrayList<KmlExpression>();
		list.add(operand);
		return list;
	}

}
