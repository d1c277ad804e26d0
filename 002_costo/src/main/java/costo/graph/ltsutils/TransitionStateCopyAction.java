/*
 * Traversal callback that rebuilds the visited graph inside another LTS. Used as both state and
 * transition action, each followed transition is copied with a twinned label. Its endpoints are
 * looked up by name in the target LTS and created there the first time they are needed.
 */
package costo.graph.ltsutils;

import costo.graph.LTS;
import costo.graph.State;
import costo.graph.Transition;

public class TransitionStateCopyAction extends StateAction implements ITransitionAction{



	private LTS lts;

	public TransitionStateCopyAction(LTS l)
	{
		super();
		lts=l;

	}

	public TransitionStateCopyAction(LTS l, String mark)
	{
		super(mark);
		lts=l;

	}

	/**
	 * The name is the key, so repeated calls for same-named states share one copy; for example two
	 * transitions into "S1" both end at a single "S1" in the target LTS.
	 */
	public State getState(State s)
	{
		State copy = lts.getState(s.getName());
		if (copy==null)
		{
			copy= new State(s.getName());
			lts.addState(copy);


		}
		return copy;
	}

	@Override
	public void doStuff(State s) {


		System.out.println(s);

	}
	@Override
	public void doStuff(Transition t) {

		// Prints the target before the copy is made, the same way visited states are printed.
		doStuff(t.getTarget());
		// ajout des transitions (et des states associes)
		State source=getState(t.getSource());
		State target=getState(t.getTarget());
		Transition tcopy = new Transition(source, target, t.getLabel().twin());
		lts.addTransition(tcopy);
		source.addOutGoingTransition(tcopy);
		target.addInComingTransition(tcopy);



	}



}
