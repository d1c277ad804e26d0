/*
 * Runs the debug drivers' main methods and checks what they print. out swaps System.out for an
 * in-memory stream around one run and restores it even when the run throws, so each test can match
 * the captured text. One test starts GrammarTest in a separate JVM from an empty temporary folder,
 * so its relative spec folder is not there. The Interfaces test also calls the compatibility check
 * directly on a component loaded from spec/kmelia/checks/.
 */
package costo.checks.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import costo.graph.Component;
import costo.graph.ComponentFactory;

/**
 * The debug drivers as run from the working directory: GrammarTest over spec/kmelia/,
 * GrammarDebugTest on its fixed path, Interfaces on the prefs file's component.
 */
public class DebugDriversTest {

	/**
	 * Lets a main call that throws checked exceptions be passed to out as a lambda.
	 */
	private interface Main {
		void run() throws Exception;
	}

	private static String out(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush is on, so each println reaches buf before buf is read.
		System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		} finally {
			// Restoring in finally keeps later tests printing to the real console when a driver
			// throws.
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	public void grammarDriversLoadEachSpec() throws Exception {
		String text = out(() -> GrammarTest.main(new String[0]));
		// Each spec's header must directly follow a name ending in .cmp, one item per line; the
		// exact newlines make the match fail on any other layout.
		for (String comp : new String[] { "Flat", "Faults", "Shop", "Wiring" })
			assertTrue(comp, text.contains(".cmp\nCOMPONENT " + comp + "\n"));
		// Its fixed path does not exist here.
		assertTrue(out(() -> GrammarDebugTest.main(new String[0])).contains("\nFAILED"));
	}

	@Test
	public void grammarTestWarnsFromAFolderWithoutSpecs() throws Exception {
		File dir = Files.createTempDirectory("grammartest").toFile();
		dir.deleteOnExit();
		// A child JVM with the same classpath is used because the running JVM's working directory
		// cannot be changed. redirectErrorStream merges stderr into stdout, so the warning is
		// caught on either stream.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), GrammarTest.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		String text = new String(p.getInputStream().readAllBytes());
		// The driver exits with code 0 and prints only the warning.
		assertEquals(text, 0, p.waitFor());
		assertEquals("kmelia is not a directory\n", text);
	}

	@Test
	public void interfacesChecksEachServiceOfThePrefsComponent() throws Exception {
		String text = out(() -> Interfaces.main(new String[0]));
		assertTrue(text, text.contains(" Checking Interface of Service paywith Component Bank\nnull\n"));
		Component wiring = new ComponentFactory("test", "spec/kmelia/checks/").getComponent("Wiring.cmp");
		// Wiring's service top requires ghost, which the component does not require, and provides
		// inner, which the component provides too. Each finding is one message with a trailing
		// newline in the returned list.
		ArrayList<?> top = Interfaces.checkServiceInterfComponentCompatibility(wiring.getService("top").getInterface(), wiring);
		assertEquals("[Following services are required by the service but not required by the component [ghost]\n, "
				+ "Following subservices are provided by the service AND the component [inner]\n]", String.valueOf(top));
		// A compatible service gives null, not an empty list.
		assertNull(Interfaces.checkServiceInterfComponentCompatibility(wiring.getService("inner").getInterface(), wiring));
	}
}
