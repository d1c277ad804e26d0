package dallevio.example;

import costo.graph.Component;
import costo.graph.ComponentFactory;

import dallevio.Kml2JavaComponentActor1;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Plays the IDE's part for the Java export, and no more: loads the component of
 * {@code <project>/spec/<Name>.kcp}, hands it to the actor with the relative path
 * {@code spec/<Name>.kcp} (the actor writes {@code <project>/src/spec/<Name>/*.java} and refreshes
 * the project, which the workspace stand-in compiles into {@code <project>/bin}), then runs
 * {@code spec.<Name>.Launcher<Name>} from {@code <project>/bin}, as "Run as Java application" would.
 * <p>
 * Arguments: {@code <project folder> <Name> [--check] [<KmlLibs folder>]}. With --check the actor
 * runs in context check mode: it prints the missing mappings and writes nothing. The workspace root
 * is the project's parent folder unless the system property workspace.root says otherwise; the
 * KmlLibs folder (holding DEFAULT) defaults to 002_costo/KmlLibs found from the working directory.
 */
public class ExportHost {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: ExportHost <project folder> <ComponentName> [--check] [<KmlLibs folder>]");
			System.exit(2);
		}
		File project = new File(args[0]).getAbsoluteFile();
		String name = args[1];
		boolean check = false;
		String libs = null;
		for (int i = 2; i < args.length; i++) {
			if (args[i].equals("--check"))
				check = true;
			else
				libs = args[i];
		}
		if (libs == null)
			libs = findKmlLibs();
		if (System.getProperty("workspace.root") == null)
			System.setProperty("workspace.root", project.getParent());

		Component comp = load(project, name, libs);
		if (comp == null) {
			System.err.println("cannot load " + name + " from " + new File(project, "spec"));
			System.exit(1);
		}
		String relativePath = "spec/" + name + ".kcp";

		Kml2JavaComponentActor1 actor = new Kml2JavaComponentActor1(check);
		actor.doSomethingWithComponent(comp, comp, relativePath);
		if (check) {
			System.out.println("missing mappings: " + actor.getMissingMappings());
			return;
		}
		String launcher = actor.getExportPackage() + ".Launcher" + name;
		System.out.println("exported to " + actor.getSourceDir() + "src, running " + launcher + ":");
		try (URLClassLoader loader = new URLClassLoader(
				new URL[] { new File(actor.getSourceDir() + "bin").toURI().toURL() }, null)) {
			Method main = loader.loadClass(launcher).getMethod("main", String[].class);
			main.invoke(null, (Object) new String[0]);
		} catch (InvocationTargetException e) {
			System.err.println("the launcher stopped: " + e.getCause());
			System.exit(1);
		}
	}

	/** Loads {@code <project>/spec/<name>.kcp} with the DEFAULT library of the given KmlLibs folder. */
	public static Component load(File project, String name, String kmlLibs) {
		ComponentFactory cf = new ComponentFactory();
		cf.setLibraryPath(kmlLibs.endsWith(File.separator) ? kmlLibs : kmlLibs + File.separator);
		cf.init();
		cf.setName("host");
		cf.setAbsSpecDir(new File(project, "spec").getAbsolutePath() + File.separator);
		Component comp = cf.getComponent(name);
		String errors = cf.getLogger().dumpAllErrors();
		if (!errors.isEmpty())
			System.err.print("load errors:\n" + errors);
		return comp;
	}

	/** 002_costo/KmlLibs seen from the working directory (the repository or one of its parts). */
	public static String findKmlLibs() {
		for (String candidate : new String[] { "002_costo/KmlLibs", "../002_costo/KmlLibs", "KmlLibs" }) {
			File f = new File(candidate, "DEFAULT");
			if (f.isDirectory())
				return f.getParentFile().getAbsolutePath() + File.separator;
		}
		throw new IllegalStateException("no KmlLibs/DEFAULT found from " + System.getProperty("user.dir"));
	}
}
