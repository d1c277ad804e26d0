/*
 * Holds a map from names to Variable objects; the no-argument constructor leaves the map null
 * until setConstants is called.
 */
package costo.graph;

import java.util.HashMap;

public class ConstantsClause extends KmlStructuralElement {

	public ConstantsClause(HashMap<String, Variable> constants) {
		this.constants = constants;
	}
	public ConstantsClause() {};
	private HashMap<String,Variable> constants;
	public HashMap<String, Variable> getConstants() {
		return constants;
	}
	public void setConstants(HashMap<String, Variable> constants) {
		this.constants = constants;
	}
}
