package drasaro.chaine;

import costo.graph.ServiceIdentifier;
import costo.graph.Variable;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The test intention of the harness: its input variables, and the configuration values and
 * parameters each one is assigned to.
 */
public class TIntentionPanel extends JPanel {

	private List<Variable> inputVariables = new ArrayList<Variable>();

	/**
	 * configuration value or parameter -> input variable assigned to it
	 */
	private Map<Variable, Variable> assignments = new IdentityHashMap<Variable, Variable>();

	/**
	 * parameter -> its service (null for a configuration value)
	 */
	private Map<Variable, ServiceIdentifier> calls = new IdentityHashMap<Variable, ServiceIdentifier>();

	private JTextArea view = new JTextArea();

	public TIntentionPanel() {
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Input Variables"));
		view.setEditable(false);
		add(view);
	}

	public List<Variable> getInputVariables() {
		return inputVariables;
	}

	/**
	 * The new variable is named after what follows "New Input Variable" in its name, with a number
	 * added when an input variable already has that name, and becomes an input variable.
	 */
	public void createNewInputVariable(Variable absvar) {
		String base = absvar.getName().substring(TUtile.NEW_INPUT_VARIABLE.length()).trim();
		String name = base;
		for (int i = 1; getInputVariable(name) != null; i++) {
			name = base + i;
		}
		absvar.setName(name);
		inputVariables.add(absvar);
		refresh();
	}

	public Variable getInputVariable(String name) {
		for (Variable v : inputVariables) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Assigns the input variable absvar to var, a parameter of called or a configuration value
	 * (called is null); "unassigned" removes the assignment of var.
	 */
	public void assignStateVar(Variable absvar, Variable var, ServiceIdentifier called) {
		if (absvar.getName().equals(TUtile.UNASSIGNED)) {
			assignments.remove(var);
			calls.remove(var);
		} else {
			assignments.put(var, absvar);
			calls.put(var, called);
		}
		refresh();
	}

	/**
	 * One line per input variable: its declaration and what it is assigned to.
	 */
	private void refresh() {
		String text = "";
		for (Variable in : inputVariables) {
			text += in.getName() + " : " + in.getType() + "  <-";
			for (Variable var : assignments.keySet()) {
				if (assignments.get(var) == in) {
					text += " " + (calls.get(var) == null ? "configuration " : calls.get(var) + ".") + var.getName();
				}
			}
			text += "\n";
		}
		view.setText(text);
	}
}
