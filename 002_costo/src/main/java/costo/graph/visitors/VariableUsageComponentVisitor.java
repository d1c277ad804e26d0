package costo.graph.visitors;

import costo.graph.KmlContext;
import costo.graph.Label;
import costo.graph.Service;

/**
 * This visitor visits an entire component getting and representing the variables used in it
 * for each Service and Label, it stores a VariableUsage object in the property "variablevisit"
 */
public class VariableUsageComponentVisitor extends KmlElementAbstractVisitor {

	/**
	 * Context to resolve variables
	 */
	private KmlContext context;
	/**
	 * @param context
	 */
	public VariableUsageComponentVisitor(KmlContext context) {
		// Passes a null expression visitor; each label builds its own
		// VariableUsageExpressionVisitor.
		super(null, true);
		this.context = context;
	}

	/**
	 * context stays null until setContext and is handed to each expression visitor.
	 */
	public VariableUsageComponentVisitor() {
		super(null, true);
	}
	
	/**
	 * The currently visited variable usage
	 */
	private VariableUsage current = new VariableUsage();
	
	@Override
	public boolean visit(Label label) {
		// A fresh visitor per label. Expression and guard both feed the same usage.
		VariableUsageExpressionVisitor visitor = new VariableUsageExpressionVisitor(context);
		if (label.getExpression()!=null)
			label.getExpression().accept(visitor);
		if (label.getGuard()!=null)
			label.getGuard().accept(visitor);
		// Stored on the label, then merged into the usage of the service currently being visited.
		label.setProperty("variablevisit", visitor.getVarUsage());
        // Add the visited variable list to the currently used list
		current.add(visitor.getVarUsage());
		
		// Stops descent, since the label's expressions have already been walked here.
		return false;
	}
	

	/**
	 * We create a new VariableUsage in which we store informations about the currently visited service
	 *
	 */
	@Override
    public boolean visit(Service srv) {
		// Each service starts a new usage, so the labels that follow accumulate into it. Labels
		// seen before any service go into the initial usage.
		current = new VariableUsage();
		srv.setProperty("variablevisit", current);
		return super.visit(srv);
	}

	/**
	 * @return the context
	 */
	public KmlContext getContext() {
		return context;
	}


	/**
	 * @param context the context to set
	 */
	public void setContext(KmlContext context) {
		this.context = context;
	}

	/**
	 * @return the current VariableUsage
	 */
	public VariableUsage getVariableUsage() {
		return current;
	}


}
