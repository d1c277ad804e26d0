/*
 * Collects the KmlCommunication nodes met during an expression traversal, filtered by channel name
 * and by an action-type bit mask. Matches build up in comms across calls to accept until reset
 * replaces the list. Each visit returns the inherited traverse flag, so filtering never cuts the
 * walk short.
 */
package costo.graph.expressions;

import java.util.ArrayList;

public class CommunicationVisitorExtractor extends AbstractExpressionVisitor {

	public CommunicationVisitorExtractor(int actionmask) {
		super();
		this.actionmask = actionmask;
	}
	/**
	 * actionmask stays 0 here, which accepts any action type.
	 */
	public CommunicationVisitorExtractor(String channelmask) {
		super();
		Channelmask = channelmask;
	}
	
	public CommunicationVisitorExtractor(int actionmask, String channelmask) {
		super();
		this.actionmask = actionmask;
		Channelmask = channelmask;
	}

	private ArrayList<KmlCommunication> comms = new ArrayList<KmlCommunication> ();
	private int actionmask;
	private String Channelmask;
	
	
	@Override
	public void defaultExpressionOperation(KmlTypedStuff expr) {
		// do nothing
	}

	@Override
	public boolean visit(KmlCommunication expression) {
		if (filterChannel(expression.getInterlocutorSet().getChannel())
				&& filterActionType(expression.getActionType())) {
			comms.add(expression);
		}
		return super.visit(expression);
	}

	/**
	 * Example: mask 6 accepts action type 2 or 4 but not 1, because a match needs at least one
	 * shared bit.
	 */
	private boolean filterActionType(int actionType) {
		// 0 acts as a wildcard
		if(actionmask==0) return true;
		if((actionType&actionmask)>0) return true;
		return false;
	}
	/**
	 * A null mask accepts any channel; otherwise an exact string match is needed, so a null
	 * channel never matches a non-null mask.
	 */
	private boolean filterChannel(String channel) {
		if(Channelmask==null)return true;
		return Channelmask.equals(channel);
	}
	public ArrayList<KmlCommunication> getComms() {
		return comms;
	}

	public int getActionmask() {
		return actionmask;
	}

	public void setActionmask(int actionmask) {
		this.actionmask = actionmask;
	}

	public String getChannelmask() {
		return Channelmask;
	}

	public void setChannelmask(String channelmask) {
		Channelmask = channelmask;
	}

	/**
	 * Installs a new list, so a list already returned by getComms keeps its contents.
	 */
	public void reset() {
		comms = new ArrayList<KmlCommunication> ();
	}


}
