package drasaro.chaine;

import costo.graph.ComponentVariable;
import costo.graph.Link;
import costo.graph.Service;
import costo.graph.ServiceIdentifier;
import costo.graph.Variable;

import drasaro.utils.NewTestHarnessCreatingProcessFrame;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * The state of the test harness being created, shared by its frame and components: the frame, the
 * service under test, the test intention, and the components of the harness.
 */
public class TUtile {

	public static final String UNASSIGNED = "unassigned";

	public static final String NEW_INPUT_VARIABLE = "New Input Variable";

	public static NewTestHarnessCreatingProcessFrame frame;

	public static TIntentionPanel intentionPanel;

	/**
	 * The service under test
	 */
	public static TService sut;

	/**
	 * The input variables bound to parameters of provided services, gathered when the assignments
	 * are counted
	 */
	public static List<Variable> inOutvarsUsed = new ArrayList<Variable>();

	/**
	 * The component variables whose services can be selected
	 */
	public static List<ComponentVariable> compVars = new ArrayList<ComponentVariable>();

	/**
	 * The components of the harness, by component variable, in creation order
	 */
	public static Map<ComponentVariable, TComponent> tcomponents = new LinkedHashMap<ComponentVariable, TComponent>();

	/**
	 * Starts a new harness in the frame, on the components whose services can be selected.
	 */
	public static void init(NewTestHarnessCreatingProcessFrame hframe, List<ComponentVariable> vars) {
		frame = hframe;
		intentionPanel = new TIntentionPanel();
		sut = null;
		inOutvarsUsed = new ArrayList<Variable>();
		compVars = vars;
		tcomponents = new LinkedHashMap<ComponentVariable, TComponent>();
	}

	/**
	 * The component of the harness for the variable, created on the first request
	 */
	public static TComponent getTComponent(ComponentVariable compVar) {
		TComponent tcomp = tcomponents.get(compVar);
		if (tcomp == null) {
			tcomp = new TComponent(compVar);
			tcomponents.put(compVar, tcomp);
		}
		return tcomp;
	}

	/**
	 * The first component variable whose component owns the service
	 */
	public static ComponentVariable getCompVarFromServ(Service serv) {
		for (ComponentVariable compVar : compVars) {
			if (compVar.getComponentType() == serv.getOwner()) {
				return compVar;
			}
		}
		return null;
	}

	/**
	 * The provided end of the assembly link whose required end is the given service, or null when
	 * its component is in no assembly or the service is not linked.
	 */
	public static ServiceIdentifier getProvider(ServiceIdentifier required) {
		if (required.getCompVar().getContext() == null) {
			return null;
		}
		for (Link link : required.getCompVar().getContext().getLinks().values()) {
			if (link.getRequired().getCompVar() == required.getCompVar()
					&& link.getRequired().getServ() == required.getServ()) {
				return link.getProvided();
			}
		}
		return null;
	}

	/**
	 * Asks which input variable to assign to var: "unassigned", an input variable of its type or
	 * a new one, returned as a variable named "New Input Variable " and the name of var.
	 * @return the choice, or null when the dialog is cancelled
	 */
	public static Variable selectInputVariableToAssign(Variable var) {
		List<Object> choices = new ArrayList<Object>();
		choices.add(UNASSIGNED);
		for (Variable in : intentionPanel.getInputVariables()) {
			if (in.sameType(var)) {
				choices.add(in);
			}
		}
		choices.add(NEW_INPUT_VARIABLE);
		Object choice = JOptionPane.showInputDialog(frame, "Input variable assigned to " + var,
				"assign " + var.getName(), JOptionPane.QUESTION_MESSAGE, null, choices.toArray(),
				NEW_INPUT_VARIABLE);
		if (choice == null) {
			return null;
		}
		if (choice instanceof Variable) {
			return (Variable) choice;
		}
		if (choice.equals(UNASSIGNED)) {
			return new Variable(UNASSIGNED, var.getCtype());
		}
		return new Variable(NEW_INPUT_VARIABLE + " " + var.getName(), var.getCtype());
	}

	/**
	 * Counts the assigned values of all components of the harness, gathers the input variables
	 * used, and shows the count in the frame.
	 */
	public static void evaluateStateAssigments() {
		inOutvarsUsed.clear();
		int assigned = 0;
		int total = 0;
		for (TComponent tcomp : tcomponents.values()) {
			assigned += tcomp.getTotalAssigned();
			total += tcomp.getTotalToAssign();
		}
		frame.showAssignments(assigned, total);
	}
}
