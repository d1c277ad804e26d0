// Stand-in for the IDE workspace: a plain version of org.eclipse.core.resources.ResourcesPlugin with
// only the members that the parts call. It replaces the real jar in tests and examples, where no
// workbench runs (the real getWorkspace() throws there). See the README.
package org.eclipse.core.resources;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Gives the workspace. Its root is the folder named by the system property {@value #ROOT_PROPERTY}
 * (read at each call), or the working directory; each folder directly under it is a project.
 */
public final class ResourcesPlugin {

	/** The system property naming the workspace root folder. */
	public static final String ROOT_PROPERTY = "workspace.root";

	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		File root = new File(System.getProperty(ROOT_PROPERTY, System.getProperty("user.dir")))
				.getAbsoluteFile();
		return () -> new Root(root);
	}

	/** What every stand-in resource shares: a file or folder on disk. */
	private abstract static class Res implements IResource {
		final File file;

		Res(File file) {
			this.file = file;
		}

		@Override
		public String getName() {
			return file.getName();
		}

		@Override
		public IPath getLocation() {
			return new org.eclipse.core.runtime.Path(file.getAbsolutePath());
		}

		@Override
		public boolean exists() {
			return file.exists();
		}

		@Override
		public String toString() {
			return getClass().getSimpleName() + " " + file;
		}

		@Override
		public boolean equals(Object o) {
			return o != null && o.getClass() == getClass() && ((Res) o).file.equals(file);
		}

		@Override
		public int hashCode() {
			return file.hashCode();
		}
	}

	private static final class Root extends Res implements IWorkspaceRoot {
		Root(File file) {
			super(file);
		}

		@Override
		public String getName() {
			return "";
		}

		@Override
		public int getType() {
			return ROOT;
		}

		@Override
		public IPath getFullPath() {
			return new org.eclipse.core.runtime.Path("/");
		}

		@Override
		public IProject getProject() {
			return null;
		}

		@Override
		public IProject getProject(String name) {
			return new Project(new File(file, name));
		}

		@Override
		public IProject[] getProjects() {
			File[] dirs = file.listFiles(File::isDirectory);
			if (dirs == null)
				return new IProject[0];
			Arrays.sort(dirs);
			return Arrays.stream(dirs).map(Project::new).toArray(IProject[]::new);
		}

		@Override
		public IResource findMember(String name) {
			String[] segments = name.replace('\\', '/').replaceAll("^/+|/+$", "").split("/+");
			if (segments.length == 0 || segments[0].isEmpty())
				return this;
			Project project = new Project(new File(file, segments[0]));
			if (!project.file.isDirectory())
				return null;
			if (segments.length == 1)
				return project;
			File member = new File(project.file, String.join(File.separator,
					Arrays.copyOfRange(segments, 1, segments.length)));
			if (member.isFile())
				return new FileRes(member, project);
			if (member.isDirectory())
				return new Folder(member, project);
			return null;
		}

		@Override
		public IFile getFileForLocation(IPath location) {
			Path root = file.toPath().normalize();
			Path target = new File(location.toOSString()).getAbsoluteFile().toPath().normalize();
			if (!target.startsWith(root) || target.getNameCount() < root.getNameCount() + 2)
				return null;
			Project project = new Project(root.resolve(target.getName(root.getNameCount())).toFile());
			return new FileRes(target.toFile(), project);
		}

		@Override
		public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException {
			for (IProject p : getProjects())
				p.refreshLocal(depth, monitor);
		}
	}

	private static final class Project extends Res implements IProject {
		Project(File file) {
			super(file);
		}

		@Override
		public int getType() {
			return PROJECT;
		}

		@Override
		public IPath getFullPath() {
			return new org.eclipse.core.runtime.Path("/" + getName());
		}

		@Override
		public IProject getProject() {
			return this;
		}

		@Override
		public IFile getFile(String name) {
			return new FileRes(new File(file, name), this);
		}

		@Override
		public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException {
			build(file);
		}
	}

	/** A file or folder inside a project. */
	private static class Member extends Res {
		final Project project;

		Member(File file, Project project) {
			super(file);
			this.project = project;
		}

		@Override
		public int getType() {
			return FOLDER;
		}

		@Override
		public IPath getFullPath() {
			String rel = project.file.toPath().relativize(file.toPath()).toString()
					.replace(File.separatorChar, '/');
			return new org.eclipse.core.runtime.Path("/" + project.getName() + "/" + rel);
		}

		@Override
		public IProject getProject() {
			return project;
		}

		/** The IDE's builder compiles the whole project after a change anywhere in it. */
		@Override
		public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException {
			build(project.file);
		}
	}

	private static final class Folder extends Member {
		Folder(File file, Project project) {
			super(file, project);
		}
	}

	private static final class FileRes extends Member implements IFile {
		FileRes(File file, Project project) {
			super(file, project);
		}

		@Override
		public int getType() {
			return FILE;
		}
	}

	/**
	 * What the IDE's Java builder does for a project: compiles src/**&#47;*.java into bin/. Returns
	 * whether the compile succeeded (true when there is nothing to compile); errors are printed.
	 */
	static boolean build(File project) {
		File src = new File(project, "src");
		if (!src.isDirectory())
			return true;
		List<String> sources;
		try (Stream<Path> walk = Files.walk(src.toPath())) {
			sources = walk.filter(p -> p.toString().endsWith(".java")).map(Path::toString).sorted()
					.collect(Collectors.toList());
		} catch (IOException e) {
			System.err.println("workspace stand-in: cannot list " + src + ": " + e);
			return false;
		}
		if (sources.isEmpty())
			return true;
		File bin = new File(project, "bin");
		bin.mkdirs();
		List<String> classpath = new ArrayList<>();
		classpath.add(bin.getPath());
		File[] jars = new File(project, "lib").listFiles((d, n) -> n.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars)
				classpath.add(jar.getPath());
		}
		classpath.add(System.getProperty("java.class.path"));
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		if (compiler == null) {
			System.err.println("workspace stand-in: no Java compiler in this runtime (a JRE, not a JDK)");
			return false;
		}
		List<String> args = new ArrayList<>(Arrays.asList("-d", bin.getPath(), "-encoding", "UTF-8",
				"-nowarn", "-cp", String.join(File.pathSeparator, classpath)));
		args.addAll(sources);
		int rc = compiler.run(null, System.out, System.err, args.toArray(new String[0]));
		if (rc != 0)
			System.err.println("workspace stand-in: the build of " + project + " failed");
		return rc == 0;
	}
}
