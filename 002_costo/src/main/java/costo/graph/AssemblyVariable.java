/*
 * Holds the assembly that the variable's type name resolves to. loadType fetches it from the
 * factory and sets isLoaded only when the result is non-null.
 */
package costo.graph;

public class AssemblyVariable extends VariableData {

	private Assembly assembly;


	public Assembly getAssembly() {
		return assembly;
	}

	@Override
	public void loadType(ComponentFactory cf) {
		assembly = cf.loadAssembly(getTypeName());
		if (assembly != null)
			isLoaded = true;
	}

	public AssemblyVariable(String varName, String typeName, int line, int column) {
		super(varName, typeName, line, column);
	}

}
