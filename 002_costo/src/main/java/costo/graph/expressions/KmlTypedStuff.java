package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoType;

/**
 * Base of typed nodes: keeps the source text, the type and the line/column position.
 */
public class KmlTypedStuff implements Localizable
{

	// visiteur
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}

	// Visiteur d'éval
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * Chaque expression est accompagnée de sa "livrée" initiale
	 */
	protected String rawValue;

	/**
	 * Chaque expression porte son type
	 */
	protected CostoType type;

	public KmlTypedStuff(String rawvalue) {

		rawValue = rawvalue;
	}

	// à ne pas utiliser pour l'instant
	public KmlTypedStuff() {
	}

	/**
	 * résout le type ; ici rien n'est résolu, les sous-classes s'en chargent
	 * 
	 * @param context
	 *            le kmlLibrary qui contient tous les types définis pour le
	 *            projet.
	 * @return false
	 */
	public boolean resolveType(KmlContext context) {
		return false;
	}

	/**
	 * Printing goes through getRawValue, so subclasses that rebuild their text also change what is
	 * printed.
	 */
	@Override
	public String toString() {
		return getRawValue();
	}

	public KmlTypedStuff(CostoType type, String rawvalue) {
		this.type = type;
		rawValue = rawvalue;
	}

	/**
	 * @return the rawValue
	 */
	public String getRawValue() {
		return rawValue;
	}

	/**
	 * @param rawvalue
	 *            the rawValue to set
	 */
	public void setRawValue(String rawvalue) {
		this.rawValue = rawvalue;
	}

	/**
	 * @return the type
	 */
	public CostoType getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(CostoType type) {
		this.type = type;
	}

	/**
	 * vérifie le type d'une sous expression contre le type attendu (OK ou
	 * conforme, y ajouter d'autres cas d'usages selon nécessités)
	 * 
	 * @param subexpr
	 *            la sous-expression à tester
	 * @param expected
	 *            le type attendu par ladite sous-expression.
	 * @return true si tout va bien, false sinon
	 */
	public static boolean typeCheck(KmlTypedStuff subexpr, CostoType expected) {
		return typeCheck(subexpr, expected, "");

	}

	/**
	 * fait le type check ; additionalinfo n'est pas utilisé
	 */
	public static boolean typeCheck(KmlTypedStuff subexpr, CostoType expected,
			String additionalinfo) {
		boolean ok = false;
		if (subexpr.getType() == null) {
			return false;

		} else {
			if (!subexpr.getType().conformsTo(expected)) {
				return false;
			} else
				ok = true;
		}

		return ok;
	}

	protected boolean typeCheckAgainst(KmlTypedStuff subexpr,
			CostoType expected) {
		return KmlTypedStuff.typeCheck(subexpr, expected,"Type Error "+this.getPositionAsText()
		+"in expression "+this.getRawValue()+" --> ");
	}

	// Attributs de position
	protected int line;
	protected int column;

	@Override
	public int getLine() {
		return line;
	}

	@Override
	public void setLine(int line) {
		this.line = line;
	}

	@Override
	public int getColumn() {
		return column;
	}

	@Override
	public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * The copy is a plain KmlExpression carrying the type, text and position. Subclasses override
	 * this to keep their own kind and children.
	 */
	public KmlExpression deepCopy() {
		KmlExpression twin = new KmlExpression(type,rawValue);
		twin.setLine(this.line);
		twin.setColumn(this.column);
		return twin;
	

	}

	@Override
	public String getPositionAsText() {
		return "line: "+line+" column: "+column;
	}
	
	/**
	 * Equality depends on the text only. Type and position are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof KmlTypedStuff)) return false;
		KmlTypedStuff other = (KmlTypedStuff) obj;
		return (this.getRawValue().equals(other.getRawValue()));
	}

}
