package costo.graph;

import costo.graph.expressions.KmlExpression;
import costo.graph.types.CostoType;

/**
 * Calculated variables are used as constants; their type is the one of their expression.
 */
public class CalculatedVariable extends Variable {
	public CalculatedVariable(String name, KmlExpression expr)
	{
		// These values are fixed for every calculated variable: it is never writable and always
		// constant.
		setWritable(false);
		setName(name);
		setExpression(expr);
		setConstant(true);
	}

	@Override
	public boolean isSimple() {
		return false;
	}
	
	@Override
	public CostoType getCtype() {
		// The type is read from the expression on each call rather than stored, so the expression
		// must be set.
		return getExpression().getType();
	}

}
