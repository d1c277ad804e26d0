/*
 * Tests how a library function with no Java rendering (twice, from MathLib, called by Doubler)
 * moves through the export, each test on its own fresh copy of the demo project. In check mode the
 * actor gathers the function into a map keyed by library name and writes no sources. The
 * expression visitor turns the call into a throwing statement and records it in the same kind of
 * map. Once an op map supplies a rendering, either built in code or read from the project's
 * opmap.properties, nothing is reported missing and the exported launcher runs.
 */
package costo.kml2java.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import costo.graph.Component;
import costo.graph.Service;
import costo.graph.Transition;
import costo.graph.expressions.KmlSignature;

import dallevio.Kml2JavaComponentActor1;
import dallevio.TestProjects;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.Test;

/**
 * A library function with no Java rendering: listed by the context check, left as a throwing
 * statement by the export, and translated once the op map gives it a rendering.
 */
public class MissingMappingTest {

	@Test
	public void contextCheckListsTheLibraryFunctionAndWritesNothing() throws Exception {
		File project = TestProjects.freshDemo("missing-check");
		Component comp = TestProjects.load(project, "Doubler");

		Kml2JavaComponentActor1 actor = new Kml2JavaComponentActor1(true);
		actor.doSomethingWithComponent(comp, comp, "spec/Doubler.kcp");

		Map<String, ArrayList<KmlSignature>> missing = actor.getMissingMappings();
		// The only key is the library's name, and its list holds the one signature the spec calls.
		assertEquals(Arrays.asList("MathLib"), new ArrayList<>(missing.keySet()));
		assertEquals(1, missing.get("MathLib").size());
		assertEquals("twice", missing.get("MathLib").get(0).getName());
		// No src folder shows that check mode generated nothing.
		assertFalse(new File(project, "src").exists());
	}

	@Test
	public void anUntranslatedCallCompilesToAThrowWithItsText() throws Exception {
		File project = TestProjects.freshDemo("missing-export");
		Component comp = TestProjects.load(project, "Doubler");
		Service run = comp.getService("run");
		Transition t = run.getBehavior().getTransitions().get(0);

		Map<String, ArrayList<KmlSignature>> missing = new HashMap<>();
		// The visitor fills the map it is given, so the test reads the missing signature from its
		// own map afterwards.
		JavaExpressionEvaluatorVisitor ev = new JavaExpressionEvaluatorVisitor(comp, run, null, missing);
		// Java rejects any statement after a bare throw as unreachable, while the if (true) guard
		// keeps the generated body compilable whatever follows it; the message is the call's KML
		// text.
		assertEquals("if (true) throw new RuntimeException(\"twice(x + 2)\");", ev.statement(t.getLabel().getExpression()));
		// getUnsupported keeps the source text of each call that could not be translated.
		assertEquals(Arrays.asList("twice(x + 2)"), ev.getUnsupported());
		assertEquals("twice", missing.get("MathLib").get(0).getName());
	}

	@Test
	public void anOpMapRenderingIsUsed() throws Exception {
		File project = TestProjects.freshDemo("missing-opmap");
		Component comp = TestProjects.load(project, "Doubler");

		HashMap<String, OperatorReplacement> opmap = new HashMap<>();
		// $1 takes the first argument, so twice(1 + 2) renders as 2 * 3, which gives the 6 the
		// launcher must print.
		opmap.put("twice", new OperatorReplacement("twice", "(2 * $1)"));
		ComponentJavaContextCreatorVisitor visitor = new ComponentJavaContextCreatorVisitor();
		// The package matches the spec path spec/Doubler with dots, which is where the launcher
		// run below is looked up.
		visitor.setStarting_package("spec.Doubler");
		visitor.setOpmap(opmap);
		comp.accept(visitor);
		assertTrue(visitor.getMissingmappings().isEmpty());
		assertEquals(Arrays.asList(comp), visitor.getComponents());

		ComponentToJava producer = new ComponentToJava();
		producer.setCurrentDir(new File(project, "src/spec/Doubler").getPath());
		producer.exportComponent(visitor);
		assertEquals(3, producer.getWrittenFiles().size());

		// what the actor does next: refresh the project, which the workspace builds
		ResourcesPlugin.getWorkspace().getRoot().findMember("demo").refreshLocal(IResource.DEPTH_INFINITE, null);
		// Only bin is on the class path, so this run succeeds only if the refresh compiled the
		// written sources there.
		TestProjects.Run launched = TestProjects.run(new File(project, "bin"), "spec.Doubler.LauncherDoubler");
		assertEquals(launched.toString(), 0, launched.exitCode);
		assertEquals(Arrays.asList("x = 6"), launched.lines); // twice(1 + 2)
	}

	@Test
	public void theActorReadsTheOpMapFromTheProjectsOpmapFile() throws Exception {
		File project = TestProjects.freshDemo("missing-opmap-file");
		// Written before loading and exporting, one key=value line gives twice the same rendering
		// as the in-code op map test.
		Files.write(new File(project, "opmap.properties").toPath(), "twice=(2 * $1)\n".getBytes(StandardCharsets.UTF_8));
		Component comp = TestProjects.load(project, "Doubler");

		Kml2JavaComponentActor1 check = new Kml2JavaComponentActor1(true);
		check.doSomethingWithComponent(comp, comp, "spec/Doubler.kcp");
		// The map's text is the failure message, showing what was still missing.
		assertTrue(check.getMissingMappings().toString(), check.getMissingMappings().isEmpty());

		new Kml2JavaComponentActor1().doSomethingWithComponent(comp, comp, "spec/Doubler.kcp");
		TestProjects.Run launched = TestProjects.run(new File(project, "bin"), "spec.Doubler.LauncherDoubler");
		assertEquals(launched.toString(), 0, launched.exitCode);
		assertEquals(Arrays.asList("x = 6"), launched.lines);
	}
}
