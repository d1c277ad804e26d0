package costo.graph.visitors;

import costo.graph.InterlocutorSet;
import costo.graph.Spec;
import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlMandatoryCall;
import costo.graph.expressions.KmlTypedStuff;

/**
 * Visits an expression and gets the communication parameters from it
 * @use expression.accept(this);
 * if (this.isCommunication) ...
 */
@Deprecated
public class ExpressionCommunicationInformationVisitor extends AbstractExpressionVisitor {

	/**
	 * These hold the values from the last communication visited; earlier ones are overwritten.
	 */
	protected InterlocutorSet interlocutor = null;
	
	/**
	 * Stays 0 until a communication is visited.
	 */
	protected int action_type  = 0;
	
	protected String message = "";

	/**
	 * isCommunication is true if expression holds at least one communication
	 */
	protected boolean isCommunication = false;
	
	/**
	 * True if there is more than one communication in the expression
	 */
	protected boolean multipleCommunication=false;
	
	/* (non-Javadoc)
	 * @see costo.graph.expressions.AbstractExpressionVisitor#defaultExpressionOperation(costo.graph.expressions.KmlTypedStuff)
	 */
	@Override
	public void defaultExpressionOperation(KmlTypedStuff expr) {

	}
	
	/* (non-Javadoc)
	 * @see costo.graph.expressions.AbstractExpressionVisitor#visit(costo.graph.expressions.KmlCommunication)
	 */
	@Override
	public boolean visit(KmlCommunication expression) {
		interlocutor = expression.getInterlocutorSet();
		action_type = expression.getActionType();
		message = expression.getCommunicationName();
		// Checked before isCommunication is set, so only the second and later communications mark
		// multipleCommunication.
		if (isCommunication()) // at least one !tau has already been encountered...
			multipleCommunication = true;
		isCommunication = true;
		// Returns true, unlike LabelFieldSynchronisationExpressionVisitor, so that later
		// communications can still be counted.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see costo.graph.expressions.AbstractExpressionVisitor#visit(costo.graph.expressions.KmlMandatoryCall)
	 */
	@Override
	public boolean visit(KmlMandatoryCall expression) {
		interlocutor = expression.getInterlocutorSet();
		action_type = Spec.MANDATORY_CALL; // action type of a mandatory interface call
		message = expression.getServiceName();
		if (isCommunication()) // at least one !tau has already been encountered...
			multipleCommunication = true;
		isCommunication = true;
		return true;
	}
	
	/**
	 * @return the interlocutor
	 */
	public InterlocutorSet getInterlocutor() {
		return interlocutor;
	}
	
	/**
	 * @return the action_type
	 */
	public int getAction_type() {
		return action_type;
	}
	
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * @return the isCommunication
	 */
	public boolean isCommunication() {
		return isCommunication;
	}

}
