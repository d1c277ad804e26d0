/*
 * Represents a variable taken from a source variable of a component variable, given a name of its
 * own. It is created without a type, as neither constant nor writable. getCtype reads the type
 * from the origin variable and gives null until setOrigin is called. It also records a source line
 * and column for position reports.
 */
package costo.graph;

import costo.graph.expressions.Localizable;
import costo.graph.types.CostoType;

public class PromotedVariable extends Variable implements Localizable {

	private Component comp;
	private String compVarName;
	private String sourceVarName;
	private Variable origin;
	int line;
	int column;
	
	public boolean isSimple() {
		return false;
	}

	public PromotedVariable(String name, String compname, String sourceVarName) {
		// No type is passed here, because getCtype delegates to the origin.
		super(name, null);
		this.compVarName = compname;
		this.sourceVarName = sourceVarName;
		setConstant(false);
		setWritable(false);
	}
	
	public Variable getOrigin() {
		return origin;
	}

	public void setOrigin(Variable origin) {
		this.origin = origin;
	}

	public String getCompVarName() {
		return compVarName;
	}

	public String getSourceVarName() {
		return sourceVarName;
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	/* (non-Javadoc)
	 * @see costo.graph.expressions.Localizable#getColumn()
	 */
	@Override
	public int getColumn() {
		return column;
	}

	/* (non-Javadoc)
	 * @see costo.graph.expressions.Localizable#setColumn(int)
	 */
	@Override
	public void setColumn(int column) {
		this.column = column;
	}

	/* (non-Javadoc)
	 * @see costo.graph.expressions.Localizable#getPositionAsText()
	 */
	@Override
	public String getPositionAsText() {
		return "line: "+line+" column: "+column;
	}

	public Component getComp() {
		return comp;
	}

	public void setComp(Component comp) {
		this.comp = comp;
	}

	public CostoType getCtype() {
		if (origin == null) return null;
		else return origin.getCtype();
	}
	public String toString(){
		// For example, name "v", component variable "c" and source "x" give "v From c.x".
		return getName()+" From "+compVarName+"."+sourceVarName;
	}
}
