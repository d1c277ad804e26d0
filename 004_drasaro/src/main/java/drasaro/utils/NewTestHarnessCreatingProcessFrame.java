package drasaro.utils;

import costo.graph.Component;
import costo.graph.Service;
import costo.graph.ServiceIdentifier;
import costo.graph.Variable;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;

import drasaro.chaine.TComponent;
import drasaro.chaine.TService;
import drasaro.chaine.TUtile;
import drasaro.popup.actions.HarnessModelMappingCreatorAction;

import freemarker.template.SimpleHash;
import freemarker.template.SimpleSequence;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The creation of a test harness on a component. The first tab selects the service under test;
 * choosing it adds a tab for the component providing it and for each component providing one of
 * its required services, where configuration values and parameters are bound to the input
 * variables of the test intention. Generating writes the test component TEST_<SERVICE>.kcp next to
 * the component's file.
 */
public class NewTestHarnessCreatingProcessFrame extends JFrame {

	/**
	 * The tabs: service selection, test intention, then one per component of the harness
	 */
	public JTabbedPane tabPanel = new JTabbedPane();

	private HarnessModelMappingCreatorAction action;

	private JCompositeServSelector selector;

	private JPanel selectionPanel = new JPanel();

	private JLabel status = new JLabel("select the service under test");

	private JButton generateButton = new JButton("generate");

	public NewTestHarnessCreatingProcessFrame(Component comp, HarnessModelMappingCreatorAction action) {
		super("Test harness creation: " + comp.getName());
		this.action = action;
		selector = new JCompositeServSelector(comp);
		TUtile.init(this, selector.getSubcomplist());

		selectionPanel.setLayout(new BoxLayout(selectionPanel, BoxLayout.Y_AXIS));
		selectionPanel.add(selector);
		final JButton chooseButton = new JButton("choose");
		chooseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the first ticked service is used, and it is chosen once.
				if (selector.getSelected().isEmpty()) {
					return;
				}
				chooseButton.setEnabled(false);
				selectService(selector.getSelected().get(0));
			}
		});
		selectionPanel.add(chooseButton);
		tabPanel.addTab("Service under test", new JScrollPane(selectionPanel));
		tabPanel.addTab("Test intention", TUtile.intentionPanel);

		generateButton.setEnabled(false);
		generateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				generate();
			}
		});
		JPanel south = new JPanel(new BorderLayout());
		south.add(status, BorderLayout.CENTER);
		south.add(generateButton, BorderLayout.EAST);

		getContentPane().add(tabPanel, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Builds the harness of the service: the component providing it, with a tab, and for each of
	 * its required services linked in the assembly, the providing component with a tab.
	 */
	private void selectService(ServiceIdentifier sid) {
		selectionPanel.add(new JRequiredAssignmentPanel(sid));
		TComponent cut = TUtile.getTComponent(sid.getCompVar());
		TUtile.sut = new TService(sid, cut);
		cut.addProvided(TUtile.sut);
		cut.setVisible(true);
		for (TService required : cut.getRequired()) {
			ServiceIdentifier provider = TUtile.getProvider(required.getSid());
			if (provider != null) {
				TComponent tprov = TUtile.getTComponent(provider.getCompVar());
				TService tserv = new TService(provider, tprov);
				tprov.addProvided(tserv);
				required.setAssignment(tserv);
				if (!tprov.isVisible()) {
					tprov.setVisible(true);
				}
			}
		}
		generateButton.setEnabled(true);
		TUtile.evaluateStateAssigments();
		validate();
	}

	/**
	 * Shows how many configuration values, parameters and required services are assigned.
	 */
	public void showAssignments(int assigned, int total) {
		status.setText(assigned + " / " + total + " assigned");
	}

	/**
	 * Writes TEST_<SERVICE>.kcp through the generation of the action that opened the frame: the
	 * service under test and the services it requires, the call with the input variables bound to
	 * its parameters, and the input variables as variables of the test component.
	 */
	private void generate() {
		ArrayList<Service> called = new ArrayList<Service>();
		called.add(TUtile.sut.getService());
		called.addAll(TUtile.sut.getService().getRequired());
		Map<String, Variable> bound = new HashMap<String, Variable>(TUtile.sut.getServParams());
		SimpleSequence vars = new SimpleSequence();
		List<Variable> inputs = TUtile.intentionPanel.getInputVariables();
		for (Variable in : inputs) {
			SimpleHash var = new SimpleHash();
			var.put("name", in.getName());
			var.put("type", in.getType());
			vars.add(var);
		}
		CostoType returnCostoType = TUtile.sut.getService().getReturnCostoType();
		if (returnCostoType != null && returnCostoType != CostoVoid.instance) {
			SimpleHash var = new SimpleHash();
			var.put("name", "servresult");
			var.put("type", returnCostoType.getName());
			vars.add(var);
		}
		String written = action.generateTestHarness(called, bound, vars);
		status.setText("written " + written);
	}
}
