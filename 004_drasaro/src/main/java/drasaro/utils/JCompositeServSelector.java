/*
 * Builds one service selector per sub-component of a composite, or a single one for a plain
 * component, and merges their selections. The action's selectService uses only the first
 * identifier this returns.
 */
package drasaro.utils;

import costo.graph.Component;
import costo.graph.ComponentVariable;
import costo.graph.Service;
import costo.graph.ServiceIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JCompositeServSelector extends JPanel {
	ArrayList<JCompServSelector> subsel = new ArrayList<JCompServSelector>();
	private Component comp;
	private List<ComponentVariable> subcomplist=null;
	public JCompositeServSelector(Component comp) {
		this.comp=comp;
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), comp.getName()));
		if (comp.isComposite()){
			// For a composite, each named component of the assembly except the component itself
			// gets its own titled sub-selector.
			subcomplist=comp.getComposition().getAssembly().getNamedComponentsWithoutSelf();
		}else{ 
			subcomplist= new ArrayList<ComponentVariable>();
			// A plain component is wrapped in a component variable with an empty name so the same
			// sub-selector can list its services.
			subcomplist.add(new ComponentVariable("", comp));
			}
		for(ComponentVariable cv:subcomplist){
			JCompServSelector sel = new JCompServSelector(cv);
			subsel.add(sel);
			add(sel);					
		}
	}

	public ArrayList<ServiceIdentifier> getSelected(){
		ArrayList<ServiceIdentifier> slist = new ArrayList<ServiceIdentifier>();
		for (JCompServSelector sel : subsel) {
			// Selections are concatenated in sub-selector order, so the first ticked service of
			// the first sub-component comes first.
			slist.addAll(sel.getSelected());
		}
		 return slist;
	}

	/**
	 * return the services selected in this selector
	 */
	public List<Service> getSelectedServices() {
		List<Service> slist = new ArrayList<Service>();
		for(ServiceIdentifier serv: this.getSelected()){
			// Drops the component variable and keeps only the service of each identifier.
			slist.add(serv.getServ());
		}
		return slist;
	}

	/**
	 * return the sub component listed in this selector
	 */
	public List<ComponentVariable> getSubcomplist() {
		return subcomplist;
	}
}
