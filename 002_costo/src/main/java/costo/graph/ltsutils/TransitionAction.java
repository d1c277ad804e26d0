/*
 * Transition callback that does nothing, used as a base for actions that override it.
 */
package costo.graph.ltsutils;

import costo.graph.Transition;

public class TransitionAction implements ITransitionAction{

	public void doStuff(Transition t) {




	}

}
