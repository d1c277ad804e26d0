package drasaro.utils;

import costo.graph.Service;
import costo.graph.ServiceIdentifier;

import drasaro.chaine.TUtile;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Two-column grid, one row per service that the selected service requires: its signature, and the
 * service its assembly links it to, or "unassigned".
 */
public class JRequiredAssignmentPanel extends JPanel {

	public JRequiredAssignmentPanel(ServiceIdentifier sid) {
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Required Services"));
		setLayout(new GridLayout(0, 2, 10, 10));
		for (Service required : sid.getServ().getRequired()) {
			ServiceIdentifier provider = TUtile.getProvider(new ServiceIdentifier(sid.getCompVar(), required));
			add(new JLabel(required.getSignature()));
			add(new JLabel(provider == null ? TUtile.UNASSIGNED : provider.toString()));
		}
	}
}
