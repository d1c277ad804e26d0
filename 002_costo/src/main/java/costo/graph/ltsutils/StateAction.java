/*
 * State callback that does nothing, carrying the mark that traversals store on each state they
 * visit.
 */
package costo.graph.ltsutils;

import costo.graph.State;

public class StateAction implements IStateAction{

	private String mark="";
	public String getMark() {
		return mark;
	}

	public StateAction(String mark)
	{
		this.mark=mark;
	}

	public StateAction()
	{

	}
	public void doStuff(State s) {


	}

}
