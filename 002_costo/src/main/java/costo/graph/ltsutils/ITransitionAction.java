/*
 * Callback that a traversal runs on each transition it follows.
 */
package costo.graph.ltsutils;

import costo.graph.Transition;

public interface ITransitionAction {
	public abstract void doStuff(Transition s);
}
