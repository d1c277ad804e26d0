package costo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import costo.graph.Component;
import costo.graph.ComponentFactory;

/**
 * Loader.loadComponent(name, factory) loads through the caller's factory.
 */
public class LoaderWithFactoryTest {

	@Test
	public void loadsThroughTheGivenFactory() {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		Component bank = Loader.loadComponent("Bank", cf);
		assertEquals("Bank", bank.getName());
		// Account was loaded with Bank's assembly, and is the same object.
		assertSame(bank.getComposition().getComponent("acc"), Loader.loadComponent("Account", cf));
		assertNull(Loader.loadComponent("Missing", cf));
	}
}
