/*
 * Boolean expression naming variables that keep their value; getType returns CostoBoolean
 * regardless of resolution. resolveType resolves each identifier and registers its variable with
 * the context when that context is a Service.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.Service;
import costo.graph.Spec;
import costo.graph.types.CostoBoolean;
import costo.graph.types.CostoType;

import java.util.ArrayList;

public class KmlUnchangedExpression extends KmlExpression {

	
	public KmlUnchangedExpression(ArrayList<KmlIdentifier> v) {
		variables = v;
	}
	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
		return visitor.visit(this);
	}
@Override
public CostoType getType() {
	return CostoBoolean.instance;
}
	@Override
	public boolean resolveType(KmlContext context) {
		boolean ok = true;
		for (KmlIdentifier var : variables) {
			// Using &= keeps resolving the remaining identifiers after a failure while still
			// reporting false.
			ok &=var.resolveType(context);
			// If the context is not a Service, or registration throws, the exception is discarded
			// and the variable is not registered.
			try {
				((Service)context).addUnchangedVar(var.getVar());
			} catch (Exception e) {
				
			}
		}
		return ok;
	}
	
	private ArrayList<KmlIdentifier> variables = new ArrayList<>();
	@Override
	public String getRawValue() {
		 return Spec.listToString(variables,"Unchanged{" ,",", "}");
	}

	public ArrayList<KmlIdentifier> getVariables() {
		return variables;
	}
	@Override
	public KmlExpression deepCopy() {
		ArrayList<KmlIdentifier> twinvariables = new ArrayList<KmlIdentifier>();
		for (KmlIdentifier id : variables) {
			twinvariables.add((KmlIdentifier) id.deepCopy());
		}
		return new KmlUnchangedExpression(twinvariables);
	}
	
}
