/*
 * Runs LTStoEPS.write on Account's withdraw behaviour with dot taken from /usr/bin/dot, and checks
 * that the dot, svg, png, eps and pdf outputs all exist and are non-empty.
 */
package costo.utils.exports;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import costo.graph.ComponentFactory;
import costo.graph.LTS;

public class LTStoEPSTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs the real dot and ps2pdf, into a folder whose path holds a space. */
	@Test
	public void writesSvgPngEpsAndPdf() throws Exception {
		LTS lts = new ComponentFactory("test", "spec/bank/").getComponent("Account")
				.getService("withdraw").getBehavior();
		Properties p = new Properties();
		// The dot path comes from this preference, so the test needs Graphviz at that path.
		p.setProperty("dotPathPreference", "/usr/bin/dot");
		// The space in "fig dir" means paths must reach the external tools as one argument.
		String dir = tmp.getRoot() + "/fig dir/";
		LTStoEPS.write(lts, dir, "Account.withdraw", p);
		for (String ext : new String[] { "dot", "svg", "png", "eps", "pdf" }) {
			File f = new File(dir + "Account.withdraw." + ext);
			assertTrue(f.getName(), f.length() > 0);
		}
	}
}
