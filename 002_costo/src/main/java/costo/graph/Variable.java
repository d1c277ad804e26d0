/*
 * Describes a named variable as an Expression. It holds a CostoType together with that type's name
 * as a string, an optional initialising KmlExpression, the declaring KmlContext, constant,
 * writable and observable flags, and an optional StructuredVariable container. Equality between
 * variables compares the name and the type-name string. deepCopy rebuilds through the
 * three-argument constructor and deep-copies the initialiser.
 */
package costo.graph;

import costo.graph.expressions.KmlExpression;
import costo.graph.types.CostoType;

public class Variable
extends Expression
{

	private String type;
	private CostoType ctype = null;
	private KmlContext declarationContext = null;
	private boolean writable = true;
	private boolean constant = false;
	private boolean observable = false;
	private KmlExpression expression = null;
	private StructuredVariable container;

	public Variable() {
		super();
	}
	
	/**
	 * Keeps the name, ctype, constant flag and a deep copy of the expression; context, container
	 * and observable go back to defaults. writable is true in the copy even for a constant,
	 * because the constructor sets the field directly rather than through setConstant. Requires a
	 * non-null ctype, since that constructor calls ctype.getName().
	 */
	public Variable deepCopy(){
		Variable twin = new Variable(getName(), ctype, constant);
		if ( expression != null )
			twin.expression=expression.deepCopy();
		return twin;
	}

	/**
	 * With a null ctype the type string stays null, and sameType then returns false against every
	 * variable.
	 */
	public Variable(String name, CostoType ctype) {
		super(name);
		this.ctype = ctype;
		if ( ctype != null )
			type = ctype.getName();
	}

	public Variable(String name, CostoType ctype, boolean constant) {
		super(name);
		this.ctype = ctype;
		this.type = ctype.getName();
		this.constant = constant;
	}

	public CostoType getCtype() {
		return ctype;
	}

	public KmlExpression getExpression() {
		return expression;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		String s = "";
		if ( expression != null )
			s = expression.getRawValue();
		return s;
	}

	public boolean isConstant() {
		return constant;
	}

	public boolean isObservable() {
		return observable;
	}

	public Variable resolve(String substring) {
		return null;
	}

	/**
	 * Returns false when either type string is null, so two untyped variables with the same name
	 * are never equal.
	 */
	public boolean sameType(Variable v) {
		if ( type != null && v.type != null )
			return type.equals(v.type);
		return false;
	}

	/**
	 * writable is cleared whatever the argument is, so even setConstant(false) leaves the variable
	 * unwritable.
	 */
	public void setConstant(boolean constant) {
		this.constant = constant;
		writable = false;
	}

	public void setCtype(CostoType ctype) {
		this.ctype = ctype;
	}

	public void setExpression(KmlExpression expression) {
		this.expression = expression;
	}

	public void setObservable(boolean observable) {
		this.observable = observable;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Example: name x, a non-anonymous ctype named int and expression text 0 give "x : int := 0".
	 * An anonymous type prints its raw description instead of its name. When the name equals the
	 * value text, only the value is printed.
	 */
	public String toString() {
		if ( getName().equals(getValue()) )
			return getValue();
		String s = getName() + " : ";
		if ( ctype != null )
			if ( getCtype().isAnonymous() )
				s += getCtype().getRawdescription();
			else 
				s += getCtype().getName();
		if ( expression != null )
			s += " := " + expression.getRawValue();
		else if ( !getValue().equals("") )
			s += " := " + getValue();
		return s;
	}

	public KmlContext getDeclarationContext() {
		return declarationContext;
	}

	public void setDeclarationContext(KmlContext declarationContext) {
		this.declarationContext = declarationContext;
	}

	@Override
	public boolean equals(Object obj) {
		if ( obj == null )
			return false;
		if ( obj instanceof Variable ) {
			Variable other = (Variable) obj;
			if ( this.getName().equals(other.getName()) && this.sameType(other) )
				return true;
			else return false;
		}
		// Objects that are not Variables fall back to the superclass comparison.
		return super.equals(obj);
	}

	public boolean isSimple() {
		return true;
	}

	public boolean isWritable() {
		return writable;
	}

	public void setWritable(boolean writable) {
		this.writable = writable;
	}

	public void setContainer(StructuredVariable structuredVariable) {
		container = structuredVariable;
		
	}

	public StructuredVariable getContainer() {
		return container;
	}


}
