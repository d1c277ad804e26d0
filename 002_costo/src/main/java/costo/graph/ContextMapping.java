/*
 * Pairs a virtual variable identifier with the expression assigned to it and prints the pair as
 * "name = value". The source position always comes from the identifier, so the position setters do
 * nothing. Type checking resolves both sides against a KmlContext and reports a mismatch through
 * the context's logger.
 */
package costo.graph;

import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlIdentifier;
import costo.graph.expressions.Localizable;

public class ContextMapping implements Localizable {

	private KmlIdentifier virtualVariable;
	private KmlExpression value;

	public ContextMapping(KmlIdentifier virtualVariable, KmlExpression value) {
		this.virtualVariable = virtualVariable;
		this.value = value;		
	}

	public KmlIdentifier getVirtualVariable() {
		return virtualVariable;
	}


	@Override
	public String toString()
	{
		return virtualVariable.getRawValue()+" = "+value.getRawValue();
	}

	public void setVirtualVariable(KmlIdentifier virtualVariable) {
		this.virtualVariable = virtualVariable;
	}

	public KmlExpression getValue() {
		return value;
	}

	public void setValue(KmlExpression value) {
		this.value = value;
	}

	/**
	 * Both sides are resolved before the conformance check, because getType is read on each. A
	 * mismatch is logged as TYPE ERROR at the value's line and column, but true is returned in
	 * every case, so callers learn of the error only through the logger.
	 */
	public boolean resolveType(KmlContext context) {
		virtualVariable.resolveType(context);
		
		
		value.resolveType(context);
		if(!value.getType().conformsTo(virtualVariable.getType())) {
			context.getLogger().log("value type does not conform to virtual variable "+virtualVariable.getRawValue(), context, "TYPE ERROR", value.getLine(), value.getColumn(), "");
		}
		return true;
	}

	@Override
	public void setColumn(int column) {
		// position is taken from the virtual variable
	}

	@Override
	public void setLine(int line) {
		// position is taken from the virtual variable
	}

	@Override
	public int getColumn() {
		return virtualVariable.getColumn();
	}

	@Override
	public int getLine() {
		return virtualVariable.getLine();
	}

	@Override
	public String getPositionAsText() {
		return virtualVariable.getPositionAsText();
	}

}
