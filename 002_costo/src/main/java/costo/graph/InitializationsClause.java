/*
 * Checks a clause that maps variable names to their initializing assignment expressions against a
 * context. The map may be given in the constructor or the setter, or left null. For each entry,
 * resolve looks the name up in the context. An unknown name is logged as a resolution error at the
 * expression's position, and a known one gets its expression's type resolved in that context.
 */
package costo.graph;

import costo.checks.errorLogger.KmlLogger;
import costo.graph.expressions.KmlAssignmentExpression;

import java.util.HashMap;
import java.util.Map;

public class InitializationsClause extends KmlStructuralElement {
	
	private HashMap<String, KmlAssignmentExpression> initializations;
	
	public InitializationsClause(HashMap<String, KmlAssignmentExpression> initializations) {
		this.initializations = initializations;
	}
	
	public InitializationsClause() {
		
	}
	
	public HashMap<String, KmlAssignmentExpression> getInitializations() {
		return initializations;
	}
	public void setInitializations(HashMap<String, KmlAssignmentExpression> initializations) {
		this.initializations = initializations;
	}

	@VerificationCode
	void resolve(KmlContext context, KmlLogger kmlLogger, String filepath) {
		// A null map, as left by the no-argument constructor, has nothing to check.
		if(getInitializations() == null)
			return;
		for (Map.Entry<String, KmlAssignmentExpression> next : getInitializations().entrySet()) {
			Variable var = context.lookupVariable(next.getKey());			
			// A null lookup result counts as undeclared. Errors for several names follow HashMap
			// order.
			if(var == null) {
				kmlLogger.log("Undeclared variable "+next.getKey()+" initialized in component "+context.getName(),context,"RESOLUTION ERROR",next.getValue().getLine(),next.getValue().getColumn(),filepath);				
			} else {
				//TODO ? Check that the type of the expression is compatible with 
				//the declared type of the variable
				next.getValue().resolveType(context);
			}			
		}
	}



}
