package costo.graph.visitors;

import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.Variable;
import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.KmlArrayExpression;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlIdentifier;
import costo.graph.expressions.KmlTypedStuff;

import java.util.HashMap;
import java.util.HashSet;

/** visitor to determine the variables used (read VS written) during an execution
 */
public class VariableUsageExpressionVisitor extends AbstractExpressionVisitor {
	private KmlContext context;
	/**
	 * Starts with empty read and modified sets; the VariableUsage constructor lets a caller pass
	 * its own instance so several visits add into the same sets.
	 */
	VariableUsage varUsage = new VariableUsage(new HashSet<Variable>(), new HashSet<Variable>());
	
	public VariableUsageExpressionVisitor(){
		
	}
	
	public VariableUsageExpressionVisitor(KmlContext context){
		this.context = context;
	}
	
	public VariableUsageExpressionVisitor(VariableUsage varUsage){
		this.varUsage = varUsage;
	}

	@Override
	public void defaultExpressionOperation(KmlTypedStuff expr) {
		// no default behaviour
	}

	public KmlContext getContext() {
		return context;
	}

	public VariableUsage getVarUsage() {
		return varUsage;
	}

	public void setContext(KmlContext context) {
		this.context = context;
	}

	public void setVarUsage(VariableUsage varUsage) {
		this.varUsage = varUsage;
	}
	
	@Override
	public boolean visit(KmlAssignmentExpression expression) {
		KmlExpression left = expression.getLeftOperand();
		// The right side is visited first so that its reads are in the read set before the
		// dependencies of the target are recorded. The dependencies are every read this visitor
		// has collected so far, not only this right side.
		expression.getRightOperand().accept(this);
		// is a Variable really updated ?
		Variable leftVar = null;
		// if we have a leftOperand that is an array expression: check its left part
		if(left instanceof KmlArrayExpression){
			// For an indexed target only the array variable is recorded as modified. The index
			// expression is never visited, so its variables are not counted as read.
			left = ((KmlArrayExpression)left).getLeftPart();
		}
		if(left instanceof KmlIdentifier){	// i.e. we are updating a variable
			leftVar = ((KmlIdentifier) left).getVar();				
		}
        if(leftVar!=null){
            varUsage.getModifiedVarlist().add(leftVar);
            // leftVar depends on the read variables collected so far
            varUsage.addDependencies(leftVar, this.getVarUsage().getReadVarlist());
        }
		// Returning false stops the default traversal, so the target identifier is not also
		// counted as read.
		return false;
	}
	
	@Override
	public boolean visit(KmlCommunication expression) {
		// A separate visitor gathers the parameters. Their identifiers go into its read set and
		// are then added to this visitor's modified set, without being counted as read here.
		VariableUsageExpressionVisitor varVisit = new VariableUsageExpressionVisitor();

		// only action types 8 and 4 are handled here, the others use the default traversal
		if (expression.getActionType() != Spec.RECEIVE && expression.getActionType() != Spec.RCV_RESULT) {
			return true;
		}
		if (expression.getParameters() != null) {
			for (KmlExpression exp : expression.getParameters()) {
				exp.accept(varVisit);
			}
		}
	    varUsage.getModifiedVarlist().addAll(varVisit.varUsage.getReadVarlist());
		return false;
	}

    public boolean visit(KmlIdentifier expression) {
        // Every identifier reached by traversal counts as read.
        varUsage.getReadVarlist().add(expression.getVar());

    	return super.visit(expression);
    }

	public HashMap<Variable, HashSet<Variable>> getDependencies() {
		return varUsage.getDependencies();
	}
}
