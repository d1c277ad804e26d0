/*
 * Builds a tree of named instances of Component types: addSubInstance links a child to its parent
 * in both directions, and toString prints the tree depth-first as one "name : type" line per
 * instance, each level indented two more spaces.
 */
package costo.graph;

import java.util.ArrayList;
import java.util.Iterator;

public class ComponentInstance {

	private Component type;
	private String name;
	private ComponentInstance owner;
	private ArrayList<ComponentInstance> subinstances;

	public ComponentInstance(Component type, String name) {
		this.type = type;
		this.name = name;
		subinstances = new ArrayList<ComponentInstance>();
	}

	public ComponentInstance getOwner() {
		return owner;
	}

	public void setOwner(ComponentInstance instance) {
		owner = instance;
	}

	public Component getType() {
		return type;
	}

	public void setType(Component type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Iterator<ComponentInstance> getSubinstances() {
		return subinstances.iterator();
	}

	public void addSubInstance(ComponentInstance ci) {
		subinstances.add(ci);
		ci.setOwner(this);
	}

	/**
	 * Replaces the children wholesale without setting their owner, unlike addSubInstance.
	 */
	public void setSubinstances(ArrayList<ComponentInstance> subinstances) {
		this.subinstances = subinstances;
	}

	/**
	 * Example: root "r" of type Sys with one child "c" of type Cpu gives "r : Sys\n  c : Cpu\n".
	 */
	protected String toIndentString(String indent) {
		String s = indent + name + " : " + type.getName() + "\n";

		for (ComponentInstance element : subinstances) {
			s += element.toIndentString(indent + "  ");
		}
		return s;
	}

	@Override
	public String toString() {
		return toIndentString("");

	}

}
