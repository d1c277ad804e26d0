package costo.graph;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Component.getElementFromLine finds the clause or service written on a line of a loaded spec.
 */
public class ElementFromLineTest {

	@Test
	public void findsTheElementOnALine() {
		Component acc = new ComponentFactory("test", "spec/bank/").getComponent("Account");
		assertSame(acc.getInterface(), acc.getElementFromLine(3));
		assertSame(acc.getVariablesClause(), acc.getElementFromLine(9));
		assertSame(acc.getService("deposit"), acc.getElementFromLine(16));
		assertSame(acc.getService("deposit"), acc.getElementFromLine(30));
		// "SERVICES", and the blank line between two services.
		assertNull(acc.getElementFromLine(15));
		assertNull(acc.getElementFromLine(31));
	}
}
