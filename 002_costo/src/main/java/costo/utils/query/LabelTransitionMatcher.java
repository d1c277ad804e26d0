/*
 * Tests whether a transition's label agrees with a referent label on the parts chosen by a bit
 * mask: raw label text, channel and action type. Flags combine by OR, so RAWLABEL|CHANNEL = 3
 * checks both, and style 0 matches every non-null transition.
 */
package costo.utils.query;

import costo.graph.Label;
import costo.graph.Transition;

import java.util.Objects;

public class LabelTransitionMatcher<T extends Transition> implements ElementMatcher<T> {
	
	public LabelTransitionMatcher(Label referent) {
		super();
		this.referent = referent;
	}

	public LabelTransitionMatcher(Label referent, int style) {
		super();
		this.referent = referent;
		this.style = style;
	}

	/**
	 * Leaves referent null, so setReferent must be called before matching with any flag set.
	 */
	public LabelTransitionMatcher() {
		super();
	}

	private Label referent;
	private int style =RAWLABEL;
	
	public static final int RAWLABEL=1;
	public static final int CHANNEL=2;
	public static final int ACTIONTYPE=4;
	
	@Override
	public boolean matches(T t) {
		if (t==null)
			return false;
		Label l = t.getLabel();
		boolean matches = true;
		// Each check returns at the first mismatch, so later parts are not read.
		matches&=((this.style&RAWLABEL)==0) || l.getRawLabel().equals(this.referent.getRawLabel());
		if (!matches)
			return false;
		// A label without a communication has a null channel.
		matches&=((this.style&CHANNEL)==0) || Objects.equals(l.getChannel(), this.referent.getChannel());
		if (!matches)
			return false;
		matches&=((this.style&ACTIONTYPE)==0) || l.getActionType() == this.referent.getActionType();
		return matches;
	}
	public Label getReferent() {
		return referent;
	}
	public void setReferent(Label referent) {
		this.referent = referent;
	}
	public int getStyle() {
		return style;
	}
	public void setStyle(int style) {
		this.style = style;
	}

}
