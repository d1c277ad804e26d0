package costolib.ui.utils;

import costo.graph.Component;
import costo.graph.ComponentFactory;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Base of the popup actions on a component file (.kcp) selected in the workbench. It keeps the
 * selected file, and loads the component from the file's location.
 */
public abstract class PopupActionOnComponent implements IObjectActionDelegate {

	private IFile selectedFile;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	/**
	 * Keeps the file of the selection; a selection holding no file leaves none selected.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		selectedFile = null;
		if (selection instanceof IStructuredSelection) {
			Object element = ((IStructuredSelection) selection).getFirstElement();
			if (element instanceof IFile) {
				selectedFile = (IFile) element;
			}
		}
	}

	public IFile getSelectedFile() {
		return selectedFile;
	}

	/**
	 * Loads the selected component with a new factory, which loads the DEFAULT library, searching
	 * the file's folder; each call loads it again. Null when no file is selected or it does not
	 * load.
	 */
	public Component getSelectedComponent() {
		if (selectedFile == null) {
			return null;
		}
		File file = selectedFile.getLocation().toFile();
		String name = file.getName();
		ComponentFactory factory = new ComponentFactory(name, file.getParent());
		return factory.getComponent(name.substring(0, name.lastIndexOf('.')));
	}
}
