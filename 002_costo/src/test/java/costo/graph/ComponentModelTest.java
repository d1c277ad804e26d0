/*
 * Checks model operations on components built by hand, with no factory or libraries, and on
 * components loaded from spec/bank/ or a temporary file. It covers lookups, shallow copies, link
 * resolution, communication resolution and the checks that structureCompletion runs. The
 * hand-built objects show how the model answers when nothing has been resolved: lookups give null
 * and function lists are empty.
 */
package costo.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import costo.checks.errorLogger.KmlLogger;
import costo.graph.expressions.KmlCommunication;
import costo.graph.visitors.KmlElementAbstractVisitor;

/**
 * The model's lookups, copies and views: a component built without libraries, shallow copies, the
 * observable view, links and sublinks, communications and dotted paths.
 */
public class ComponentModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void componentWithoutLibrariesAnswersLookups() {
		// A Component made from a name alone has no libraries. Its lookups return null instead of
		// throwing, and a walk with the abstract visitor completes.
		Component c = new Component("C");
		assertNull(c.lookupVariable("y"));
		assertNull(c.resolveType("T"));
		assertTrue(c.getAllFunctions().isEmpty());
		c.accept(new KmlElementAbstractVisitor());
		CompositeKmlContext ctx = new CompositeKmlContext("p");
		ctx.add(c);
		// The context p holds C, which has no variable p, so looking up the context's own name
		// finds nothing.
		assertNull(ctx.lookupVariable("p"));
	}

	@Test
	public void shallowCopiesPrimitiveAndCompositeComponents() {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		Component acc = cf.getComponent("Account").shallowCopy("Acc");
		// The copy of the primitive Account has no composition. The copy of the composite Bank
		// gets a composition owned by the copy itself.
		assertNull(acc.getComposition());
		Component bank = cf.getComponent("Bank").shallowCopy("Bank2");
		assertSame(bank, bank.getComposition().getOwner());
	}

	@Test
	public void linkWithASuperlinkIsASublink() {
		Link top = new Link("top", 1, 1);
		Link sub = new Link("sub", 2, 1);
		top.setSublinksNames(new ArrayList<String>(Arrays.asList("sub")));
		HashMap<String, Link> links = new HashMap<String, Link>();
		links.put("top", top);
		links.put("sub", sub);
		// Resolving top's sublink names against the map marks sub as a sublink. top is not a
		// sublink, because no link lists it.
		top.resolveSubLinks(links);
		assertTrue(sub.isSubLink());
		assertFalse(top.isSubLink());
	}

	@Test
	public void communicationWithoutChannelResolvesOnTheCallerInterface() {
		Service pay = new ComponentFactory("test", "spec/bank/").getComponent("Bank").getService("pay");
		// The communication names no channel, since its InterlocutorSet is empty, so pay resolves
		// 'dep' on its caller interface and returns the service named dep.
		KmlCommunication comm = new KmlCommunication(new InterlocutorSet(), 1, "dep", null);
		assertEquals("dep", pay.resolveCommunication(comm).getName());
	}

	@Test
	public void unknownFieldGivesNullAndObsViewKeepsQueryChecks() throws Exception {
		// Obs declares an observable x, which its query service peek assigns, and a struct p with
		// a single field a.
		Files.write(new File(tmp.getRoot(), "Obs.kcp").toPath(), ("COMPONENT Obs\n"
				+ "INTERFACE\n  provides : {peek}\n"
				+ "TYPES\n  Pt :: struct { a : Integer }\n"
				+ "VARIABLES\n  obs x : Integer;\n  p : Pt\n"
				+ "SERVICES\n  query provided peek ()\n  Behavior\n    Init i\n    Final f\n"
				+ "    {\n      i -- x := 3 --> f\n    }\n  End\nEND_SERVICES\n").getBytes());
		ComponentFactory cf = new ComponentFactory("test", tmp.getRoot().getPath() + "/");
		Component obs = cf.getComponent("Obs");
		// A dotted path walks struct fields: p.a finds field a, while p.b.a fails at b and gives
		// null.
		assertEquals("a", obs.lookupVariable("p.a").getName());
		assertNull(obs.lookupVariable("p.b.a"));
		// Building the observable view first must not remove the check that the query peek
		// modifies x.
		obs.getObs();
		KmlLogger logger = new KmlLogger(cf);
		obs.setLogger(logger);
		// structureCompletion runs again with a fresh logger, so the single ASSERTION ERROR
		// counted comes from this run alone.
		obs.structureCompletion();
		assertEquals(1, logger.getErrorsByType().get("ASSERTION ERROR").size());
	}
}
