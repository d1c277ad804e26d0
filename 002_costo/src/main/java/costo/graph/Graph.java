/*
 * Holds transitions in a list in insertion order and states in a map keyed by name. addTransition
 * routes both endpoints through updateAndGetState, so each endpoint becomes the stored state of
 * that name. A state given again under a known name has its services merged into the stored one
 * instead of being added.
 */
package costo.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Represents a graph, mainly a transition list and a node list
 */

public class Graph extends KmlElement {
	protected ArrayList<Transition> transitionList = new ArrayList<Transition>();
	protected HashMap<String, State> stateMap = new HashMap<String, State>();

	public Graph() {
	}

	public void addTransition(Transition transition) {
		transitionList.add(transition);
		transition.setTarget(this.updateAndGetState(transition.getTarget()));
		transition.setSource(this.updateAndGetState(transition.getSource()));
		// The index is 1-based, so the third transition added gets 3; removeTransition does not
		// renumber the others.
		transition.setOptindex(transitionList.size());
	}

	public void addTransitions(ArrayList<Transition> transitions) {
		if(transitions == null)
			return;
		for (Transition element : transitions) {
			addTransition(element);
		}
	}

	/**
	 * 
	 * Add states to the Graph. If a state with the same name already exist, the
	 * services of the state are merged.
	 * 
	 * @param states
	 *            The States to add
	 */
	public void addStates(ArrayList<State> states) {
		for (State current : states) {
			updateState(current);
		}
	}

	public State updateAndGetState(State state) {
		if (stateMap.entrySet().contains(state))
			return state;
		// A state already known by this name is kept and gets the new state's services merged in;
		// the argument itself is not stored.
		State exist = stateMap.get(state.getName());
		if (exist == null) {
			this.addState(state);
			exist = state;
		} else {
			exist.updateServices(state);
		}
		return exist;
	}
	public void updateState(State state) {
		updateAndGetState(state);		
	}

	public void addState(State state) {
		// Replaces any state already stored under that name, without merging.
		stateMap.put(state.getName(), state);
	}

	public State addState(String name) {
		State noeud = new State(name);
		stateMap.put(name, noeud);
		return noeud;
	}

	public Transition getTransition(int num) {
		return transitionList.get(num);
	}

	public int getNbTransition() {
		return transitionList.size();
	}

	public Iterator<Transition> iteratorOnTransitions() {
		return transitionList.iterator();
	}

	public ArrayList<Transition> getTransitions() {
		return transitionList;
	}

	public State getState(String name) {
		return stateMap.get(name);
	}

	public int getNbState() {
		return stateMap.size();
	}

	public Iterator<State> iteratorOnStates() {
		return stateMap.values().iterator();
	}

	public HashMap<String, State> getStatesMap() {
		return stateMap;
	}

	public void removeTransition(Transition toremove) {
		transitionList.remove(toremove);
		// The transition is also removed from the outgoing list of its source and the incoming
		// list of its target.
		toremove.getSource().getOutGoingTransitions().remove(toremove);
		toremove.getTarget().getInComingTransitions().remove(toremove);
	}
}
