package dallevio;

import costo.graph.Component;

import dallevio.example.ExportHost;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * What the tests share: a fresh copy of the example project in a workspace of its own under
 * target/, loading a component from it, compiling and running the generated code.
 */
public final class TestProjects {

	/** The example project: spec/Counter.kcp, spec/Shop.kcp, spec/Doubler.kcp, spec/MathLib. */
	public static final File DEMO = new File("../002_costo/spec/javaexport/demo");

	private static int counter = 0;

	private TestProjects() {
	}

	/**
	 * Copies the example project into a new workspace folder, makes that folder the stand-in's
	 * workspace root, and returns the copied project.
	 */
	public static File freshDemo(String testName) throws IOException {
		File ws = new File("target/test-workspaces/" + testName + "-" + (++counter) + "-" + System.nanoTime())
				.getAbsoluteFile();
		File project = new File(ws, "demo");
		copy(DEMO.toPath(), project.toPath());
		System.setProperty("workspace.root", ws.getPath());
		return project;
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> walk = Files.walk(from)) {
			for (Path p : walk.collect(Collectors.toList())) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Loads spec/<name>.kcp of the project with the DEFAULT library of 002_costo. */
	public static Component load(File project, String name) {
		Component c = ExportHost.load(project, name, ExportHost.findKmlLibs());
		if (c == null)
			throw new AssertionError("cannot load " + name);
		String errors = c.getFactory().getLogger().dumpAllErrors();
		if (!errors.isEmpty())
			throw new AssertionError(name + " loads with errors:\n" + errors);
		return c;
	}

	/** The output lines and exit code of a class's main run in a new JVM. */
	public static final class Run {
		public final int exitCode;
		public final List<String> lines;
		public final String err;

		Run(int exitCode, List<String> lines, String err) {
			this.exitCode = exitCode;
			this.lines = lines;
			this.err = err;
		}

		@Override
		public String toString() {
			return "exit " + exitCode + ", out " + lines + ", err " + err;
		}
	}

	/** Runs className's main with only the given class folder on the class path. */
	public static Run run(File classes, String className, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classes.getPath(), className));
		cmd.addAll(Arrays.asList(args));
		File out = File.createTempFile("run", ".out");
		File err = File.createTempFile("run", ".err");
		Process p = new ProcessBuilder(cmd).redirectOutput(out).redirectError(err).start();
		if (!p.waitFor(120, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			throw new AssertionError(className + " did not end in 120 s");
		}
		Run r = new Run(p.exitValue(), Files.readAllLines(out.toPath(), StandardCharsets.UTF_8),
				new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8));
		out.delete();
		err.delete();
		return r;
	}

	/**
	 * Compiles every .java under src with the JDK compiler and an empty class path, into a new
	 * folder; returns whether it compiled.
	 */
	public static boolean compilesWithJdkAlone(File src) throws IOException {
		List<String> args = new ArrayList<>();
		File out = Files.createTempDirectory("jdkalone").toFile();
		args.addAll(Arrays.asList("-d", out.getPath(), "-cp", "", "-encoding", "UTF-8"));
		try (Stream<Path> walk = Files.walk(src.toPath())) {
			walk.filter(p -> p.toString().endsWith(".java")).forEach(p -> args.add(p.toString()));
		}
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) == 0;
	}
}
