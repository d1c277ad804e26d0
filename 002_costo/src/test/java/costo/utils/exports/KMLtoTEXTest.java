/*
 * Exercises the LaTeX export three ways. Bank is a composite, checked for its own and its
 * sub-components' sections and figures. Services with no owner go to NoServiceContext.tex. A null
 * output path falls back to the user.dir property. Each test reads back the written .tex and,
 * where there are behaviours, the .eps files under FIGURES.
 */
package costo.utils.exports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import costo.graph.ComponentFactory;
import costo.graph.Service;

public class KMLtoTEXTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A composite gives one .tex naming the services of the component and of its subcomponents,
	 * each behaviour cited as a figure that exists under FIGURES.
	 */
	@Test
	public void compositeNamesAllServicesAndCitesExistingFigures() throws Exception {
		Properties prefs = new Properties();
		// Costolib.userprefs is read from the working directory; the test fails with an exception
		// if it is missing.
		prefs.load(new FileInputStream("Costolib.userprefs"));
		ComponentFactory cf = new ComponentFactory("test", "spec/bank/");
		String out = tmp.getRoot() + "/";
		KMLtoTEX.componentToTex(cf.getComponent("Bank"), out, "me", prefs);
		String tex = new String(Files.readAllBytes(new File(out + "Bank.tex").toPath()));
		assertTrue(tex.endsWith("\\end{document}\n"));
		int withBehavior = 0;
		for (String name : new String[] { "Bank", "Account", "Auditor" }) {
			assertTrue(tex.contains("\\section{Component " + name + "}"));
			for (Service serv : cf.getComponent(name).getServices()) {
				// Promoted services are not expected to get a subsection of their own.
				if (serv.isPromoted()) continue;
				assertTrue(name + "." + serv.getName(), tex.contains("\\subsection{Service " + serv.getName() + "}"));
				// Each service with a behaviour should yield exactly one figure citation, checked
				// against this count.
				if (serv.getBehavior() != null) withBehavior++;
			}
		}
		// In the regex, the Java literal "\\\\legende\\{" is \\legende\{, which matches the text
		// \legende{; group 1 is the .eps file name.
		Matcher fig = Pattern.compile("\\\\legende\\{([^}]*\\.eps)\\}").matcher(tex);
		int cited = 0;
		for (; fig.find(); cited++)
			assertTrue(fig.group(1), new File(out + "FIGURES/" + fig.group(1)).length() > 0);
		assertEquals(withBehavior, cited);
	}

	/** A service without owner component, with or without behaviour, is written in full, up to the footer. */
	@Test
	public void serviceWithoutOwnerIsWritten() throws Exception {
		String out = tmp.getRoot() + "/";
		// With null preferences and no behaviour, nothing needs dot.
		KMLtoTEX.serviceToTex(new Service("audit", true), out, "me", null);
		String tex = new String(Files.readAllBytes(new File(out + "NoServiceContext.tex").toPath()));
		assertTrue(tex.contains("\\section{Service audit of the component }"));
		assertTrue(tex.endsWith("\\end{document}\n"));

		Properties prefs = new Properties();
		prefs.load(new FileInputStream("Costolib.userprefs"));
		Service serv = new ComponentFactory("test", "spec/bank/").getComponent("Account").getService("withdraw");
		// Clearing the owner forces the no-owner path for a service that has a behaviour.
		serv.setOwner(null);
		KMLtoTEX.serviceToTex(serv, out, "me", prefs);
		tex = new String(Files.readAllBytes(new File(out + "NoServiceContext.tex").toPath()));
		assertTrue(tex.contains("\\section{Service withdraw of the component }"));
		assertTrue(tex.endsWith("\\end{document}\n"));
	}

	/** Without an output path, the tex file and its figures go to the working directory. */
	@Test
	public void nullOutputPathWritesToWorkingDirectory() throws Exception {
		Properties prefs = new Properties();
		prefs.load(new FileInputStream("Costolib.userprefs"));
		Service serv = new ComponentFactory("test", "spec/bank/").getComponent("Account").getService("withdraw");
		String userdir = System.getProperty("user.dir");
		// The export is expected to resolve a null path through user.dir. The finally block
		// restores the old value even when the export throws, so later tests are not affected.
		System.setProperty("user.dir", tmp.getRoot().getPath());
		try {
			KMLtoTEX.serviceToTex(serv, null, "me", prefs);
		} finally {
			System.setProperty("user.dir", userdir);
		}
		// The file is named <component>.<service>.tex.
		String tex = new String(Files.readAllBytes(new File(tmp.getRoot(), "Account.withdraw.tex").toPath()));
		assertTrue(new File(tmp.getRoot(), "FIGURES/Account.withdraw.eps").length() > 0);
		assertFalse(tex.contains("Account.withdraw.eps,width=12.0cm"));
	}
}
