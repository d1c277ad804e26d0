/*
 * Loads specs with one factory per folder and checks the messages that the load-time checks log,
 * grouped by error type. load asserts that the component still loads and returns the factory's
 * logger. errors renders each error of one type as its message, ' @' and its line, one error per
 * line, and returns an empty string when that type has no errors.
 */
package costo.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import costo.checks.errorLogger.KmlError;
import costo.checks.errorLogger.KmlLogger;

/**
 * The checks run while a specification loads (structureCompletion, checkService, the LTS
 * checks, the link checks) log each fault with its type and line, and nothing for a correct spec.
 */
public class LoadChecksTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static KmlLogger load(String dir, String comp) {
		ComponentFactory cf = new ComponentFactory("test", dir);
		assertNotNull(cf.getComponent(comp));
		return cf.getLogger();
	}

	private static String errors(KmlLogger logger, String type) {
		StringBuilder sb = new StringBuilder();
		ArrayList<KmlError> errs = logger.getErrorsByType().get(type);
		// getErrorsByType has no entry for a type that was never logged, so null is read as no
		// errors.
		if (errs != null)
			for (KmlError e : errs)
				sb.append(e.getMessage()).append(" @").append(e.getLine()).append("\n");
		return sb.toString();
	}

	@Test
	public void logsEachFaultWithTypeAndLine() {
		KmlLogger faults = load("spec/kmelia/checks/", "Faults.cmp");
		// Faults.cmp has both behavioural faults, an unreachable state and a state that never
		// reaches a final one, and each is logged at its own line.
		assertEquals("States [orphan] cannot be reached from initial statei @8\n"
				+ "States [well] do not lead to final states  @18\n", errors(faults, "BEHAVIOURAL ERROR"));
		assertEquals("Undeclared Variable z in service Faults.undeclared @31\n", errors(faults, "RESOLUTION ERROR"));
		assertEquals("variable x : Integer should not be modified in query service peek @40\n",
				errors(faults, "ASSERTION ERROR"));
		// Only the start of the link message and its line are checked, so the signature text
		// between them may vary.
		String link = errors(load("spec/kmelia/checks/", "Shop.cmp"), "LINK COMPATIBILITY ERROR");
		assertTrue(link, link.startsWith("services c.need and s.offer have incompatible signatures")
				&& link.endsWith(" @20\n"));
	}

	@Test
	public void correctSpecsLogNothingButAMisnamedFileIsLogged() throws Exception {
		assertEquals("", load("spec/kmelia/flat/", "Flat.cmp").dumpAllErrors());
		assertEquals("", load("spec/kmelia/checks/", "Wiring.cmp").dumpAllErrors());
		File misnamed = new File(tmp.getRoot(), "Checker.kcp");
		Files.copy(new File("spec/bank/Auditor.kcp").toPath(), misnamed.toPath());
		assertEquals("Component Name Auditor must match filename " + misnamed + " @1\n",
				errors(load(tmp.getRoot().getPath(), "Checker"), "RESOLUTION ERROR"));
	}
}
