/*
 * Holds invariant predicates keyed by name. The no-argument constructor leaves the map null until
 * setInvariant is called.
 */
package costo.graph;

import costo.graph.expressions.KmlPredicate;

import java.util.HashMap;

public class InvariantClause  extends KmlStructuralElement {
	
	private HashMap<String, KmlPredicate> invariant;
			

	public InvariantClause(HashMap<String, KmlPredicate> invariant){
		this.invariant = invariant;
	}
	

	public InvariantClause() {
	}


	public HashMap<String, KmlPredicate> getInvariant() {
		return invariant;
	}

	public void setInvariant(HashMap<String, KmlPredicate> invariant) {
		this.invariant = invariant;
	}
}
