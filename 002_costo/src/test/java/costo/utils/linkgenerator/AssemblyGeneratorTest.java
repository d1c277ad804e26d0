/*
 * Builds an AssemblyGenerator over a LinksGenerator, composes Account and Auditor, and checks each
 * is bound under its expected variable name and that no link is produced.
 */
package costo.utils.linkgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.Composition;

/**
 * Generates the composition of two loaded components.
 */
public class AssemblyGeneratorTest {

	@Test
	public void generatesAnAssemblyOfBothComponents() {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		Component acc = cf.getComponent("Account");
		Component aud = cf.getComponent("Auditor");
		Composition comp = new AssemblyGenerator(new LinksGenerator()).generate(acc, aud);
		// The generator is expected to name variables "account1" and "auditor2"; assertSame checks
		// the same instances are reused.
		assertSame(acc, comp.getComponent("account1"));
		assertSame(aud, comp.getComponent("auditor2"));
		assertEquals(0, comp.getAssembly().getLinks().size());
	}
}
