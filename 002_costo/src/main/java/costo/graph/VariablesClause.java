/*
 * Holds a name-to-Variable map as a structural element. shallowCopy clones the HashMap, so adding
 * or removing entries in the copy leaves this map unchanged while the Variable objects stay
 * shared.
 */
package costo.graph;

import java.util.HashMap;

public class VariablesClause  extends KmlStructuralElement  {
	/**
	 * The map is kept by reference, so later changes made by the caller show up here.
	 */
	public VariablesClause(HashMap<String,Variable> variables){
		super();
		this.variables = variables;
	}
	
	private HashMap<String, Variable> variables = new HashMap<String, Variable> ();

	public VariablesClause() {
		super();
	}

	public HashMap<String, Variable> getVariables() {
		return variables;
	}

	public void setVariables(HashMap<String, Variable> variables) {
		this.variables = variables;
	}

	public VariablesClause shallowCopy() {
		VariablesClause copy = new VariablesClause() ;
		copy.setVariables((HashMap<String, Variable>) this.variables.clone()) ;
		return copy ;
	}

	/**
	 * On a name clash the entry from other replaces the one here.
	 */
	public void putAll(VariablesClause other) {
		variables.putAll(other.variables) ;
		
	}

}
