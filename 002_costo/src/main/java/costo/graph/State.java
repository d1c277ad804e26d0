/*
 * Models a node of a service automaton: a name, the ServiceHooks attached to it, and its outgoing
 * and incoming Transitions. The single-transition add methods skip duplicates and set the
 * transition's source or target to this state, while the list setters and updateServices only
 * store. Equality and hash code go by name alone, so same-named states match in lists and hash
 * collections.
 */
package costo.graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A state node is a connection between services but only contains the services
 * it is associated to (used to display it in service automata).
 * Linked to : service transitions
 * Type of links : n - n
 * A state is composed of an id and 
 * an optional list of services 
 * associated to it
               	 
 * 	   
 * Name of the type of object : state
 */
public class State extends KmlElement{

	/**
	 * Initialised here, so every constructor starts with an empty hook list.
	 */
	private ArrayList<ServiceHook> services = new ArrayList<ServiceHook>();
	private LinkedList<Transition> outGoingTransitions;
	private LinkedList<Transition> inComingTransitions;

	public State()
	{
		setName("");
		outGoingTransitions = new LinkedList<Transition>();
		inComingTransitions = new LinkedList<Transition>();
	}

	public State twin(){
		return new State(this);
	}

	/**
	 * The lists are shallow copies: the copy holds the same Transition and ServiceHook objects,
	 * whose source and target still point at the state they were added to.
	 */
	public State(State clone) {
		setName(clone.getName());
		outGoingTransitions = (LinkedList<Transition>)(clone.outGoingTransitions.clone());
		inComingTransitions = (LinkedList<Transition>)(clone.inComingTransitions.clone());
		services  = ((ArrayList<ServiceHook>)(clone.services.clone()));
	}

	public State(String id)
	{
		setName(id);
		outGoingTransitions = new LinkedList<Transition>();
		inComingTransitions = new LinkedList<Transition>();
	}

	public String toLongString()
	{
		String s = getName();
		// e.g. name s1 with hooks h1,h2 gives "s1<h1,h2>"; no hooks gives just "s1".
		if (services!=null) s+=Spec.listToString(services,"<",",",">");
		return s;
	}

	public void addOutGoingTransition(Transition as)
	{
		// Duplicates are judged by Transition equals; only a new transition gets its source set to
		// this.
		if (!outGoingTransitions.contains(as)) {
			outGoingTransitions.add(as);
			as.setSource(this);
		}
	}

	public void addOutGoingTransitions(LinkedList<Transition> list)
	{
		for (Transition nt:list)
			addOutGoingTransition(nt);
	}

	public void addInComingTransitions(LinkedList<Transition> list)
	{
		for (Transition nt:list)
			addInComingTransition(nt);
	}

	public int getOutGoingDegree()
	{
		return outGoingTransitions.size();
	}

	public Iterator<Transition> iteratorOnOutGoingTransitions()
	{
		return outGoingTransitions.iterator();
	}



	public LinkedList<Transition> getOutGoingTransitions() {
		return outGoingTransitions;
	}

	public void addService(ServiceHook s)
	{
		services.add(s);
	}

	public ArrayList<ServiceHook> getServices()
	{
		return services;
	}

	public ServiceHook getService(int i)
	{
		return services.get(i);
	}


	public void setService(ArrayList<ServiceHook> al)
	{
		// Always replaces the list with a new one holding the same elements, so a null argument
		// leaves no hooks.
		services = new ArrayList<ServiceHook>();
		if (al==null) return;
		for (int i=0;i<al.size();i++)
		{
			services.add(al.get(i));
		}
	}

	/**
	 * Merges only states of the same name: hooks and outgoing transitions not yet present are
	 * appended, incoming transitions are untouched, and merged transitions keep their source.
	 */
	public void updateServices(State n)
	{
		// Si les noms ne coincident pas, pas bon
		if (!getName().equals(n.getName())) return;

		// Sinon met a jour les services
		if (services==null) services = new ArrayList<ServiceHook>();
		if (n.getServices()!=null)
			for (ServiceHook serv:n.getServices())
			{
				if (!services.contains(serv))
					services.add(serv);
			}
		// et les liens
		for (Transition arc:n.getOutGoingTransitions())
		{
			if (!outGoingTransitions.contains(arc)) {
				outGoingTransitions.add(arc);
			}
		}
	}

	public LinkedList<Transition> getInComingTransitions() {
		return inComingTransitions;
	}


	public void setInComingTransitions(
			LinkedList<Transition> inComingTransitions) {
		// Null becomes an empty list; the given list is stored itself, and its transitions'
		// targets are not set.
		if (inComingTransitions==null) 
			inComingTransitions = new LinkedList<>();
		this.inComingTransitions = inComingTransitions;
	}

	public void addInComingTransition(Transition temp) {
		if (!inComingTransitions.contains(temp)) {
			inComingTransitions.add(temp);
			temp.setTarget(this);
		}
	}

	public void setOutGoingTransitions(
			LinkedList<Transition> outGoingTransitions) {
		if (outGoingTransitions==null) 
			outGoingTransitions = new LinkedList<>();
		this.outGoingTransitions = outGoingTransitions;
	}
	
	/**
	 * Name-based equality; non-State objects fall back to the inherited check.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof State)
		{
			State other  = (State)obj;
			return other.getName().equals(getName());
		}
		return super.equals(obj);
	}
	
	/**
	 * Hashes the name to stay consistent with equals.
	 */
	public int hashCode() {
		return getName().hashCode();
	}	
	
	public String toString()
	{
		return getName();
	}



}
