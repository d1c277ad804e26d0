/*
 * Shows the services of one component variable's type as unticked names and turns the ticked names
 * back into service identifiers bound to that variable.
 */
package drasaro.utils;

import costo.graph.ComponentVariable;
import costo.graph.Service;
import costo.graph.ServiceIdentifier;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JCompServSelector extends JPanel {
	JCheckPanel checkServPanel;
	private ComponentVariable compVar;
	public JCompServSelector(ComponentVariable comp) {
		compVar = comp;
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), comp.toString()));
		ArrayList<String> servNamesList = new ArrayList<String>();
		// Only services meeting criterion 1 of the component type are offered.
		for(Service s : comp.getComponentType().getServicesMeetingCriterion(1))
			servNamesList.add(s.getName());
		checkServPanel = new JCheckPanel(servNamesList,false);
		add(checkServPanel);
	}
	
	public ArrayList<ServiceIdentifier> getSelected(){
		ArrayList<ServiceIdentifier> slist = new ArrayList<ServiceIdentifier>();
		// Each ticked name is looked up again on the type and paired with compVar.
		for(Object s: checkServPanel.getSelected())
			slist.add(new ServiceIdentifier(compVar,compVar.getComponentType().getService((String) s)));
		return slist;
	}
}
