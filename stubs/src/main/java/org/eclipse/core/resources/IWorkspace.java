// Stand-in for the IDE workspace: a plain version of org.eclipse.core.resources.IWorkspace (see the README).
package org.eclipse.core.resources;

public interface IWorkspace {

	IWorkspaceRoot getRoot();
}
