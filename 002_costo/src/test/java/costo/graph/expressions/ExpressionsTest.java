package costo.graph.expressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import costo.checks.errorLogger.KmlError;
import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.Service;
import costo.graph.Transition;

/**
 * Expressions of a loaded component: deep copies (as LTS copies and flattening make them), the
 * communication of a block, the line of an if; and loads with a library array type and with
 * renamed types in linked signatures and a library function.
 */
public class ExpressionsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String SPEC = "COMPONENT Ex\nINTERFACE\n  provides : {run, add}\n  requires : {get}\n"
			+ "TYPES\n  Pair :: array [1..2] of Integer\n"
			+ "VARIABLES\n  p : Pair;\n  x : Integer;\n  b : Boolean\n"
			+ "SERVICES\n  provided run ()\n  Interface\n    extrequires : {get}\n"
			+ "  Behavior\n    Init i\n    Final f\n    {\n"
			+ "      i -- p := newArray{1, 2} --> e1,\n"
			+ "      e1 -- x := _get!!get(x) --> e2,\n"
			+ "      e2 -- {{x := _get!!get(1); x := 1}; x := 2} --> e3,\n"
			+ "      e3 -- if x then x := 1 endif --> e4,\n"
			+ "      e4 -- x := b + 1 --> f\n    }\n  End\n\n"
			+ "  provided add (n : Integer) : Integer\n  Behavior\n    Init i\n    Final f\n    {\n"
			+ "      i -- SendResult(n) --> f\n    }\n  End\n\n"
			+ "  required get (v : Integer) : Integer\n  End\nEND_SERVICES\n";

	private static KmlExpression label(Service s, String source) {
		for (Transition t : s.getBehavior().getTransitions())
			if (t.getSource().getName().equals(source))
				return t.getLabel().getExpression();
		return null;
	}

	@Test
	public void copiesKeepOperatorsElementsAndCommunicationForms() throws Exception {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		// Not resolved yet, so the operator has no signature.
		assertEquals("a + 1", cf.loadExpression("a + 1").deepCopy().getRawValue());
		Component c = cf.loadComponent(new StringReader(SPEC));
		Service run = c.getService("run");
		// "b + 1" has no signature, the array initializer has elements, SendResult is a return.
		for (KmlExpression e : new KmlExpression[] { label(run, "e4"), label(run, "i"),
				label(c.getService("add"), "i") })
			assertEquals(e.getRawValue(), e.deepCopy().getRawValue());
		// A synchronous call keeps the called service's return type once the copy resolves.
		KmlAssignmentExpression call = (KmlAssignmentExpression) label(run, "e1").deepCopy();
		call.resolveType(run);
		assertEquals("Integer", call.getRightOperand().getType().getName());

		KmlCondition term = (KmlCondition) new KmlCondition(false, "x > 0").deepCopy();
		assertEquals("x > 0", term.getTerm());
		assertFalse(term.getValue());
	}

	@Test
	public void blockGivesNestedCommunicationAndIfErrorHasConditionLine() throws Exception {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		Component c = cf.loadComponent(new StringReader(SPEC));
		assertEquals("_get!!get(1)", label(c.getService("run"), "e2").getCommunicationAction().getRawValue());
		String lines = "";
		for (KmlError e : cf.getLogger().getErrorsByType().get("TYPE ERROR"))
			if (e.getMessage().endsWith("must be Boolean "))
				lines += e.getLine();
		assertEquals("22", lines);
	}

	@Test
	public void arrayLibraryTypeAndRenamedTypesResolve() throws Exception {
		// The shared array instance, declared as a DEFAULT library type, has no range.
		write("libs/DEFAULT/types.klt", new String(Files.readAllBytes(new File("KmlLibs/DEFAULT/types.klt").toPath()))
				+ "KMLTYPE @costo.graph.types.CostoArray\n");
		ComponentFactory cf = new ComponentFactory("test", tmp.getRoot().getPath());
		cf.loadDefaultLibrary(tmp.getRoot().getPath() + File.separator + "libs" + File.separator);

		// Two linked services return a renamed primitive type, one from the client, one from a
		// library whose function returns it.
		write("L/types.klt", "KMLTYPE Score :: Integer\n");
		write("L/functions.klf", "FUNCTION g : Integer -> Score.\n");
		write("Client.kcp", "COMPONENT Client\nINTERFACE\n  requires : {get}\nTYPES\n  Score :: Integer\n"
				+ "SERVICES\n  required get (v : Integer) : Score\n  End\nEND_SERVICES\n");
		write("Server.kcp", "COMPONENT Server\nINTERFACE\n  provides : {get}\nUSES {L}\nSERVICES\n"
				+ "  provided get (v : Integer) : Score\n  Behavior\n    Init i\n    Final f\n    {\n"
				+ "      i -- SendResult(g(v)) --> f\n    }\n  End\nEND_SERVICES\n");
		write("App.kcp", "COMPONENT App\nINTERFACE\nCOMPOSITION\n  Assembly\n    Components\n"
				+ "      c : Client;\n      s : Server\n    Links\n      @l : r-p c.get s.get\n  End\nEND_COMPOSITION\n");
		assertNotNull(cf.getComponent("App"));
		assertEquals("", cf.getLogger().dumpAllErrors());
	}

	private void write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
	}
}
