/*
 * Scans a predicate's expression with traversal turned on. For each identifier bound to a variable
 * that is not observable, it logs an OBSERVABILITY ERROR, with that identifier's line and column,
 * through the context's logger.
 */
package costo.checks.process;

import costo.graph.KmlContext;
import costo.graph.Variable;
import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.KmlIdentifier;
import costo.graph.expressions.KmlTypedStuff;

public final class ObservablePredicateCheckingVisitor extends AbstractExpressionVisitor {
	private final KmlContext context;
	
	public ObservablePredicateCheckingVisitor(KmlContext context)
	{
		this.context = context;
		this.setTraverse(true);
	}

	@Override
	public void defaultExpressionOperation(KmlTypedStuff expr) {
		// Do nothing
	}

	@Override
	public boolean visit(KmlIdentifier expression) {
		Variable var = expression.getVar();
		// An identifier with no resolved variable is skipped here, not reported.
		if(var != null && !var.isObservable())
			context.getLogger().log("var " + var + " is not observable in observable predicate",
					expression, "OBSERVABILITY ERROR", expression.getLine(), expression.getColumn(), "");
		
		return true;
	}
}
