// Stand-in for the IDE workspace: a plain version of org.eclipse.core.resources.IResource with only
// the members that the parts call. It replaces the real jar in tests and examples (see the README).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A file, folder, project or the workspace root, backed by a plain file or folder on disk.
 */
public interface IResource {

	int DEPTH_ZERO = 0;
	int DEPTH_ONE = 1;
	int DEPTH_INFINITE = 2;

	int FILE = 0x1;
	int FOLDER = 0x2;
	int PROJECT = 0x4;
	int ROOT = 0x8;

	/** The last segment of the resource's path; "" for the workspace root. */
	String getName();

	/** One of FILE, FOLDER, PROJECT, ROOT. */
	int getType();

	/** The absolute path of the resource on disk. */
	IPath getLocation();

	/** The path inside the workspace, starting with the project's name, e.g. "/demo/spec/X.kcp". */
	IPath getFullPath();

	/** The project holding this resource; the project itself for a project; null for the root. */
	IProject getProject();

	boolean exists();

	/**
	 * In the IDE a refresh makes the workspace see what changed on disk, and its Java builder then
	 * compiles the project. The stand-in does that compile at once: the project's src/**&#47;*.java go
	 * into its bin/ with the JDK compiler (class path: the project's lib/*.jar and the running class
	 * path). Compile errors are printed, as the builder's problem markers would show them. The root
	 * refreshes every project under it.
	 */
	void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;
}
