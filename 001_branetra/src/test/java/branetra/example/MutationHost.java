package branetra.example;

import branetra.MutationAnalysis;

import costo.graph.Component;

import dallevio.example.ExportHost;

import java.awt.Window;
import java.io.File;

/**
 * Plays the IDE's part for the mutation analysis, and no more: loads the test harness of
 * {@code <project>/spec/<Harness>.kcp} as ExportHost does for the export, and hands it to
 * MutationAnalysis with the relative path {@code spec/<Harness>.kcp}. The analysis fills
 * {@code spec/original} and {@code spec/mutants/Mutant<n>}, and the workspace stand-in compiles their
 * Java into {@code <project>/bin}. The test data window it opens is closed at the end, as the user
 * would close it.
 * <p>
 * Arguments: {@code <project folder> <Harness> [<KmlLibs folder>]}. The workspace root is the
 * project's parent folder unless the system property workspace.root says otherwise.
 */
public class MutationHost {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: MutationHost <project folder> <Harness> [<KmlLibs folder>]");
			System.exit(2);
		}
		File project = new File(args[0]).getAbsoluteFile();
		String name = args[1];
		String libs = args.length > 2 ? args[2] : ExportHost.findKmlLibs();
		if (System.getProperty("workspace.root") == null)
			System.setProperty("workspace.root", project.getParent());

		Component comp = ExportHost.load(project, name, libs);
		if (comp == null) {
			System.err.println("cannot load " + name + " from " + new File(project, "spec"));
			System.exit(1);
		}
		new MutationAnalysis().doSomethingWithComponent(comp, comp, "spec/" + name + ".kcp");

		File[] mutants = new File(project, "spec/mutants").listFiles();
		System.out.println("mutants: " + (mutants == null ? 0 : mutants.length) + " in " + new File(project, "spec/mutants"));
		for (Window w : Window.getWindows())
			w.dispose();
	}
}
