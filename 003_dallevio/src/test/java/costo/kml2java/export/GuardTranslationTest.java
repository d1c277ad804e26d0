/*
 * Checks that translating a guard yields Java text and also collects the guard's comparison nodes,
 * so that changing one node's operator changes every later translation. It loads a small
 * component, translates its first guard, mutates one comparison in place, and checks the new text
 * and the raw text. It then exports and runs the generated code, once with the mutated operator
 * and once with the operator restored. TestProjects supplies the fresh workspace, loading and
 * process runs.
 */
package costo.kml2java.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import costo.graph.Component;
import costo.graph.Service;
import costo.graph.Transition;
import costo.graph.expressions.KmlBinOP;
import costo.graph.expressions.KmlCondition;

import dallevio.Kml2JavaComponentActor1;
import dallevio.TestProjects;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * Guards as MutantCreator uses them: translate a guard, read its comparisons, change one operator,
 * and the next translation (and the next export) follows it.
 */
public class GuardTranslationTest {

	/**
	 * Trace of run: a = 1 and b = 2, so 1 < 3 and 2 >= 1 both hold and the first transition sets a
	 * to 11; s is "x", so not (s = "y") holds and b becomes 0.
	 */
	static final String GUARDS = String.join("\n",
			"COMPONENT Guards",
			"INTERFACE",
			"  provides : {run}",
			"  autorun : {run}",
			"VARIABLES",
			"  a : Integer;",
			"  b : Integer;",
			"  s : String",
			"INITIALIZATION",
			"  a := 1;",
			"  b := 2;",
			"  s := \"x\"",
			"SERVICES",
			"  provided run ()",
			"  Behavior",
			"    Init i",
			"    Final f",
			"    {",
			"      i -- [a < 3 and b >= a] a := a + 10 --> e1,",
			"      e1 -- [not (s = \"y\")] b := 0 --> f",
			"    }",
			"  End",
			"END_SERVICES",
			"");

	/**
	 * Picks the first transition leaving the named state; each state here has at most one.
	 */
	private static KmlCondition guardFrom(Service s, String source) {
		for (Transition t : s.getBehavior().getTransitions())
			if (t.getSource().getName().equals(source))
				return t.getLabel().getGuard();
		throw new AssertionError("no transition from " + source);
	}

	@Test
	public void conditionsAreTheGuardsComparisonsAndFollowAChangedOperator() throws Exception {
		// Each call copies the demo into a new workspace, so writing Guards.kcp there leaves other
		// tests untouched.
		File project = TestProjects.freshDemo("guards");
		Files.write(new File(project, "spec/Guards.kcp").toPath(), GUARDS.getBytes(StandardCharsets.UTF_8));
		Component comp = TestProjects.load(project, "Guards");
		Service run = comp.getService("run");
		KmlCondition guard = guardFrom(run, "i");

		// as MutantCreator builds it: no op map, no missing map
		JavaExpressionEvaluatorVisitor visitor = new JavaExpressionEvaluatorVisitor(comp, run, null, null);
		assertEquals("((this.a < 3) && (this.b >= this.a))", visitor.visit(guard));
		List<KmlBinOP> conditions = visitor.getConditions();
		assertEquals(2, conditions.size());
		// assertSame shows the collected conditions are the guard's own operand nodes, in
		// left-to-right order, not copies; that is why editing one edits the guard.
		KmlBinOP and = (KmlBinOP) guard.getExpression();
		assertSame(and.getLeftOperand(), conditions.get(0));
		assertSame(and.getRightOperand(), conditions.get(1));
		assertEquals("a < 3", conditions.get(0).getRawValue());
		assertTrue(guard.getRawValue().contains(conditions.get(1).getRawValue()));

		// The operator is changed in place, with no reparse, and both the visitor output and
		// getRawValue follow it.
		KmlBinOP first = conditions.get(0);
		first.setOperator(">");
		assertEquals("((this.a > 3) && (this.b >= this.a))", visitor.visit(guard));
		assertSame(first, visitor.getConditions().get(0));
		assertEquals("a > 3 and b >= a", guard.getRawValue());

		// the next guard resets the list; equality of strings uses Objects.equals
		KmlCondition second = guardFrom(run, "e1");
		// s is a String, so = is rendered with Objects.equals rather than ==.
		assertEquals("(!(java.util.Objects.equals(this.s, \"y\")))", visitor.visit(second));
		assertEquals(1, visitor.getConditions().size());
		assertEquals("=", visitor.getConditions().get(0).getOperator());

		// the export follows the changed operator too: a > 3 does not hold, so run stops at i
		Kml2JavaComponentActor1 actor = new Kml2JavaComponentActor1();
		// The export rewrites Guards.java from the changed model; with a = 1, 1 > 3 fails, so the
		// launcher exits nonzero with the message on stderr.
		actor.doSomethingWithComponent(comp, comp, "spec/Guards.kcp");
		String source = new String(Files.readAllBytes(new File(project, "src/spec/Guards/Guards.java").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(source.contains("if (((this.a > 3) && (this.b >= this.a)))"));
		File bin = new File(project, "bin");
		TestProjects.Run launched = TestProjects.run(bin, "spec.Guards.LauncherGuards");
		assertNotEquals(0, launched.exitCode);
		assertTrue(launched.err, launched.err.contains("Guards.run: no transition can be taken from state i"));
		// The mutation runner exits 0 yet reports the failure, and a stays 1 because no transition
		// ran.
		TestProjects.Run mutant = TestProjects.run(bin, "spec.Guards.MutationGuards", "1", "Mutant1");
		assertEquals(mutant.toString(), 0, mutant.exitCode);
		assertTrue(mutant.lines.contains("mutant 1 failed: Guards.run: no transition can be taken from state i"));
		assertTrue(mutant.lines.contains("a = 1"));

		// and back to the original operator: the service runs to its end
		first.setOperator("<");
		// With < restored, the full trace holds again: a = 11, b = 0.
		actor.doSomethingWithComponent(comp, comp, "spec/Guards.kcp");
		launched = TestProjects.run(bin, "spec.Guards.LauncherGuards");
		assertEquals(launched.toString(), 0, launched.exitCode);
		assertTrue(launched.lines.contains("a = 11"));
		assertTrue(launched.lines.contains("b = 0"));
	}
}
