package costo.graph;

/**
 * A named reference to a type (a component, an assembly or a service), resolved later by
 * loadType.
 */
public abstract class VariableData {

	private String varName;
	private String typeName;
	private int line;
	private int column;
	protected boolean isLoaded = false;

	public VariableData(String varName, String typeName, int line, int column) {
		this.varName = varName;
		this.typeName = typeName;
		this.line = line;
		this.column = column;
	}

	public VariableData() {
	}

	/**
	 * Resolves the type name; sets isLoaded when it is found.
	 */
	public abstract void loadType(ComponentFactory cf);

	public boolean isLoaded() {
		return isLoaded;
	}

	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	@Override
	public String toString() {
		return varName + " : " + typeName;
	}
}
