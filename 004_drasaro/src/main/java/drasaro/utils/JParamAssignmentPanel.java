package drasaro.utils;

import costo.graph.Service;
import costo.graph.Variable;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Three-column grid: the assign button and two headers, then per parameter an empty cell, a label
 * and an editable name field. Each field starts with the parameter name.
 */
public class JParamAssignmentPanel extends JPanel {

	Map<Variable, JTextField> paramToName = new HashMap<Variable,JTextField>();
	private NewTestHarnessCreatingProcessFrame frame;

	public JParamAssignmentPanel(Service serv ) {
		// Parameters must be non-null; the action only builds this panel for a non-empty list.
		ArrayList<Variable> params = serv.getParameters();

		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Parameters"));
		setLayout(new GridLayout(0,3, 10, 10));	
		
		//TODO add parameter option button
		JButton assignButton = new JButton("assign");
		add(assignButton);
		add(new JLabel("Parameter Name"));
		add(new JLabel("Abstract Name"));
		for(Variable param: params){
			add(new JLabel());
			add(new JLabel(param.toString()));
			JTextField abstrName = new JTextField(param.getName());
			// Callers read the current, possibly edited, text through getParamToName.
			paramToName .put(param,abstrName);
			add(abstrName );
		}
	}
	
	JPanel getParamAssigner(Variable v) {
		JButton assignButton = new JButton("assign");
		assignButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		
		add(assignButton);
		return null;
	}

	public Map<Variable, JTextField> getParamToName() {
		return paramToName;
	}

}
