/*
 * Runs the mutation analysis end to end on copies of the thermostat harness. Each test calls fresh
 * to get its own project folder and set workspace.root, loads the harness through TestProjects,
 * then runs MutationAnalysis or MutantCreator and checks the files, printed output and Swing
 * windows they leave. The helpers read and write UTF-8 files line by line, and they check that two
 * texts differ in exactly one comparison token. Windows are disposed after every test, so a window
 * check in one test never sees a window from an earlier one.
 */
package branetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import branetra.mut.MutantCreator;
import branetra.mut.Utile;
import branetra.utils.ModeChoiceFrame;

import costo.graph.Component;

import dallevio.Kml2JavaComponentActor1;
import dallevio.TestProjects;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The mutation analysis on the shipped harness 002_costo/spec/mutation/thermo (THThermostat, whose
 * c_cut : Thermostat has three comparisons in the guards of regulate), each test on a fresh copy.
 * Windows and dialogs open: run under Xvfb.
 */
public class MutationAnalysisTest {

	/**
	 * This path is relative, so the tests must run with the module folder as the working
	 * directory.
	 */
	static final File THERMO = new File("../002_costo/spec/mutation/thermo");
	/**
	 * Both spellings are listed, the kcp forms "=" and "<>" and the Java forms "==" and "!=",
	 * because oneOperatorChanged compares both mutated kcp guards and generated Java lines.
	 */
	static final Set<String> COMPARISONS = new HashSet<>(Arrays.asList("=", "<>", "<", "<=", ">", ">=", "==", "!="));

