/*
 * Runs the actor's export end to end on fresh copies of the demo project. Each test checks the
 * written sources, whether they compile, and the lines the launcher prints in a new JVM. Further
 * specs are written inline by exportAndRun, covering constant and initialization order, a
 * configuration call through a link, and From and Def variables. A final test checks that check
 * mode writes nothing. In every expected list the component's own variables come in name order,
 * followed by each sub-component's variables prefixed with its instance name.
 */
package dallevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import costo.graph.Component;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The export job end to end, as the IDE runs it: the actor writes the sources under the project's
 * src/, the workspace (the stand-in here) compiles them into bin/, and the launcher prints the
 * variables that the autorun service computed.
 */
public class Kml2JavaComponentActor1Test {

	@Test
	public void exportsABasicComponentThatCompilesAndRuns() throws Exception {
		File project = TestProjects.freshDemo("basic");
		Component comp = TestProjects.load(project, "Counter");

		Kml2JavaComponentActor1 actor = new Kml2JavaComponentActor1();
		actor.doSomethingWithComponent(comp, comp, "spec/Counter.kcp");

		// The package comes from the relative path spec/Counter.kcp, with the extension dropped
		// and slashes turned into dots.
		assertEquals("spec.Counter", actor.getExportPackage());
		// The source dir is the project folder ending in a separator, to which src and bin are
		// appended.
		assertEquals(project.getPath() + File.separator, actor.getSourceDir());
		assertTrue(actor.getMissingMappings().isEmpty());
		File src = new File(project, "src/spec/Counter");
		for (String f : new String[] { "Counter.java", "LauncherCounter.java", "MutationCounter.java" })
			assertTrue(f + " written", new File(src, f).isFile());
		assertTrue("compiled into bin by the workspace refresh",
				new File(project, "bin/spec/Counter/LauncherCounter.class").isFile());
		// An empty class path shows that the generated code needs nothing beyond the JDK.
		assertTrue(TestProjects.compilesWithJdkAlone(new File(project, "src")));

		TestProjects.Run run = TestProjects.run(new File(project, "bin"), "spec.Counter.LauncherCounter");
		// The run's toString is the failure message, so a nonzero exit shows stdout and stderr.
		assertEquals(run.toString(), 0, run.exitCode);
		// By hand from Counter.kcp: run adds 3 while total < 10 (0, 3, 6, 9, 12: four steps), then
		// total >= 10 and 12 > 11 set big, then the while loop brings steps to 5.
		assertEquals(Arrays.asList("big = true", "steps = 5", "total = 12"), run.lines);
	}

	@Test
	public void exportsACompositeWhoseServiceCallsASubcomponentThroughALink() throws Exception {
		File project = TestProjects.freshDemo("composite");
		Component comp = TestProjects.load(project, "Shop");

		Kml2JavaComponentActor1 actor = new Kml2JavaComponentActor1();
		actor.doSomethingWithComponent(comp, comp, "spec/Shop.kcp");

		assertEquals("spec.Shop", actor.getExportPackage());
		File src = new File(project, "src/spec/Shop");
		assertTrue(new File(src, "Shop.java").isFile());
		// The sub-component cnt is a Counter, and its type is written into Shop's package beside
		// Shop.
		assertTrue("the sub-component type is exported too", new File(src, "Counter.java").isFile());
		assertTrue(TestProjects.compilesWithJdkAlone(new File(project, "src")));

		File bin = new File(project, "bin");
		TestProjects.Run run = TestProjects.run(bin, "spec.Shop.LauncherShop");
		assertEquals(run.toString(), 0, run.exitCode);
		// got := _addc!!addc(5) goes through link l1 to cnt.add, which adds 5 to total and sends
		// it back; paid := paid + got; then addc(2) makes cnt's total 7.
		assertEquals(Arrays.asList("got = 5", "paid = 5", "cnt.big = false", "cnt.steps = 0", "cnt.total = 7"),
				run.lines);

		// The mutation class takes a mutant number and a path, which it echoes in its first output
		// line.
		TestProjects.Run mutant = TestProjects.run(bin, "spec.Shop.MutationShop", "3", "/some/Mutant3");
		assertEquals(mutant.toString(), 0, mutant.exitCode);
		assertEquals("mutant 3 (/some/Mutant3)", mutant.lines.get(0));
		// After that header, the mutant run must print exactly the launcher's lines.
		assertEquals(run.lines, mutant.lines.subList(1, mutant.lines.size()));
	}

	/** Writes the specs (name, lines, name, lines, ...) into the project, exports the last one, runs its launcher. */
	private static TestProjects.Run exportAndRun(File project, Object... specs) throws Exception {
		// The specs come in name and lines pairs, so the loop steps by two and reads the lines at
		// i + 1.
		for (int i = 0; i < specs.length; i += 2)
			Files.write(new File(project, "spec/" + specs[i] + ".kcp").toPath(),
					String.join("\n", (String[]) specs[i + 1]).getBytes(StandardCharsets.UTF_8));
		// The last pair's name sits at length - 2, and all files are written before it loads, so
		// it can use the earlier ones.
		String name = (String) specs[specs.length - 2];
		Component comp = TestProjects.load(project, name);
		// The relative path spec/<name>.kcp yields the package spec.<name>, which is where the
		// launcher is looked up.
		new Kml2JavaComponentActor1().doSomethingWithComponent(comp, comp, "spec/" + name + ".kcp");
		return TestProjects.run(new File(project, "bin"), "spec." + name + ".Launcher" + name);
	}

