package drasaro.chaine;

import costo.graph.Service;
import costo.graph.ServiceIdentifier;
import costo.graph.Variable;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A service of a component of the test harness. For a provided service, servParams holds the input
 * variable bound to each parameter and to the result variable, by name (null while unassigned);
 * for a required service, tassignment holds the provided service it is linked to.
 */
public class TService {

	private ServiceIdentifier sid;
	private ITComponent owner;

	private Map<String, Variable> servParams = new LinkedHashMap<String, Variable>();

	/**
	 * The provided service assigned to this required service, null while unassigned
	 */
	TService tassignment = null;

	private JLabel assignmentLabel = new JLabel("unassigned");

	/**
	 * Every parameter and the result variable start unassigned.
	 */
	public TService(ServiceIdentifier sid, ITComponent owner) {
		this.sid = sid;
		this.owner = owner;
		if (getService().getParameters() != null) {
			for (Variable param : getService().getParameters()) {
				servParams.put(param.getName(), null);
			}
		}
		if (getService().getResultVar() != null) {
			servParams.put(getService().getResultVar().getName(), null);
		}
	}

	public ServiceIdentifier getSid() {
		return sid;
	}

	public Service getService() {
		return sid.getServ();
	}

	public ITComponent getOwner() {
		return owner;
	}

	public Map<String, Variable> getServParams() {
		return servParams;
	}

	/**
	 * One row per parameter: a button choosing the input variable bound to it, and its
	 * declaration.
	 */
	public JPanel getProvPanel() {
		JPanel provPanel = new JPanel();
		provPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Service " + getService().getSignature()));
		provPanel.setLayout(new GridLayout(0, 2, 10, 10));
		if (getService().getParameters() == null) {
			return provPanel;
		}
		for (final Variable var : getService().getParameters()) {
			final JButton assignButton = new JButton("unassigned");
			assignButton.setName(var.getName());
			assignButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Variable absvar = TUtile.selectInputVariableToAssign(var);
					if (absvar == null) {
						return;
					}
					if (absvar.getName().startsWith(TUtile.NEW_INPUT_VARIABLE)) {
						TUtile.intentionPanel.createNewInputVariable(absvar);
					}
					TUtile.intentionPanel.assignStateVar(absvar, var, sid);
					assignButton.setText(absvar.getName());
					servParams.put(var.getName(), absvar.getName().equals(TUtile.UNASSIGNED) ? null : absvar);
					TUtile.evaluateStateAssigments();
				}
			});
			provPanel.add(assignButton);
			provPanel.add(new JLabel(var.toString()));
		}
		return provPanel;
	}

	/**
	 * Adds the row of this required service to the view (three columns): the service, its
	 * signature and the service assigned to it.
	 */
	public void getRequiredView(JPanel reqview) {
		reqview.add(new JLabel(sid.toString()));
		reqview.add(new JLabel(getService().getSignature()));
		reqview.add(assignmentLabel);
	}

	/**
	 * Links this required service to the provided service that serves it.
	 */
	public void setAssignment(TService provider) {
		tassignment = provider;
		assignmentLabel.setText(provider == null ? "unassigned" : provider.getSid().toString());
	}

	/**
	 * A required service is assigned when linked, a provided one when all its parameters are.
	 */
	public boolean isAssigned() {
		if (getService().isRequired()) {
			return tassignment != null;
		}
		Variable result = getService().getResultVar();
		for (String key : servParams.keySet()) {
			if (servParams.get(key) == null && (result == null || !key.equals(result.getName()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the ends of the link of this required service: "required" and "provided" (null
	 * while unassigned)
	 */
	public Map<String, String> getLink() {
		Map<String, String> link = new HashMap<String, String>();
		link.put("required", sid.toString());
		link.put("provided", tassignment == null ? null : tassignment.getSid().toString());
		return link;
	}

	/**
	 * The same service of the same component variable
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof TService && ((TService) obj).getSid().equals(sid);
	}

	@Override
	public int hashCode() {
		return getService().hashCode();
	}
}
