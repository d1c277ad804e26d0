/*
 * Tests Utile's recursive copy and its jar loading, along with the missing-file failure of
 * ClasspathHacker. Everything is done inside a JUnit temporary folder.
 */
package branetra.mut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import branetra.utils.ClasspathHacker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copyFolderCopiesAFolderOrAFileReplacingWhatIsThere() throws IOException {
		File src = tmp.newFolder("src");
		write(new File(src, "sub/a.txt"), "a");
		write(new File(src, "b.txt"), "b");
		File dest = tmp.newFolder("dest");
		// This stale b.txt shows that copying replaces an existing file, while sub/a.txt shows
		// recursion into a folder not yet in dest.
		write(new File(dest, "b.txt"), "old");

		Utile.copyFolder(src, dest);
		assertEquals("a", read(new File(dest, "sub/a.txt")));
		assertEquals("b", read(new File(dest, "b.txt")));

		File one = new File(tmp.getRoot(), "one.txt");
		// Copies a single file to a path that does not exist yet.
		Utile.copyFolder(new File(src, "sub/a.txt"), one);
		assertEquals("a", read(one));
	}

	@Test
	public void missingJarsThrowInClasspathHackerAndAreReportedByLoadSpecificsJars() throws IOException {
		// The lib path is built the way loadSpecificsJars builds it, and no jar exists there, so
		// addFile throws on the missing file.
		String lib = tmp.getRoot() + File.separator + "lib" + File.separator;
		assertThrows(IOException.class, () -> ClasspathHacker.addFile(lib + "costo.kml2java.jar"));

		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buf, true, "UTF-8"));
		try {
			Utile.loadSpecificsJars(tmp.getRoot().getPath());
		} finally {
			System.setErr(err);
		}
		String reported = buf.toString("UTF-8");
		// Both jars must be reported, which shows the loop goes on after the first failure.
		assertTrue(reported, reported.contains(lib + "costo.kml2java.jar") && reported.contains(lib + "jdom-2.0.5.jar"));
	}

	private static void write(File f, String text) throws IOException {
		// Creates the parent folders first, so nested paths such as sub/a.txt can be written.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}
}
