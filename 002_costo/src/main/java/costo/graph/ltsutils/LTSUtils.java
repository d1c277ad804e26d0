package costo.graph.ltsutils;

import costo.graph.LTS;
import costo.graph.Label;
import costo.graph.State;
import costo.graph.Transition;
import costo.graph.expressions.KmlNopExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public class LTSUtils {




	/**
	 * Clears the mark on every state, so a traversal using this mark can run again from scratch.
	 */
	public static void removeMarks(LTS l, String mark)
	{
		for (State s : l.getStatesMap().values())
		{
			s.setProperty(mark, null);

		}
	}

	/**
	 * A state counts as marked when its property under the mark is non-null, whatever the value.
	 */
	public static Collection<State> getMarkedStates(LTS l, String mark){
		ArrayList<State> list = new ArrayList<State>();
		for(State s : l.getStatesMap().values())
		{
			if (s.getProperty(mark) != null)
			{
				list.add(s);
			}
		}
		return list;
	}



	/**
	 * Links every current final state to newFinal, then makes newFinal the sole final state. A
	 * null lts or newFinal leaves everything unchanged.
	 */
	public static void extendFinals(LTS lts, State newFinal,Label newLabels)
	{
		if (lts == null)
			return;

		if (newFinal == null)
			return;



		for(State afinal:lts.getFinalStates())
		{
			// Each new transition gets its own twin() of newLabels and is registered with the LTS
			// and both end states.
			Transition t = new Transition(afinal, newFinal, newLabels.twin());
			lts.addTransition(t);
			afinal.addOutGoingTransition(t);
			newFinal.addInComingTransition(t);
		}

		// The final list is replaced only after the loop, because the loop reads the old one.
		ArrayList<State> finals = new ArrayList<State>();
		finals.add(newFinal);
		lts.setFinalStates(finals);
	}



	/**
	 * Renames every state to prefix+name. The list snapshot is needed because the states map is
	 * modified while renaming; states are removed under their old names and added back afterwards.
	 */
	public static void prefixStates(LTS lts, String prefix)
	{
		HashMap<String, State> statesMap = lts.getStatesMap();
		ArrayList<State> states = new ArrayList<State>();
		states.addAll(statesMap.values());

		for(State element:states)
		{

			String baseName=element.getName();
			element.setName(prefix+baseName);
			statesMap.remove(baseName);
				// faut changer tous les kml input ou kml output


		}
		lts.addStates(states);
	}


	/**
	 * Routes inserted's final states to endingstate with endinglabel, then copies inserted's
	 * states and transitions into initial and enters inserted's initial state from startingnode
	 * with startinglabel.
	 */
	public static void insertLTSbetween(LTS initial, LTS inserted, State startingnode, State endingstate, Label startinglabel, Label endinglabel)
	{
		// peut etre placer des epsilon et des nops....
		extendFinals(inserted,endingstate,endinglabel);
		Transition t = new Transition(startingnode, inserted.getInitialState(), startinglabel );
		initial.addStates(new ArrayList<State>(inserted.getStatesMap().values()));
		initial.addTransitions(inserted.getTransitions());
		initial.addTransition(t);
		t.getSource().addOutGoingTransition(t);
		t.getTarget().addInComingTransition(t);

	}


	/**
	 * Depth-first walk forward from the initial state, tolerating transitions that the actions
	 * append during the walk.
	 */
	public static void parcoursModify(LTS courant, IStateAction sa, ITransitionAction ta)
	{

		LTSUtils.parcoursrecModify(courant.getInitialState(), sa, ta);

	}
	/**
	 * When order is true, the walk follows outgoing transitions; when false, it follows incoming
	 * transitions backwards from the initial state.
	 */
	public static void parcours(LTS courant, IStateAction sa, ITransitionAction ta, boolean order)
	{

		LTSUtils.parcoursrec(courant.getInitialState(), sa, ta, order);

	}
	public static void parcoursrec(State current_state, IStateAction sa, ITransitionAction ta, boolean order)
	{

		// A non-null property under the action's mark means visited. Marks stay set afterwards, so
		// call removeMarks before reusing the same mark.
		if (current_state.getProperty(sa.getMark())!=null) return;

		sa.doStuff(current_state);
		// The state is marked before recursing, so cycles terminate.
		current_state.setProperty(sa.getMark(), "parcours");

		for(Transition t : order?current_state.getOutGoingTransitions():current_state.getInComingTransitions())
		{
			// The transition action runs even when the far end was already visited.
			ta.doStuff(t);
			LTSUtils.parcoursrec(order?t.getTarget():t.getSource(), sa, ta, order );

		}
	}


	public static void parcoursStop(LTS courant, IStateAction sa, ITransitionAction ta)
	{
		LTSUtils.parcoursrecStop(courant.getInitialState(), sa, ta);
	}
	/**
	 * Same as a forward parcoursrec, but each revisit is logged on stderr.
	 */
	public static void parcoursrecStop(State current_state, IStateAction sa, ITransitionAction ta)
	{
		if (current_state.getProperty(sa.getMark())!=null)
		{
			System.err.println(" #" + current_state.getName() + " deja vu"); // on arrete l'exploration.
			return;
		}

			sa.doStuff(current_state);
			current_state.setProperty(sa.getMark(), "parcours");

			for(Transition t : current_state.getOutGoingTransitions())
			{
				ta.doStuff(t);
				LTSUtils.parcoursrecStop(t.getTarget(), sa, ta);

			}
	}


	public static void parcoursrecModify(State current_state, IStateAction sa, ITransitionAction ta)
	{


			if (current_state.getProperty(sa.getMark())!=null) {
				System.err.println(" #" + current_state.getName() + " deja vu"); // on arrete l'exploration.
				return;

				}

		sa.doStuff(current_state);
		current_state.setProperty(sa.getMark(), "parcours");


		// Size and element are re-read on every step, so transitions appended to this state's list
		// are also visited, where a for-each loop would throw ConcurrentModificationException.
		for(int i=0;i<current_state.getOutGoingTransitions().size();i++)
		{
			Transition t = current_state.getOutGoingTransitions().get(i);
			ta.doStuff(t);
			LTSUtils.parcoursrecModify(t.getTarget(), sa, ta);

		}
	}

	/**
	 * Will remove all valid NOP steps in the passed LTS
	 * @param lts
	 */
	public static void eliminateNOPs(LTS lts) {
		// Full passes repeat until one removes no state, since each removal can make a neighbour
		// removable.
		boolean changes = true;
		ArrayList<State> states = new ArrayList<State>();

		// extremly naive approach.
		System.out.println(lts.getTransitions());
		while (changes){
			states.clear();
			// Fresh snapshot each pass, because removalAttempt deletes states from the map.
			states.addAll(lts.getStatesMap().values());
			changes = false;

			for (State s : states){
				removeNOPLoops(lts, s);
				if (removalAttempt(lts, s)){
					changes = true;
					System.out.println("removing "+s);
					System.out.println(lts.getTransitions());
				}
			}
		}

	}

	/**
	 * remove any nop loops (dormant processes) from the lts at state s
	 * @param lts
	 * @param s
	 */
	private static void removeNOPLoops(LTS lts, State s) {
		// Self-loops are the incoming transitions whose source is s. They are collected first and
		// removed after the loop, so the list being iterated is not changed.
		ArrayList<Transition> NOPloops = new ArrayList<Transition>();
		for (Transition t : s.getInComingTransitions()){
			if (t.getSource() != s) continue;
			if (t.getLabel().getExpression() instanceof KmlNopExpression){
				NOPloops.add(t);
			}
		}

		for (Transition t : NOPloops){
			lts.removeTransition(t);
		}
	}

	/**
	 * Attempt to remove state s from transition system lts. if an effect is performed, return true.
	 * @param lts
	 * @param s
	 * @return
	 */
	private static boolean removalAttempt(LTS lts, State s) {
		// dont remove init states nor final states
		if (lts.getInitialState().equals(s))
			return false;

		// Initial and final states are always kept.
		if (lts.getFinalStates().contains(s))
			return false;

		// we ll only consider NOPS to be safe.
		if (!allNOPS(s.getInComingTransitions()) && ! allNOPS(s.getOutGoingTransitions()))
			return false;

		// Reached only when all incoming or all outgoing transitions are nops. Every in/out pair
		// becomes one bridge: 2 in and 3 out give 6 bridges. With no incoming or no outgoing
		// transitions, no bridge is made and s simply disappears.
		ArrayList<Transition> newtrans = new ArrayList<Transition>();

		for (Transition inT : s.getInComingTransitions()){
			for (Transition out : s.getOutGoingTransitions()){
				// The bridge keeps the non-nop label of the pair; when both are nops, it keeps a
				// nop.
				Transition bridge = new Transition(inT.getSource(), out.getTarget(), mergeLabel(inT.getLabel(), out.getLabel()));

				newtrans.add(bridge);
			}
		}

		// add all the new transition
		for (Transition t : newtrans){
			// Bridges are registered with the LTS and both ends before s is removed.
			lts.addTransition(t);
			t.getSource().addOutGoingTransition(t);
			t.getTarget().addInComingTransition(t);
		}

		// remove the existing ones
		lts.removeState(s);
		return true;
	}


	/**
	 * Returns a twin of label2 when label is a nop, else a twin of label.
	 */
	private static Label mergeLabel(Label label, Label label2) {
		if (label.getExpression() instanceof KmlNopExpression){
			return label2.twin();
		}

		return label.twin();
	}

	/**
	 * checks if all transitions are labeled with nop,
	 *  returns true if the transition list is empty or null.
	 *  returns false if any transition is not labeled with nop.
	 * @param transitions
	 * @return
	 */
	private static boolean allNOPS(LinkedList<Transition> transitions) {
		// Null and empty both count as all-nop, so a state with no transitions on one side passes
		// the check.
		if (transitions == null) return true;
		for (Transition t : transitions){
			if (!(t.getLabel().getExpression() instanceof KmlNopExpression))
				return false;
		}

		return true;
	}

	/**
	 * Turns all transitions satisfies the predicate to nop labels
	 * @param lts
	 */
	public static void NOPifyTransitions(LTS lts, ITransitionPredicate ip) {
		// Each matching label is changed in place; the set of transitions stays the same.
		for (Transition t : lts.getTransitions()){
			if (ip.checks(t)){
				t.getLabel().setExpression(new KmlNopExpression());
			}
		}

	}


}
