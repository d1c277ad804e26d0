/*
 * Rewrites identifiers so that they refer to a composite component's promoted variables instead of
 * the variables those were promoted from. The constructor builds varMap from each
 * PromotedVariable's origin to the promoted variable. Visiting then swaps any identifier whose
 * variable is a key and leaves the others as they are.
 */
package costo.graph;

import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.KmlIdentifier;
import costo.graph.expressions.KmlTypedStuff;

import java.util.HashMap;

public class promotionVarAdapterVisitor extends AbstractExpressionVisitor {

	private Component composite;
	private Component originComp;
	private HashMap<Variable, Variable> varMap;

	public promotionVarAdapterVisitor(Component comp, Component subcomp) {
		super();
		composite = comp;
		originComp = subcomp;
		varMap = new HashMap<Variable, Variable>();
		// Only PromotedVariable entries of the composite go into the map; ordinary variables are
		// skipped.
		for(Variable v : comp.getVariables().values()){
			if(v instanceof PromotedVariable)
				varMap.put(((PromotedVariable) v).getOrigin(), v);
		}
	}


	@Override
	public void defaultExpressionOperation(KmlTypedStuff expr) {

	}

	@Override
	public boolean visit(KmlIdentifier expression) {
		Variable var = expression.getVar();
		// Identifiers without a resolved variable are left unchanged.
		if(var != null){
			Variable opt = varMap.get(var);
			if(opt != null)
				expression.setVar(opt);
		} 
		return super.visit(expression);
	}

	public HashMap<Variable, Variable> getVarMap() {
		return varMap;
	}
	
}