	@Test
	public void constantsAndInitializationsRunInSourceOrder() throws Exception {
		// ZBASE comes before ASCALED and ZS before AS, against name order, so only source order
		// yields 10 and 4.
		TestProjects.Run run = exportAndRun(TestProjects.freshDemo("order"), "Order", new String[] {
				"COMPONENT Order", "INTERFACE", "  provides : {run}", "  autorun : {run}",
				"CONSTANTS", "  ZBASE : Integer := 5;", "  ASCALED : Integer := ZBASE * 2",
				"VARIABLES", "  r : Integer;", "  x : Integer;", "  y : Integer;", "  s : Integer",
				"INITIALIZATION", "  r := ASCALED;", "  y := 1 ; x := y + 1",
				"SERVICES", "  provided run ()",
				"  Constants", "    ZS : Integer := 3;", "    AS : Integer := ZS + 1",
				"  Variables", "    z : Integer;", "    a : Integer",
				"  Initialization", "    z := 3;", "    a := z + 4",
				"  Behavior", "    Init i", "    Final f", "    {", "      i -- s := a * 10 + AS --> f", "    }",
				"  End", "END_SERVICES" });
		assertEquals(run.toString(), 0, run.exitCode);
		// ASCALED = 10 after ZBASE; x = 2 after y on its line; a = 7 after z, AS = 4 after ZS: s = 74
		assertEquals(Arrays.asList("r = 10", "s = 74", "x = 2", "y = 1"), run.lines);
	}

	@Test
	public void theAssemblysConfigurationCallsASubcomponentThroughItsLink() throws Exception {
		// Tank requires take, and Works links t2.take to the demo's Counter add, so pull(2) can
		// reach c.
		TestProjects.Run run = exportAndRun(TestProjects.freshDemo("configuration"), "Tank", new String[] {
				"COMPONENT Tank", "INTERFACE", "  provides : {pull}", "  requires : {take}",
				"VARIABLES", "  level : Integer", "INITIALIZATION", "  level := 0",
				"SERVICES", "  provided pull (n : Integer)", "  Interface", "    calrequires : {take}",
				"  Behavior", "    Init i", "    Final f", "    {", "      i -- level := _take!!take(n) --> f", "    }",
				"  End", "  required take (n : Integer) : Integer", "  End", "END_SERVICES" },
				"Works", new String[] {
				"COMPONENT Works", "INTERFACE", "COMPOSITION", "  Assembly",
				"    Components", "      c : Counter;", "      t2 : Tank",
				"    Configuration", "      t2.pull(2)",
				"    Links", "      @l1 : r-p t2.take c.add", "  End", "END_COMPOSITION" });
		// A nonzero exit would mean the configuration call ran before the link was made.
		assertEquals(run.toString(), 0, run.exitCode);
		// t2.pull(2) runs once the link is made: c.add(2) makes c's total 2 and gives it to t2.level
		assertEquals(Arrays.asList("c.big = false", "c.steps = 0", "c.total = 2", "t2.level = 2"), run.lines);
	}

	@Test
	public void fromAndDefVariablesReadCurrentValues() throws Exception {
		// Box's obs v and Def dbl are read from Holder through the From variable mirror, after go
		// calls bump through the link from SELF.bumpit to bx.bump.
		TestProjects.Run run = exportAndRun(TestProjects.freshDemo("from-def"), "Box", new String[] {
				"COMPONENT Box", "INTERFACE", "  provides : {bump}",
				"VARIABLES", "  obs v : Integer;", "  dbl Def v * 2", "INITIALIZATION", "  v := 40",
				"SERVICES", "  provided bump ()",
				"  Behavior", "    Init i", "    Final f", "    {", "      i -- v := v + 2 --> f", "    }",
				"  End", "END_SERVICES" },
				"Holder", new String[] {
				"COMPONENT Holder", "INTERFACE", "  provides : {go}", "  autorun : {go}",
				"VARIABLES", "  mirror From bx.v;", "  half Def mirror / 2;", "  seen : Integer",
				"INITIALIZATION", "  seen := 0",
				"SERVICES", "  provided go ()", "  Interface", "    calrequires : {bumpit}",
				"  Behavior", "    Init i", "    Final f", "    {",
				"      i -- _bumpit!!bumpit() --> e1,", "      e1 -- seen := half --> f", "    }",
				"  End", "  required bumpit ()", "  End", "END_SERVICES",
				"COMPOSITION", "  Assembly", "    Components", "      bx : Box",
				"    Links", "      @l1 : r-p SELF.bumpit bx.bump", "  End", "END_COMPOSITION" });
		// Had the initial v of 40 been read, half and seen would be 20, so 21 proves they are read
		// after bump.
		assertEquals(run.toString(), 0, run.exitCode);
		// bump makes bx.v 42: mirror reads it, half and bx.dbl compute from it, seen := half reads 21
		assertEquals(Arrays.asList("half = 21", "mirror = 42", "seen = 21", "bx.dbl = 84", "bx.v = 42"), run.lines);
	}

	@Test
	public void contextCheckModeWritesNothing() throws Exception {
		File project = TestProjects.freshDemo("check");
		Component comp = TestProjects.load(project, "Counter");

		// Passing true selects context check mode, as in ExportHost's --check.
		Kml2JavaComponentActor1 actor = new Kml2JavaComponentActor1(true);
		actor.doSomethingWithComponent(comp, comp, "spec/Counter.kcp");

		assertNotNull(actor.getMissingMappings());
		assertTrue("a plain spec has no missing mapping", actor.getMissingMappings().isEmpty());
		// Check mode still works out the export package.
		assertEquals("spec.Counter", actor.getExportPackage());
		assertFalse(new File(project, "src").exists());
		// No bin folder shows that no refresh or build took place.
		assertFalse(new File(project, "bin").exists());
	}
}
