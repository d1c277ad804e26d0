// Stand-in for the IDE workspace: a plain version of org.eclipse.core.resources.IWorkspaceRoot (see the README).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

/**
 * The workspace root: a folder (system property workspace.root, default user.dir) whose
 * sub-folders are the projects.
 */
public interface IWorkspaceRoot extends IResource {

	/**
	 * The resource at the given path relative to the root, or null when nothing exists there. A
	 * single segment naming a folder gives that project.
	 */
	IResource findMember(String name);

	/** The project of that name (it need not exist). */
	IProject getProject(String name);

	/** The projects: the folders directly under the root. */
	IProject[] getProjects();

	/**
	 * The file at that absolute location, when it lies in a project of this workspace; otherwise
	 * null.
	 */
	IFile getFileForLocation(IPath location);
}
