package drasaro.chaine;

import costo.graph.ComponentVariable;

import java.util.List;
import java.util.Map;

/**
 * A component of the test harness: the services it provides and requires in the harness, and the
 * input variables bound to its configuration and to their parameters.
 */
public interface ITComponent {

	public ComponentVariable getCompVar();

	public void addProvided(TService tserv);

	public void removeProvided(TService tserv);

	public List<TService> getProvided();

	public List<TService> getRequired();

	/**
	 * @return true when every configuration value, parameter and required service is assigned
	 */
	public boolean isAssigned();

	public int getTotalToAssign();

	public int getTotalAssigned();

	public List<Map<String, String>> getLinks();

	public boolean isCut();

	public boolean isMock();

	public boolean isVisible();

	/**
	 * Shows the component as a tab of the harness creation frame
	 */
	public void setVisible(boolean visible);
}
