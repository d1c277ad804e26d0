/*
 * Holds a component's internal composition: an assembly of named component variables, a map of
 * promotion links, a comment and the owning component. structureCompletion adds a "SELF" variable
 * typed as the owner to the assembly, gives the assembly the owner's file path, then completes its
 * structure and resolves its links. Owner and assembly must therefore be set before that call.
 * Visitors descend into the assembly only when visit returns true, and shallowCopy shares the
 * owner while copying the assembly and the promotion map.
 */
package costo.graph;

import costo.graph.visitors.KmlElementVisitor;

import java.util.ArrayList;
import java.util.HashMap;

public class Composition extends KmlStructuralElement {

	private String comment = "";
	private Component owner;

	private HashMap<String,Link> promotionLinks;

	private Assembly assembly;

	public Assembly getAssembly() {
		return assembly;
	}

	public void setAssembly(Assembly assembly) {
		this.assembly = assembly;
	}

	public void setPromotionLinks(HashMap<String, Link> promotionLinks) {
		this.promotionLinks = promotionLinks;
	}


	public Component getOwner() {
		return owner;
	}

	/**
	 * The owner is passed on to an assembly that is already set; setAssembly does not pass on an
	 * owner set earlier.
	 */
	public void setOwner(Component component) {
		owner = component;
		if(assembly != null) assembly.setOwner(component);
	}

	@Override
	public String toString() {
		String indent = "   ";
		String s = "COMPOSITION\n" + "    #"+comment+"\n";		
		s+=assembly.toString(indent);		
		s+=Spec.mapToString(promotionLinks, "Promotions", "", "\n"+indent,"");
		s+="END_COMPOSITION\n";
		return s;
	}

	public void structureCompletion() {
		// The SELF entry is added before the assembly's completion and link resolution so that
		// both steps see it among the named components.
		ComponentVariable enclosingComponentRef = new ComponentVariable("SELF", getOwner().getName(), 0, 0);
		enclosingComponentRef.setComponentType(getOwner());
		assembly.getNamedComponents().add(enclosingComponentRef);
		assembly.setFilePath(owner.getFilePath());
		assembly.structureCompletion();
		assembly.resolveLinks();		
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public void accept(KmlElementVisitor visitor) {
		if(visitor.visit(this))
			assembly.accept(visitor);
		
	}

	public ArrayList<ComponentVariable> getAssemblyNamedComponents() {	
		return assembly.getAssemblyNamedComponents();
	}

	/**
	 * Linear search over the assembly's named components by variable name; the first match's
	 * component type is returned, or null if no name matches.
	 */
	public Component getComponent(String compname) {
		for(ComponentVariable cv : getAssemblyNamedComponents()){
			if(cv.getVarName().equals(compname)){
				return cv.getComponentType();
			}
		}
		return null;
	}

	/**
	 * HashMap.clone gives a new map that shares the same Link objects, so links are not
	 * duplicated.
	 */
	public Composition shallowCopy() {
		Composition c = new Composition();
		Assembly ass = assembly.shallowCopy();
		c.setAssembly(ass);
		ass.setOwner(getOwner());
		c.comment = comment;
		c.owner = owner;
		if (promotionLinks != null)
			c.promotionLinks = (HashMap<String, Link>) promotionLinks.clone();
		else
			c.promotionLinks = null;
		
		return c;
	}



	public ComponentVariable getComponentVariable(String name) {
		return assembly.getComponentVariable(name);
	}
}
