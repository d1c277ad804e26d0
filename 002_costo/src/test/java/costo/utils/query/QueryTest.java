/*
 * Concatenates the withdraw and deposit transitions of Account, then runs Query.filter with a
 * LabelTransitionMatcher built from one reference label and a style bit mask. Checks the matching
 * transitions for raw label, channel, action type and the CHANNEL|ACTIONTYPE combination.
 */
package costo.utils.query;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.Label;
import costo.graph.Transition;

/**
 * Filters the transitions of loaded services by raw label, channel and action type.
 */
public class QueryTest {

	@Test
	public void filtersTransitionsByEachStyle() {
		Component acc = new ComponentFactory("test", "spec/bank/").getComponent("Account");
		// The indexes below rely on this order: withdraw's transitions first, then deposit's;
		// index 2 is ok--__CALLER!!withdraw(true)-->f and index 4 is the audit send.
		ArrayList<Transition> all = new ArrayList<Transition>(acc.getService("withdraw").getBehavior().getTransitions());
		all.addAll(acc.getService("deposit").getBehavior().getTransitions());
		Label withdrawTrue = all.get(2).getLabel();
		// RAWLABEL alone matches only the identical label.
		assertEquals("[ok--__CALLER!!withdraw(true)-->f]", filter(all, withdrawTrue, LabelTransitionMatcher.RAWLABEL));
		// Styles combine with |. Both withdraw replies share the __CALLER channel and the !!
		// action type, so the false reply matches despite its different guard and value.
		assertEquals("[i--[bal < a]__CALLER!!withdraw(false)-->f, ok--__CALLER!!withdraw(true)-->f]",
				filter(all, withdrawTrue, LabelTransitionMatcher.CHANNEL | LabelTransitionMatcher.ACTIONTYPE));
		assertEquals("[e1--_audit!!audit(bal)-->f]", filter(all, all.get(4).getLabel(), LabelTransitionMatcher.ACTIONTYPE));
		// Labels without a communication have no channel, and match each other on it.
		assertEquals("[i--[bal >= a]{bal := bal - a;ops := ops + 1}-->ok, i--[a > 0]{bal := bal + a;ops := ops + 1}-->e1]",
				filter(all, all.get(0).getLabel(), LabelTransitionMatcher.CHANNEL));
	}

	/**
	 * Returns the filtered collection's toString, so results compare as "[t1, t2]" strings.
	 */
	private static String filter(ArrayList<Transition> all, Label referent, int style) {
		return Query.filter(all, new LabelTransitionMatcher<Transition>(referent, style)).toString();
	}
}
