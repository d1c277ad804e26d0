/*
 * Parses inline specifications and inspects the model that is built. The factory is rooted at
 * spec/bank/, which supplies Account and Auditor for the assembly entries. COMPOSITE tags only one
 * component and one configuration call, and assembly loads it from a reader and returns the
 * composition's assembly.
 */
package costo.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;

import costo.graph.Assembly;
import costo.graph.Component;
import costo.graph.ComponentFactory;

/**
 * The parser on small inline sources: tags of assembly entries, line ranges across the components
 * of one source, and the configuration calls of an assembly.
 */
public class AnalyserSynTest {

	/**
	 * Only aud and the first configuration call carry a tag; log and the balance call follow them
	 * untagged.
	 */
	private static final String COMPOSITE = "COMPONENT Pair\nINTERFACE\n  provides : {s}\n"
			+ "COMPOSITION\n  Assembly\n    Components\n      acc : Account;\n      @t aud : Auditor;\n      log : Auditor\n"
			+ "    Configuration\n      @c aud.audit(1);\n      acc.balance()\n  End\nEND_COMPOSITION\n";

	private static Assembly assembly(ComponentFactory cf) {
		return cf.loadComponent(new StringReader(COMPOSITE)).getComposition().getAssembly();
	}

	@Test
	public void untaggedEntriesAfterATaggedOneHaveNoTag() {
		Assembly a = assembly(new ComponentFactory("test", "spec/bank/"));
		assertEquals("t", a.getComponentVariable("aud").getTag());
		// An untagged entry reads as the empty string, not null, even right after a tagged one.
		assertEquals("", a.getComponentVariable("log").getTag());
		assertEquals("c", a.getCompInits().get(0).getTag());
		assertEquals("", a.getCompInits().get(1).getTag());
	}

	@Test
	public void configurationCallsAParameterlessService() {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		assembly(cf);
		// The logger's whole dump is the failure message. The argument-less call acc.balance()
		// must not produce an error that mentions balance.
		assertFalse(cf.getLogger().dumpAllErrors(), cf.getLogger().dumpAllErrors().contains("balance"));
	}

	@Test
	public void aClauseLeftOpenByAComponentEndsBeforeTheNextInterface() throws Exception {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		// The source starts with COMPONENTS and is parsed through components(), which returns both
		// A and B in one list.
		AnalyserSyn parser = new AnalyserSyn(new AnalyserLex(new StringReader("COMPONENTS\nCOMPONENT A\n"
				+ "INTERFACE\n  provides : {s}\nVARIABLES\n  x : Integer\nCOMPONENT B\nINTERFACE\n  provides : {s}\n")), cf);
		ArrayList<Component> comps = parser.components();
		assertEquals(7, comps.get(0).getVariablesClause().getLastLine());
	}
}
