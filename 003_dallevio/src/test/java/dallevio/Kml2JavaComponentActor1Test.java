package dallevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import costo.graph.Component;

import java.io.File;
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

		assertEquals("spec.Counter", actor.getExportPackage());
		assertEquals(project.getPath() + File.separator, actor.getSourceDir());
		assertTrue(actor.getMissingMappings().isEmpty());
		File src = new File(project, "src/spec/Counter");
		for (String f : new String[] { "Counter.java", "LauncherCounter.java", "MutationCounter.java" })
			assertTrue(f + " written", new File(src, f).isFile());
		assertTrue("compiled into bin by the workspace refresh",
				new File(project, "bin/spec/Counter/LauncherCounter.class").isFile());
		assertTrue(TestProjects.compilesWithJdkAlone(new File(project, "src")));

		TestProjects.Run run = TestProjects.run(new File(project, "bin"), "spec.Counter.LauncherCounter");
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
		assertTrue("the sub-component type is exported too", new File(src, "Counter.java").isFile());
		assertTrue(TestProjects.compilesWithJdkAlone(new File(project, "src")));

		File bin = new File(project, "bin");
		TestProjects.Run run = TestProjects.run(bin, "spec.Shop.LauncherShop");
		assertEquals(run.toString(), 0, run.exitCode);
		// got := _addc!!addc(5) goes through link l1 to cnt.add, which adds 5 to total and sends
		// it back; paid := paid + got; then addc(2) makes cnt's total 7.
		assertEquals(Arrays.asList("got = 5", "paid = 5", "cnt.big = false", "cnt.steps = 0", "cnt.total = 7"),
				run.lines);

		TestProjects.Run mutant = TestProjects.run(bin, "spec.Shop.MutationShop", "3", "/some/Mutant3");
		assertEquals(mutant.toString(), 0, mutant.exitCode);
		assertEquals("mutant 3 (/some/Mutant3)", mutant.lines.get(0));
		assertEquals(run.lines, mutant.lines.subList(1, mutant.lines.size()));
	}

	@Test
	public void contextCheckModeWritesNothing() throws Exception {
		File project = TestProjects.freshDemo("check");
		Component comp = TestProjects.load(project, "Counter");

		Kml2JavaComponentActor1 actor = new Kml2JavaComponentActor1(true);
		actor.doSomethingWithComponent(comp, comp, "spec/Counter.kcp");

		assertNotNull(actor.getMissingMappings());
		assertTrue("a plain spec has no missing mapping", actor.getMissingMappings().isEmpty());
		assertEquals("spec.Counter", actor.getExportPackage());
		assertFalse(new File(project, "src").exists());
		assertFalse(new File(project, "bin").exists());
	}
}
