/*
 * Callback run on each state a traversal visits; getMark names its visited flag.
 */
package costo.graph.ltsutils;

import costo.graph.State;

public interface IStateAction {
	public abstract void doStuff(State s);
	public abstract String getMark();
}
