package costolib.ui.interfaces;

import costo.graph.Component;
import costo.graph.KmlElement;

/**
 * An action that the IDE host runs on a loaded component.
 */
public interface IComponentActor {

	/**
	 * @param relativePath the component file's path relative to its project
	 */
	public void doSomethingWithComponent(Component comp, KmlElement currentSelection, String relativePath);

	public boolean isApplicableFor(KmlElement currentSelection);
}
