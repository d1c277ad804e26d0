/*
 * Holds one assertion clause: named predicates plus flags telling whether it is redefined,
 * weakened or strengthened, or built with a with-clause. The weaken and strengthen setters keep
 * those two modes exclusive and always mark the clause redefined. The predicates can be split by
 * observability, and toString renders a header followed by the predicates.
 */
package costo.graph;

import costo.graph.expressions.KmlPredicate;

import java.util.HashMap;
import java.util.Map;

public class KmlAssertionClause extends KmlStructuralElement {
	
	private HashMap<String, KmlPredicate> assertMap; //asserted expressions
	private String clausename; //clausename on assert statement header
	
	private boolean redefinedClause;
	private boolean weakenedClause;
	private boolean strengthenedClause;
	private boolean constructedWithClause;
	
	private KmlAssertionClause originalclause;
	
	
	public KmlAssertionClause (String clausename) {		
		this.clausename = clausename;
	}	
	
	public HashMap<String, KmlPredicate> getAssertMap() {
		return assertMap;
	}

	public void setAssertMap(HashMap<String, KmlPredicate> assertMap) {
		this.assertMap = assertMap;
	}

	public String getClausename() {
		return clausename;
	}
	public void setClausename(String clausename) {
		this.clausename = clausename;
	}
	
	public boolean isRedefinedClause() {
		return redefinedClause;
	}
	public void setRedefinedClause(boolean redefinedClause) {
		this.redefinedClause = redefinedClause;
	}
	public boolean isWeakenedClause() {
		return weakenedClause;
	}	
	/**
	 * Any call sets redefinedClause, even one passing false. Passing true also clears
	 * strengthenedClause, so the two setters never leave both modes on.
	 */
	public void setWeakenedClause(boolean weakenedClause) {
		this.weakenedClause = weakenedClause;
		redefinedClause = true;
		if(this.weakenedClause) 
			strengthenedClause = false;
	}	
	public boolean isStrengthenedClause() {
		return strengthenedClause;
	}
	/**
	 * Mirrors setWeakenedClause: it marks the clause redefined, and true clears weakenedClause.
	 */
	public void setStrengthenedClause(boolean strengthenedClause) {
		this.strengthenedClause = strengthenedClause;
		redefinedClause = true;
		if(this.strengthenedClause) 
			weakenedClause = false;
	}
	
	public boolean isConstructedWithClause() {
		return constructedWithClause;
	}
	public void setConstructedWithClause(boolean constructedWithClause) {
		this.constructedWithClause = constructedWithClause;
	}
	public KmlAssertionClause getOriginalclause() {
		return originalclause;
	}
	public void setOriginalclause(KmlAssertionClause originalclause) {
		this.originalclause = originalclause;
	}

	/**
	 * True even for a redefined clause when neither mode is on, e.g. after
	 * setWeakenedClause(false).
	 */
	public boolean isUnchanged() {
		return !weakenedClause && !strengthenedClause;
	}
	
	public boolean isEmpty(){
		if (assertMap == null || assertMap.isEmpty())
			return true;
		return false;
	}	
	
	public HashMap<String, KmlPredicate> getObservablePart() {		
		return getObsOrNonobsPart(true);
	}
	
	public HashMap<String, KmlPredicate> getNonObservablePart() {
		return getObsOrNonobsPart(false);
	}
	
	/**
	 * Gives null, not an empty map, when no predicates were set. Otherwise it builds a new map
	 * holding only entries whose isObservable equals obs, so adding to the result leaves assertMap
	 * as it is.
	 */
	private HashMap<String, KmlPredicate> getObsOrNonobsPart(boolean obs) {
		if (assertMap == null)
			return null;
		HashMap<String, KmlPredicate> obspart = new HashMap<String, KmlPredicate>();
		for(Map.Entry<String, KmlPredicate> entry : assertMap.entrySet()) {
			if(entry.getValue().isObservable() == obs) {
				obspart.put(entry.getKey(), entry.getValue());
			}
		}
		return obspart;
	}

	@Override
	public String toString(){
		
		// A clause without predicates prints nothing, not even its header.
		if (assertMap == null || assertMap.isEmpty())
			return "";	
		StringBuilder strbuilder = new StringBuilder();	
		if(redefinedClause)
			strbuilder.append("Redefined ");		
		strbuilder.append(this.clausename);
		strbuilder.append(" ");			
		if(strengthenedClause) {
			strbuilder.append(" Stronger ");
		} else if (weakenedClause) {
			strbuilder.append(" Weaker ");
		}
		
		if(constructedWithClause) {
			strbuilder.append(" With ");
		}
		// Predicates follow in HashMap order, one per line, and observable ones are prefixed with
		// obs.
		for(KmlPredicate expr : assertMap.values()) {
			if(expr.isObservable())
				strbuilder.append(" obs ");
			strbuilder.append(expr.toString()).append("\n");
		}
		return strbuilder.toString();		
	}
	
}
