package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoBoolean;
import costo.graph.types.CostoType;

/**
 * an evaluable expression yielding boolean values ...
 * FIXME used to evaluate "with" clauses of predicates.
 */
public class KmlCondition extends KmlExpression {

	/**
	 * value stays true and evaluated stays false until the (boolean, String) constructor or
	 * setValue sets them.
	 */
	private boolean value = true;
	private String term = ""; 
	private boolean evaluated=false;
	/**
	 * breaks a back compatibility ...NOTE THAT FOR NOW, THE BOTH ARE USED 
	 * (expression=>type check and term => evaluate with old stuff)
	 */
	private KmlExpression expression;
	
	/**
	 * term is a snapshot of the expression's raw value. Later changes to the expression do not
	 * update it.
	 */
	public KmlCondition(KmlExpression expression) {
		super();
		this.expression = expression;
		this.setColumn(expression.getColumn());
		this.setLine(expression.getLine());
		this.term=expression.getRawValue();
	}

	public KmlCondition() {
		super();
	}

	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
	    return visitor.visit(this);
	}

	public KmlExpression deepCopy() {
		// The copy is rebuilt from the expression alone, so value, evaluated and term go back to
		// their constructor results. A condition without expression is rebuilt from its term and,
		// once evaluated, its value.
		if (this.expression == null)
			return evaluated ? new KmlCondition(value, term) : new KmlCondition(term);
		return new KmlCondition(this.expression.deepCopy());
	}

	public void accept(ExpressionVisitor visitor) {
		if (visitor.visit(this)) {	
			this.expression.accept(visitor);
		}
	}
	/**
	 * @param value
	 * @param term
	 */
	public KmlCondition(boolean value, String term) {
		super();
		this.value = value;
		// A condition built from a known value counts as evaluated without any expression.
		this.evaluated=true;
		this.term = term;
	}
	
	public KmlCondition(String term) {
		super();
		this.term = term;
	}
	
	/**
	 * @return Returns the term.
	 */
	public String getTerm() {
		return term;
	}
	/**
	 * @param term The term to set.
	 */
	public void setTerm(String term) {
		this.term = term;
	}
	/**
	 * @return Returns the value.
	 */
	public boolean getValue() {
		return value;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(boolean value) {
		this.value = value;
		this.evaluated=true;
	}
	/**
	 * @return Returns the evaluated.
	 */
	public boolean isEvaluated() {
		return evaluated;
	}

	/**
	 * @return Returns the expression.
	 */
	public KmlExpression getExpression() {
		return expression;
	}
	/**
	 * @param expression The expression to set.
	 */
	public void setExpression(KmlExpression expression) {
		this.expression = expression;
	}
	/**
	 * @param evaluated The evaluated to set.
	 */
	public void setEvaluated(boolean evaluated) {
		this.evaluated = evaluated;
	}
	
	public String getRawValue() {
		// The raw value comes from the expression, not from term. Term-only conditions print "".
		return expression != null ? expression.getRawValue() : "";
	}
	
	/**
	 * @return [condition]
	 */
	public String asGuard() {
		return "["+getRawValue()+"]";
	}

	@Override
	public CostoType getType() {
		// Always Boolean whatever the expression holds. resolveType does the actual check.
		return CostoBoolean.instance;
	}

	@Override
	public boolean resolveType(KmlContext context) {
		// Conditions without an expression, built from a term or a value, always fail resolution.
		if (expression == null)
			return false;
		// An expression that fails to resolve returns false without a message from this class.
		if (!expression.resolveType(context))
			return false;
		if (!typeCheckAgainst(expression, CostoBoolean.instance)) {
                   context.getLogger().log(
                          this+" must be Boolean "
                          , this
                          , "TYPE ERROR", 
                          getLine(), 
                          getColumn(), 
                          context.getFilePath()
                   );
                   return false;
           }
           return true;
	}
	
}
