package costo.utils.exports;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import costo.graph.ComponentFactory;
import costo.graph.LTS;
import costo.graph.State;
import costo.graph.Transition;

public class LTStoDotTest {

	/**
	 * main reads spec/chat/ChatServer.cmp and writes chat.dot in the working directory: every
	 * state and transition of the service is listed, quotes of labels escaped.
	 */
	@Test
	public void mainWritesEveryStateAndTransition() throws Exception {
		File out = new File("chat.dot");
		try {
			LTStoDot.main(new String[0]);
			String dot = new String(Files.readAllBytes(out.toPath()));
			LTS lts = new ComponentFactory("test", "spec/chat/").getComponent("ChatServer.cmp")
					.getService("chat").getBehavior();
			assertTrue(dot.startsWith("digraph \"ChatServer.chat\" {"));
			for (State s : lts.getStatesMap().values())
				assertTrue(s.getName(), dot.contains("\"" + s.getName() + "\" [\nlabel = "));
			for (Transition t : lts.getTransitions())
				assertTrue(t.toString(), dot.contains(
						" \"" + t.getSource().getName() + "\" -> \"" + t.getTarget().getName() + "\" [\n"));
			assertTrue(dot.contains("label = \"__CALLER!!chat(\\\"bye\\\")\", kmltag=\"!!\""));
		} finally {
			out.delete();
		}
	}

	/** With three arguments, main reads the file from the given spec dir. */
	@Test
	public void mainReadsTheGivenSpecDir() throws Exception {
		File out = new File("main.dot");
		try {
			LTStoDot.main(new String[] { new File("spec/kmelia/flat").getAbsolutePath() + "/", "Flat.cmp", "main" });
			assertTrue(new String(Files.readAllBytes(out.toPath())).startsWith("digraph \"Flat.main\" {"));
		} finally {
			out.delete();
		}
	}
}
