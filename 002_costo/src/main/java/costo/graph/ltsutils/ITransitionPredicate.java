/*
 * Test that decides which transitions NOPifyTransitions relabels as nop.
 */
package costo.graph.ltsutils;

import costo.graph.Transition;

public interface ITransitionPredicate {
	public abstract boolean checks(Transition t);
}
