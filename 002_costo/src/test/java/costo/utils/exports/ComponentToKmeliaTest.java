/*
 * Writes the basic component Account and the composite Bank of the bank spec with
 * ComponentToKmelia.write into a temporary folder. Checks that each text opens with "COMPONENT
 * <name>" and holds the signature of every service.
 */
package costo.utils.exports;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.Service;

public class ComponentToKmeliaTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The text of a basic and of a composite component holds every service's signature. */
	@Test
	public void writesEveryServiceSignature() throws Exception {
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		for (String name : new String[] { "Account", "Bank" }) {
			Component comp = cf.getComponent(name);
			File out = new File(tmp.getRoot(), name + ".kcp");
			ComponentToKmelia.write(comp, out.getPath());
			// Decoded with the platform default charset.
			String text = new String(Files.readAllBytes(out.toPath()));
			assertTrue(text.startsWith("COMPONENT " + name));
			// The signature doubles as the assertion message, so a failure names the missing
			// service.
			for (Service serv : comp.getServices())
				assertTrue(serv.getSignature(), text.contains(serv.getSignature()));
		}
	}
}
