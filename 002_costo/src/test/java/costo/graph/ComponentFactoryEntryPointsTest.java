/*
 * Exercises the ways into ComponentFactory other than getComponent. These are main, which reads
 * its component from the prefs file, and the load methods for an expression, a declaration list, a
 * stream and a reader. Failures are read from the factory's logger by error type after the loads.
 */
package costo.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;

import costo.graph.expressions.KmlExpression;

/**
 * ComponentFactory.main (prefs file) and the factory's other entry points: an expression, variable
 * declarations, a component from a stream or a reader.
 */
public class ComponentFactoryEntryPointsTest {

	@Test
	public void mainLoadsPrefsComponentFlattensAndInstantiates() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			ComponentFactory.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = buf.toString();
		// main prints the component first and ends with the instance line 'Bank0 : Bank'. The
		// bracketed list holds Auditor, Account and Bank in that order.
		assertTrue(text, text.startsWith("COMPONENT Bank\n") && text.trim().endsWith("Bank0 : Bank"));
		assertTrue(text, text.contains("[Auditor, Account, Bank]"));
	}

	@Test
	public void loadsExpressionsDeclarationsStreamsAndReaders() throws Exception {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		KmlExpression e = cf.loadExpression("x + 1 > 2");
		assertEquals("x + 1 > 2", e.getRawValue());
		try {
			// An incomplete expression makes the load throw rather than return a value.
			cf.loadExpression("x +");
			fail();
		} catch (Exception expected) {
		}
		// A declaration list must end with a token that can follow it, here ";".
		ArrayList<Variable> vars = cf.loadVarDecls("x, y : Integer; b : Boolean;");
		// 'x, y : Integer' expands to one Variable per name, and each gets the shared type.
		assertEquals("[x : Integer, y : Integer, b : Boolean]", vars.toString());

		Component aud = cf.loadComponent(new FileInputStream("spec/bank/Auditor.kcp"));
		assertEquals("Auditor", aud.getName());
		// A component read from a String has no file behind it, yet it gives the same model, with
		// Account's four services.
		Component acc = cf.loadComponent(new StringReader(new String(
				java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("spec/bank/Account.kcp")))));
		assertEquals(4, acc.getServices().size());
		// No file, so no file name check.
		assertEquals("", cf.getLogger().dumpAllErrors());
		assertNull(cf.loadComponent(new StringReader("COMPONENT X\nINTERFACE\n  provides : {}")));
		assertEquals(3, cf.getLogger().getErrorsByType().get("FATAL PARSING ERROR").get(0).getLine());
	}
}
