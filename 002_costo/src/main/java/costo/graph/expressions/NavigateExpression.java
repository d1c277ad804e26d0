package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoType;
import costo.graph.types.CostoUnknownType;
import costo.graph.types.StructuredType;

/**
 * l'expression de navigation d'un structuredType (idenfifer.index/field) ou des
 * indices d'un array (array[index])
 */
public class NavigateExpression extends KmlIdentifier {

	private KmlExpression leftPart;

	private KmlExpression navig;

	/**
	 * The position is taken from the left part.
	 */
	public NavigateExpression(KmlExpression leftPart, KmlExpression index) {
		this.leftPart = leftPart;
		this.setLine(leftPart.getLine());
		this.setColumn(leftPart.getColumn());
		navig = index;
	}

	// Visiteur d'éval
	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * @return the leftPart
	 */
	public KmlExpression getLeftPart() {
		return leftPart;
	}

	/**
	 * @param leftPart
	 *            the leftPart to set
	 */
	public void setLeftPart(KmlExpression leftPart) {
		this.leftPart = leftPart;
	}

	/**
	 * @return the index
	 */
	public KmlExpression getIndex() {
		return navig;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(KmlExpression index) {
		this.navig = index;
	}

	@Override
	public String getRawValue() {
		// Always uses brackets, for field access too: "a[f]".
		return (leftPart.getRawValue() + "[" + navig.getRawValue() + "]");

	}

	/**
	 * Always unknown, whatever resolveType stores in type.
	 */
	@Override
	public CostoType getType() {
		// TODO le type est inconnu à priori, sauf si l'index est une variable
		// acceptant un type statique
		return CostoUnknownType.instance;
	}

	// algo de résolution du type du type d'une navigation dans un
	// structuredType
	@Override
	public boolean resolveType(KmlContext context) {

		// The field is looked up by the index's raw text, not by a resolved value. Every path
		// returns false. An untyped left part is not logged here. A missing field is logged at the
		// index's column.
		boolean istyped = leftPart.resolveType(context);

		// lui-même doit être un structuredType
		if (istyped
				&& !(leftPart.getType() instanceof StructuredType)
				)
		{
			context.getLogger()
					.log(" in " + this + " : " + leftPart
							+ "is not a structuredType", this, "TYPE ERROR",	 getLine(), getColumn(), context.getFilePath());
					return false;
		}
		
		if(istyped)
		{
			setType(((StructuredType) leftPart.getType()).getField(navig
					.getRawValue()));
			if(type == null)
				context.getLogger()
				.log(" in " + this + " : " + navig
						+ "is not a field of the structuredType "+leftPart.getType(), this, "TYPE ERROR",	 
						getLine(), navig.getColumn(), context.getFilePath());
		}
		return false;
	}

	/**
	 * visiteur à la Gof pour les expressions
	 */
	@Override
	public void accept(ExpressionVisitor visitor) {
		// Children are visited only when the visitor returns true, left part before index.
		if (visitor.visit(this)) {
			leftPart.accept(visitor);
			navig.accept(visitor);
		}

	}

	@Override
	public KmlExpression deepCopy() {
		NavigateExpression twin = new NavigateExpression(
				this.leftPart.deepCopy(), navig.deepCopy());
		twin.setType(type);
		twin.setRawValue(this.getRawValue());
		twin.setLine(this.getLine());
		twin.setColumn(this.getColumn());
		return twin;
	}
}
