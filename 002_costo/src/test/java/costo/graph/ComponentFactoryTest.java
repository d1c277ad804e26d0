/*
 * Loads specifications through ComponentFactory and Loader and then checks both the model and the
 * factory's logger. The specs come either from the shipped spec/bank/ and KmlLibs/ folders or from
 * files that write places in a fresh TemporaryFolder. Each test builds its own factory rooted at
 * one folder, where getComponent finds a component by name. A composite also loads the components
 * it names, and their errors go to the same logger. A file that fails to parse makes getComponent
 * return null, while a type fault still yields a component.
 */
package costo.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import costo.Loader;
import costo.checks.errorLogger.KmlError;
import costo.graph.expressions.KmlSignature;

/**
 * Loads the shipped specifications as the programs do, and checks what the loader logs for
 * faulty ones.
 */
public class ComponentFactoryTest {

	/**
	 * Each test gets a new empty folder that is deleted afterwards, so written specs never carry
	 * over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadsComponentModel() {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		Component acc = cf.getComponent("Account");
		assertEquals("", cf.getLogger().dumpAllErrors());
		assertEquals(4, acc.getServices().size());
		LTS lts = acc.getService("withdraw").getBehavior();
		assertEquals(3, lts.getNbState());
		assertEquals(3, lts.getNbTransition());
		Transition t = lts.getState("i").getOutGoingTransitions().get(0);
		assertEquals("ok", t.getTarget().getName());
		assertEquals("bal >= a", t.getLabel().getGuard().getRawValue());
		assertEquals(39, t.getLabel().getGuard().getLine());
	}

	@Test
	public void loaderLoadsComposite() throws Exception {
		// Loader takes the folder, the component name and a third, empty argument, as a command
		// line would.
		Component bank = Loader.loadComponent(new String[] { "spec/bank/", "Bank", "" });
		assertEquals("", bank.getLogger().dumpAllErrors());
		assertEquals(3, bank.getComposition().getAssembly().getNamedComponents().size());
		assertNotNull(bank.getService("pay").getBehavior());
	}

	@Test
	public void logsSyntaxAndTypeErrors() throws Exception {
		write("Bad.kcp", "COMPONENT Bad\nINTERFACE\n  provides : {s}\nVARIABLES\n  x : Integer\n"
				+ "SERVICES\n  provided s ()\n  Behavior\n    Init i\n    Final f\n    {\n"
				+ "      i -- [y > 0] x := 1 --> f\n    }\n  End\nEND_SERVICES\n");
		write("Broken.kcp", "COMPONENT Broken\nINTERFACE\n  provides : {}\n");
		ComponentFactory cf = new ComponentFactory("test", tmp.getRoot().getPath());
		assertNotNull(cf.getComponent("Bad"));
		assertNull(cf.getComponent("Broken"));
		ArrayList<KmlError> fatal = cf.getLogger().getErrorsByType().get("FATAL PARSING ERROR");
		assertEquals(1, fatal.size());
		assertTrue(fatal.get(0).toString(), fatal.get(0).toString().contains("line 3 column 15"));
		String all = cf.getLogger().dumpAllErrors();
		assertTrue(all, all.contains("cannot resolve identifier y") && all.contains("line 12"));
	}

	@Test
	public void loadDefaultLibraryReadsItOnceFromThePath() throws Exception {
		new File(tmp.getRoot(), "libs/DEFAULT").mkdirs();
		// The copy of the DEFAULT types gets one extra type, Percent, a range 0..100, so Gauge's
		// 'pos : Percent' resolves only if this copy is the library that was loaded.
		write("libs/DEFAULT/types.klt", new String(Files.readAllBytes(
				new File("KmlLibs/DEFAULT/types.klt").toPath())) + "KMLTYPE Percent :: range 0..100\n");
		write("Gauge.kcp", "COMPONENT Gauge\nINTERFACE\n  provides : {s}\nVARIABLES\n  pos : Percent\n"
				+ "SERVICES\n  provided s (d : Integer)\n  Behavior\n    Init i\n    Final f\n    {\n"
				+ "      i -- [d > 0 and pos + d <= 100] pos := pos + d --> f\n    }\n  End\nEND_SERVICES\n");
		ComponentFactory cf = new ComponentFactory("test", tmp.getRoot().getPath());
		// The path passed is the parent folder of DEFAULT, ending with a separator.
		cf.loadDefaultLibrary(tmp.getRoot().getPath() + File.separator + "libs" + File.separator);
		int plus = 0;
		for (KmlSignature sig : cf.getDefaultLibrary().getFunctions())
			plus += sig.getName().equals("+") ? 1 : 0;
		// The count of '+' signatures must be exactly three, which catches duplicates left by
		// reading the library more than once.
		assertEquals(3, plus);
		assertNotNull(cf.getComponent("Gauge"));
		assertEquals("", cf.getLogger().dumpAllErrors());
	}

	@Test
	public void libraryConstantsNamedLikeTheLibraryResolve() throws Exception {
		new File(tmp.getRoot(), "Stock").mkdirs();
		// Stock names both the library folder and one of its constants. 'Stock + StockLimit' must
		// resolve Stock as the constant.
		write("Stock/constants.klc", "LIBRARY_CONSTANTS Stock : Integer := 3; StockLimit : Integer := 10\n");
		write("Shop.kcp", "COMPONENT Shop\nINTERFACE\n  provides : {s}\nUSES {Stock}\nVARIABLES\n  n : Integer\n"
				+ "SERVICES\n  provided s ()\n  Behavior\n    Init i\n    Final f\n    {\n"
				+ "      i -- n := Stock + StockLimit --> f\n    }\n  End\nEND_SERVICES\n");
		ComponentFactory cf = new ComponentFactory("test", tmp.getRoot().getPath());
		assertNotNull(cf.getComponent("Shop"));
		assertEquals("", cf.getLogger().dumpAllErrors());
	}

	@Test
	public void errorAfterNestedLoadsNamesTheOuterFile() throws Exception {
		// body ends inside Components, so each file appends its own entries and closes the
		// assembly. Top's second entry, z, has type Nothing, which no file defines.
		String body = "INTERFACE\n  provides : {s}\nSERVICES\n  provided s ()\n  End\nEND_SERVICES\n"
				+ "COMPOSITION\n  Assembly\n    Components\n";
		write("Leaf.kcp", "COMPONENT Leaf\nINTERFACE\n  provides : {s}\nSERVICES\n  provided s ()\n  End\nEND_SERVICES\n");
		write("Mid.kcp", "COMPONENT Mid\n" + body + "      l : Leaf\n  End\nEND_COMPOSITION\n");
		write("Top.kcp", "COMPONENT Top\n" + body + "      m : Mid;\n      z : Nothing\n  End\nEND_COMPOSITION\n");
		ComponentFactory cf = new ComponentFactory("test", tmp.getRoot().getPath());
		cf.getComponent("Top");
		String err = cf.getLogger().getErrorsByType().get("LOADING ERROR").get(0).toString();
		assertTrue(err, err.contains("Nothing") && err.contains("Top.kcp line 12"));
	}

	private void write(String name, String text) throws Exception {
		// try-with-resources closes the writer, so the text is on disk before the factory reads
		// it.
		try (FileWriter w = new FileWriter(new File(tmp.getRoot(), name))) {
			w.write(text);
		}
	}
}