	@After
	public void closeWindows() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test
	public void analysisCopiesCompilesTheOriginalAndWritesOneMutantPerComparison() throws Exception {
		File project = fresh("analysis");
		Component th = TestProjects.load(project, "THThermostat");
		new MutationAnalysis().doSomethingWithComponent(th, th, "spec/THThermostat.kcp");

		File spec = new File(project, "spec");
		// Each harness file must have a line-for-line identical copy under spec/original.
		for (String f : new String[] { "THThermostat.kcp", "Thermostat.kcp", "Modes/types.klt" })
			assertEquals(f, lines(new File(spec, f)), lines(new File(spec, "original/" + f)));
		// Runs the compiled original launcher. Its printed lines must include "h1 = 6" and "h2 =
		// 0".
		TestProjects.Run launcher = TestProjects.run(new File(project, "bin"), "spec.original.THThermostat.LauncherTHThermostat");
		assertTrue(launcher.toString(), launcher.lines.containsAll(Arrays.asList("h1 = 6", "h2 = 0")));
		assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ModeChoiceFrame && w.isShowing()));

		List<String> kcp = lines(new File(spec, "Thermostat.kcp"));
		List<String> java = lines(new File(project, "src/spec/original/THThermostat/Thermostat.java"));
		// There must be three mutants, one for each comparison in the guards of regulate.
		assertEquals(3, new File(spec, "mutants").list().length);
		Set<String> changed = new HashSet<>();
		for (int n = 1; n <= 3; n++) {
			// the guard's line alone gives way to a marker, the mutated transition and the marker
			String marker = "//////////// MUTANT #" + n + "# //////////";
			List<String> m = lines(new File(spec, "mutants/Mutant" + n + "/Thermostat.kcp"));
			// Since everything before it is unchanged, the marker's index equals the original
			// guard line's index. For example, a guard at index 10 gives the marker at 10, the new
			// transition at 11 and the marker again at 12, and the original's lines from 11 on
			// follow at 13.
			int at = m.indexOf(marker);
			assertEquals(kcp.subList(0, at), m.subList(0, at));
			assertEquals(marker, m.get(at + 2));
			assertEquals(kcp.subList(at + 1, kcp.size()), m.subList(at + 3, m.size()));
			// After "   //Old: " the mutated line repeats the original guard, with && written as
			// "and".
			String[] mutated = m.get(at + 1).split("   //Old: ");
			assertEquals(guard(kcp.get(at)).replace("&&", "and"), mutated[1]);
			// The key pairs the line index with the token position, so three distinct keys prove
			// that three different comparisons were mutated, even if two share a line.
			changed.add(at + ":" + oneOperatorChanged(mutated[1], guard(mutated[0])));

			// its Java differs from the original's by that operator, in the transition's comment and test
			List<String> mj = lines(new File(project, "src/spec/mutants/Mutant" + n + "/THThermostat/Thermostat.java"));
			assertEquals(java.size(), mj.size());
			int diffs = 0;
			// oneOperatorChanged fails through its assertions on any other kind of difference, so
			// such a line fails the test instead of going uncounted.
			for (int i = 1; i < java.size(); i++) // line 0 is the package
				if (!java.get(i).equals(mj.get(i)) && oneOperatorChanged(java.get(i), mj.get(i)) >= 0)
					diffs++;
			assertEquals("mutant " + n, 2, diffs);
			assertTrue(new File(project, "bin/spec/mutants/Mutant" + n + "/THThermostat/MutationTHThermostat.class").isFile());
		}
		assertEquals("each mutant changes another comparison", 3, changed.size());
	}

	@Test
	public void launchMutantRunsTheMutationLauncherOfTheMutant() throws Exception {
		File project = fresh("launch");
		// spec/original is created here because no analysis has run to create it.
		new File(project, "spec/original").mkdir();
		Component th = TestProjects.load(project, "THThermostat");
		MutantCreator creator = new MutantCreator(th);
		assertTrue(creator.generateNewMutant());
		th.setFilePath(creator.getMutantDir() + "/THThermostat.kcp");
		Kml2JavaComponentActor1 actor = new Kml2JavaComponentActor1();
		actor.doSomethingWithComponent(th, th, "spec/mutants/Mutant1/THThermostat.kcp");

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is captured in UTF-8 and restored in finally, so a failing launch cannot
		// leave it redirected for later tests.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			creator.launchMutant(actor.getSourceDir(), actor.getExportPackage());
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString("UTF-8");
		assertTrue(printed, printed.startsWith("mutant 1 (" + creator.getMutantDir() + ")"));
		assertTrue(printed, printed.contains("\nh1 = ") && printed.contains("\nc_cut.mode = "));
	}

	@Test
	public void aMutatedTransitionToFKeepsItsLinesComma() throws Exception {
		File spec = new File(fresh("comma"), "spec");
		new File(spec, "original").mkdir();
		String kcp = String.join("\n", lines(new File(spec, "Thermostat.kcp")));
		// The transition's target becomes f, and the mutant must still end that line with the
		// comma after f.
		write(new File(spec, "Thermostat.kcp"), kcp.replace("18 - t} --> e1,", "18 - t} --> f,"));
		MutantCreator creator = new MutantCreator(TestProjects.load(spec.getParentFile(), "THThermostat"));
		assertTrue(creator.generateNewMutant());
		List<String> m = lines(new File(creator.getMutantDir(), "Thermostat.kcp"));
		String mutated = m.get(m.indexOf("//////////// MUTANT #1# //////////") + 1);
		assertTrue(mutated, mutated.endsWith("-->f,   //Old: t < 18"));
	}

	@Test
	public void noSutNameOrNoCutStopsWithItsMessage() throws Exception {
		File spec = new File(fresh("stops"), "spec");
		// An .info file that has no sut_name line.
		write(new File(spec, "data/THThermostat.info"), "# no sut_name\n");
		assertStops(TestProjects.load(spec.getParentFile(), "THThermostat"), "Can't find the SUT name in the '.info' file !");

		// With c_cut renamed to c, THNoCut has a SUT name but must still stop with the CUT
		// message.
		String noCut = String.join("\n", lines(new File(spec, "THThermostat.kcp"))).replace("c_cut", "c");
		write(new File(spec, "THNoCut.kcp"), noCut.replace("THThermostat", "THNoCut"));
		write(new File(spec, "data/THNoCut.info"), "sut_name=regulate\n");
		assertStops(TestProjects.load(spec.getParentFile(), "THNoCut"), "Can't set CUT Component!");
	}

	/** MutantCreator on th is not ok, after one error dialog (closed here) with the given message. */
	private static void assertStops(Component th, String message) throws Exception {
		List<String> shown = new ArrayList<>();
		// Polls every 50 ms for a showing JDialog, records its JOptionPane message and disposes it
		// on the event thread, which lets the constructor's dialog return. An interrupt ends the
		// loop through the InterruptedException, which is swallowed.
		Thread closer = new Thread(() -> {
			try {
				while (true) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing()) {
							shown.add(String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage()));
							SwingUtilities.invokeAndWait(w::dispose);
						}
					Thread.sleep(50);
				}
			} catch (Exception stop) {
			}
		});
		// As a daemon, a stuck closer thread cannot keep the JVM running.
		closer.setDaemon(true);
		closer.start();
		MutantCreator creator = new MutantCreator(th);
		closer.interrupt();
		// Joining ensures the closer has finished adding to shown before the list is read here.
		closer.join();
		assertFalse(creator.isOk());
		assertEquals(1, shown.size());
		assertTrue(shown.get(0), shown.get(0).startsWith(message));
	}

	/** A copy of the shipped project in a workspace of its own, which becomes the stand-in's root. */
	static File fresh(String name) throws IOException {
		// nanoTime keeps each workspace folder distinct across tests and runs.
		File ws = new File("target/test-workspaces/" + name + "-" + System.nanoTime()).getAbsoluteFile();
		File project = new File(ws, "thermo");
		Utile.copyFolder(THERMO, project);
		// workspace.root is a global property, so it points at whichever test called fresh last.
		System.setProperty("workspace.root", ws.getPath());
		return project;
	}

	/** The index of the one token (split at blanks and brackets) that differs, both comparisons. */
	private static int oneOperatorChanged(String a, String b) {
		// Splits at blanks and brackets. For example, "t < 18" against "t <= 18" gives [t, <, 18]
		// and [t, <=, 18], and the method returns 1. Equal texts return -1.
		String[] x = a.trim().split("[\\s()\\[\\]{}]+"), y = b.trim().split("[\\s()\\[\\]{}]+");
		assertEquals(a + " / " + b, x.length, y.length);
		int at = -1;
		for (int i = 0; i < x.length; i++)
			if (!x[i].equals(y[i])) {
				assertTrue(a + " / " + b, at < 0 && COMPARISONS.contains(x[i]) && COMPARISONS.contains(y[i]));
				at = i;
			}
		return at;
	}

	private static String guard(String transition) {
		// Returns the text between the first '[' and the first ']'.
		return transition.substring(transition.indexOf('[') + 1, transition.indexOf(']'));
	}

	private static List<String> lines(File f) throws IOException {
		return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
	}

	private static void write(File f, String text) throws IOException {
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
