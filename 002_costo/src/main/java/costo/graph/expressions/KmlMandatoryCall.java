/*
 * KmlMandatoryCall pairs an interlocutor set with a service name. It takes its source position
 * from the set and prints as the pair between double square brackets. A visitor sees only this
 * node and does not descend into the set. deepCopy copies the set and keeps the same service name.
 */
package costo.graph.expressions;

import costo.graph.InterlocutorSet;

public class KmlMandatoryCall extends KmlExpression {

	private InterlocutorSet interlocutorSet;
	private String serviceName;

	public KmlMandatoryCall(InterlocutorSet interlocutorSet, String serviceName) {
		this.interlocutorSet = interlocutorSet;
		setColumn(interlocutorSet.getColumn());
		setLine(interlocutorSet.getLine());
		this.serviceName = serviceName;
	}

	public InterlocutorSet getInterlocutorSet() {
		return interlocutorSet;
	}

	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String getRawValue() {
		// The interlocutor set is printed through its string conversion, immediately followed by
		// the service name with no separator.
		return "[[" + interlocutorSet + serviceName + "]]";
	}

	@Override
	public KmlExpression deepCopy() {
		KmlMandatoryCall twin = new KmlMandatoryCall(interlocutorSet.deepCopy(), serviceName);
		twin.setType(type);
		twin.setRawValue(getRawValue());
		twin.setLine(getLine());
		twin.setColumn(getColumn());
		return twin;
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> eval) {
		return eval.visit(this);
	}

}
