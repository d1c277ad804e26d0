// Stand-in for the IDE workspace: a plain version of org.eclipse.core.resources.IFile (see the README).
package org.eclipse.core.resources;

/**
 * A file of a project, e.g. a selected .kcp file: getLocation() gives its path on disk and
 * getProject() its project.
 */
public interface IFile extends IResource {
}
