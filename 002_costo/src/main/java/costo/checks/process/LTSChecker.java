package costo.checks.process;

import costo.graph.LTS;
import costo.graph.State;
import costo.graph.ltsutils.LTSUtils;
import costo.graph.ltsutils.StateAction;
import costo.graph.ltsutils.TransitionAction;

import java.util.Collection;
import java.util.HashSet;

/**
 * checking class for LTS & structure
 */
public class LTSChecker {

	/**
	 * gets a list of states which don't reach final states
	 * @param l the LTS to process (methods marks and unmarks it, doesn't modify anything else)
	 * @return the states not reaching a final state, or null if there are none
	 */
	public static Collection<State> statesNotReachingFinal(LTS l) {
		// Both methods use the same mark name. Marks are removed after every walk so one walk
		// never sees marks left by another.
		String mark = "reach";
		StateAction sa = new StateAction(mark);
		TransitionAction ta = new TransitionAction();

		Collection<State> reachedstates = new HashSet<State>();
		Collection<State> totalstates = new HashSet<State>();
		totalstates.addAll(l.getStatesMap().values());

		for(State finstate : l.getFinalStates() )
		{
			// Marks are cleared after each final state so the next walk starts on an unmarked LTS.
			// The reached states pile up in reachedstates instead.
			LTSUtils.parcoursrec(finstate, sa, ta, false);
			reachedstates.addAll(LTSUtils.getMarkedStates(l, mark));
			LTSUtils.removeMarks(l, mark);
		}

		totalstates.removeAll(reachedstates);

		// When every state is reached this returns null, not an empty collection, so callers must
		// check for null.
		if(totalstates.size() > 0) {
			return totalstates;
		} else {
			return null;
		}
	}

	/**
	 * @param l the LTS to process
	 * @return a collection of unreachable states, or null if there are none
	 */
	public static Collection<State> unreachableStates(LTS l) {
		String mark = "reach";
		StateAction sa = new StateAction(mark);
		TransitionAction ta = new TransitionAction();

		Collection<State> reachedstates = new HashSet<State>();
		Collection<State> totalstates = new HashSet<State>();
		totalstates.addAll(l.getStatesMap().values());

		// A single walk over the whole LTS. The states it leaves unmarked are the unreachable
		// ones.
		LTSUtils.parcours(l, sa, ta, true);
		reachedstates.addAll(LTSUtils.getMarkedStates(l, mark));
		LTSUtils.removeMarks(l, mark);

		totalstates.removeAll(reachedstates);

		if(totalstates.size() > 0) {
			return totalstates;
		} else {
			return null;
		}
	}
}
