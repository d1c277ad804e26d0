// Stand-in for the IDE workspace: a plain version of org.eclipse.core.resources.IProject (see the README).
package org.eclipse.core.resources;

/**
 * A project: a folder directly under the workspace root, with src/, bin/ and lib/ inside.
 */
public interface IProject extends IResource {

	/** The file at the given path relative to the project (it need not exist). */
	IFile getFile(String name);
}
