package costo.checks.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import costo.graph.ComponentFactory;

/**
 * Runs the consistency visitors over a loaded component: each communication label is printed by
 * the label visitor, then by the expression visitor.
 */
public class ComKmlConsistencyVisitorTest {

	@Test
	public void printsEachCommunicationLabel() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			new ComponentFactory("test", "spec/bank/").getComponent("Account")
					.accept(new ComKmlConsistencyVisitor(new ComExprConsistencyVisitor()));
		} finally {
			System.setOut(out);
		}
		String text = buf.toString();
		// Four labels communicate (deposit, withdraw twice, balance); the two others print nothing.
		assertEquals(4, java.util.Collections.frequency(java.util.Arrays.asList(text.split("\n")), "Communication label"));
		assertEquals(4, java.util.Collections.frequency(java.util.Arrays.asList(text.split("\n")), "   Expr Communication label"));
		assertTrue(text, text.contains("Communication label\n>> type: 1\n>> chan: _audit\n>> message: audit\n"
				+ "   Expr Communication label\n   >> type: 1\n   >> chan: _audit\n   >> message: audit\n"));
	}
}
