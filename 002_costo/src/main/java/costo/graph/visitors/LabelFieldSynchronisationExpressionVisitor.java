/*
 * Records the action type, interlocutor set and message name of a communication or mandatory call
 * met while visiting an expression, so that they can be read back through the getters.
 */
package costo.graph.visitors;

import costo.graph.InterlocutorSet;
import costo.graph.Spec;
import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlMandatoryCall;
import costo.graph.expressions.KmlTypedStuff;

public class LabelFieldSynchronisationExpressionVisitor extends AbstractExpressionVisitor {

	/**
	 * These fields stay null or zero until a communication or mandatory call is visited, so for an
	 * expression without one the getters return those defaults.
	 */
	private InterlocutorSet interlocutorSet;
	private int actionType;
	private String message;
	
	@Override
	public void defaultExpressionOperation(KmlTypedStuff expr) {
	}
	
	/* (non-Javadoc)
	 * @see costo.graph.expressions.AbstractExpressionVisitor#visit(costo.graph.expressions.KmlCommunication)
	 */
	@Override
	public boolean visit(KmlCommunication expression) {
		// Each visit sets all three fields together, so they always describe the same
		// communication.
		actionType = expression.getActionType();
		interlocutorSet = expression.getInterlocutorSet();
		message = expression.getCommunicationName();
		return false; //Only one communication is considered
	}

	@Override
	public boolean visit(KmlMandatoryCall expression) {
		actionType = Spec.MANDATORY_CALL; // action type of a mandatory interface call
		interlocutorSet = expression.getInterlocutorSet();
		message = expression.getServiceName();
		return false;
	}

	/**
	 * @return the interlocutorSet
	 */
	public InterlocutorSet getInterlocutorSet() {
		return interlocutorSet;
	}

	/**
	 * @return the actionType
	 */
	public int getActionType() {
		return actionType;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
}
