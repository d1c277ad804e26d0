/*
 * Transition action that collapses a NOP transition when it is the only way into its target. The
 * target's outgoing transitions are appended to the source's list. The target's own list is
 * emptied, and the NOP transition is dropped from both the source and the LTS.
 */
package costo.graph.ltsutils;

import costo.graph.LTS;
import costo.graph.Label;
import costo.graph.Spec;
import costo.graph.Transition;

import java.util.LinkedList;

public class TransitionFiltering extends TransitionAction{

	private LTS lts;

	public TransitionFiltering(LTS l)
	{
		lts=l;
	}

	@Override
	public void doStuff(Transition t) {
		super.doStuff(t);
		Label lab=t.getLabel();
		// Only single-entry targets qualify, so no other path into the target loses the successors
		// being moved away.
		if (lab.getActionType()==Spec.NOP && t.getTarget().getInComingTransitions().size()==1)
		{
			System.err.println("REMOVE" + t);
			t.getSource().addOutGoingTransitions(t.getTarget().getOutGoingTransitions());

			t.getTarget().setOutGoingTransitions(new LinkedList<Transition>());
			t.getSource().getOutGoingTransitions().remove(t);
			lts.removeTransition(t);
		}

	}



}
