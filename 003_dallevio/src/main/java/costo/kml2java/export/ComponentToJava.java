/*
 * Generates Java source text with StringBuilders and writes one .java file per component type
 * collected by the context visitor, plus a launcher and a mutant launcher for the root. Control
 * goes from exportComponent to componentClass, which emits fields, a constructor, service methods
 * and helper methods. Every expression, guard and statement is delegated to a
 * JavaExpressionEvaluatorVisitor, and names and types to its static helpers. A service's LTS
 * becomes a labelled while loop that switches on the current state's name. currentDir and the
 * written-file list are instance state shared across exports.
 */
package costo.kml2java.export;

import static costo.kml2java.export.JavaExpressionEvaluatorVisitor.boxed;
import static costo.kml2java.export.JavaExpressionEvaluatorVisitor.defaultValue;
import static costo.kml2java.export.JavaExpressionEvaluatorVisitor.javaName;
import static costo.kml2java.export.JavaExpressionEvaluatorVisitor.javaType;
import static costo.kml2java.export.JavaExpressionEvaluatorVisitor.member;
import static costo.kml2java.export.JavaExpressionEvaluatorVisitor.quote;
import static costo.kml2java.export.JavaExpressionEvaluatorVisitor.requiredField;

import costo.graph.Assembly;
import costo.graph.CalculatedVariable;
import costo.graph.Component;
import costo.graph.ComponentVariable;
import costo.graph.LTS;
import costo.graph.Link;
import costo.graph.PromotedVariable;
import costo.graph.Service;
import costo.graph.ServiceIdentifier;
import costo.graph.State;
import costo.graph.Transition;
import costo.graph.Variable;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlCompInitExpression;
import costo.graph.expressions.KmlExpression;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Writes a component as Java sources that compile with the JDK alone, into the current dir, in the
 * visitor's starting package: one class per component type (fields for its variables and
 * constants, methods giving the current value of its From and Def variables, a constructor that
 * builds its sub-components, wires the assembly's links, runs the initialization and then the
 * assembly's Configuration, one method per service that runs the service's LTS), plus
 * {@code Launcher<Root>} (creates the root, runs its autorun services, prints its variables) and
 * {@code Mutation<Root>} (the same for one mutant, given its id and folder).
 * <p>
 * A required service is a field holding the link: a function from the call's arguments to the
 * provided service at the other end. A construct that is not translated throws, with its text,
 * when reached.
 */
public class ComponentToJava {

	/**
	 * A relative path resolves against the JVM working directory; write creates the directory if
	 * needed.
	 */
	private String currentDir = ".";
	/**
	 * Cleared at the start of each export and appended after each successful write; the getter
	 * hands out this live list.
	 */
	private final List<File> written = new ArrayList<>();

	public String getCurrentDir() {
		return currentDir;
	}

	public void setCurrentDir(String currentDir) {
		this.currentDir = currentDir;
	}

	/** The files written by the last export. */
	public List<File> getWrittenFiles() {
		return written;
	}

	/**
	 * Writes the classes for the visited component (the visitor must have visited it).
	 *
	 * @throws IllegalStateException when the visitor has no component, or a file cannot be written
	 */
	public void exportComponent(ComponentJavaContextCreatorVisitor visitor) {
		Component root = visitor.getRootComponent();
		if (root == null)
			throw new IllegalStateException("the visitor has visited no component");
		// Cleared only after the root check, so an export refused for lack of a root keeps the
		// previous list. Files written before a failing write stay listed.
		written.clear();
		String pkg = visitor.getStarting_package();
		// Component classes come first, in the visitor's order with the root first, then the two
		// launchers.
		for (Component c : visitor.getComponents())
			write(c.getName(), componentClass(pkg, c, visitor));
		write("Launcher" + root.getName(), launcher(pkg, root));
		write("Mutation" + root.getName(), mutation(pkg, root));
	}

	private void write(String className, String source) {
		File dir = new File(currentDir);
		File file = new File(dir, className + ".java");
		try {
			Files.createDirectories(dir.toPath());
			// Files.write with no options creates or truncates, so an existing file of the same
			// name is overwritten.
			Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + file + ": " + e, e);
		}
		written.add(file);
	}

	private static String header(String pkg) {
		// An empty package means the default package, so no package line is written.
		return (pkg.isEmpty() ? "" : "package " + pkg + ";\n\n")
				+ "// Generated from a KML specification by costo.kml2java.export.ComponentToJava.\n";
	}

	// ------------------------------------------------------------------ a component type

	private String componentClass(String pkg, Component c, ComponentJavaContextCreatorVisitor visitor) {
		StringBuilder b = new StringBuilder(header(pkg));
		String name = c.getName();
		b.append("public class ").append(name).append(" {\n\n");
		b.append("    /** Transitions one service may take before it is stopped (property kml.maxsteps). */\n");
		// The generated class reads kml.maxsteps once at class load; Long.getLong falls back to
		// one million when the property is absent or not a number.
		b.append("    static final long __MAX_STEPS = Long.getLong(\"kml.maxsteps\", 1000000L);\n\n");

		// TreeMap copies emit members in name order, so the output does not depend on the source
		// maps' iteration order.
		Map<String, Variable> constants = sorted(c.getConstants());
		Map<String, Variable> variables = sorted(c.getVariables());
		// Constants are plain fields with no initializer; their values are assigned in the
		// constructor below.
		for (Variable v : constants.values())
			b.append("    public ").append(javaType(v.getCtype())).append(' ').append(javaName(v.getName())).append(";\n");
		// No service and no missing-mappings map: these expressions are translated at component
		// level.
		JavaExpressionEvaluatorVisitor ev = new JavaExpressionEvaluatorVisitor(c, null, visitor.getOpmap(), null);
		// current(v, ev) completes the declaration, either ";" for a field or a value method body
		// for From and Def variables.
		for (Variable v : variables.values())
			b.append("    public ").append(javaType(v.getCtype())).append(' ').append(member(v)).append(current(v, ev)).append('\n');

		// Assembly entries whose component type is null get neither a field nor a constructor
		// line.
		List<ComponentVariable> subs = subcomponents(c);
		for (ComponentVariable cv : subs)
			b.append("    public ").append(cv.getComponentType().getName()).append(' ').append(javaName(cv.getVarName())).append(";\n");
		for (Service s : services(c))
			if (s.isRequired())
				b.append("    /** The link of the required service ").append(s.getName()).append(". */\n")
						.append("    public java.util.function.Function<Object[], Object> ").append(requiredField(s.getName())).append(";\n");

		// constructor
		b.append("\n    public ").append(name).append("() {\n");
		// Sub-components are created before the links, since each link assignment dereferences
		// those fields.
		for (ComponentVariable cv : subs)
			b.append("        this.").append(javaName(cv.getVarName())).append(" = new ").append(cv.getComponentType().getName()).append("();\n");
		if (c.getComposition() != null && c.getComposition().getAssembly() != null)
			links(b, c.getComposition().getAssembly());
		// Source order lets a constant use an earlier one already assigned. The "if (true)" before
		// an untranslatable constant's throw stops javac rejecting the following statements as
		// unreachable.
		for (Variable v : inSourceOrder(c.getConstants(), Variable::getExpression)) {
			String value = ev.expression(v.getExpression(), javaType(v.getCtype()));
			b.append("        ").append(ev.hasUnsupported()
					? "if (true) throw new RuntimeException(" + quote(ev.getUnsupported().get(0)) + ");"
					: "this." + javaName(v.getName()) + " = " + value + ";").append('\n');
		}
		// The identity function serves because each entry is itself the expression that carries
		// its position.
		for (KmlAssignmentExpression init : inSourceOrder(c.getInitialization(), i -> i))
			b.append("        ").append(ev.statement(init)).append('\n');
		// The assembly's Configuration statements run last, after links, constants and
		// initialization.
		if (c.getComposition() != null && c.getComposition().getAssembly() != null
				&& c.getComposition().getAssembly().getCompInits() != null)
			for (KmlCompInitExpression config : c.getComposition().getAssembly().getCompInits())
				b.append("        ").append(ev.statement(config)).append('\n');
		b.append("    }\n");

		// services
		for (Service s : services(c))
			if (!s.isRequired())
				service(b, c, s, visitor);

		// autorun, printVariables, helpers
		b.append("\n    /** Runs the autorun services in their order. */\n    public void __autorun() {\n");
		// Autorun names that are unknown or name a required service are skipped. Each parameter
		// receives the default value of its Java type.
		if (c.getInterface() != null && c.getInterface().getAutorun() != null)
			for (String a : c.getInterface().getAutorun()) {
				Service s = c.getService(a);
				if (s == null || s.isRequired())
					continue;
				List<String> args = new ArrayList<>();
				if (s.getParameters() != null)
					for (Variable p : s.getParameters())
						args.add(defaultValue(javaType(p.getCtype())));
				b.append("        ").append(javaName(s.getName())).append('(').append(String.join(", ", args)).append(");\n");
			}
		b.append("    }\n");

		b.append("\n    /** Prints the variables, one \"name = value\" a line, then those of the sub-components. */\n");
		b.append("    public void __printVariables(String prefix) {\n");
		for (Variable v : variables.values())
			b.append("        System.out.println(prefix + ").append(quote(v.getName() + " = ")).append(" + this.").append(member(v)).append(");\n");
		// Recursion extends the prefix, so a sub-component acc's variable bal prints as "acc.bal =
		// ...".
		for (ComponentVariable cv : subs)
			b.append("        this.").append(javaName(cv.getVarName())).append(".__printVariables(prefix + ").append(quote(cv.getVarName() + ".")).append(");\n");
		b.append("    }\n");

		// Every generated call to a required service goes through this helper; an unwired link
		// fails with a message naming the component and the service.
		b.append("\n    private static Object __call(String service, java.util.function.Function<Object[], Object> link, Object[] args) {\n")
				.append("        if (link == null)\n")
				.append("            throw new IllegalStateException(\"").append(name).append(": the required service \" + service + \" is not linked\");\n")
				.append("        return link.apply(args);\n    }\n");
		// Declared boolean so that a generated boolean expression can contain it; it never returns
		// normally.
		b.append("\n    private static boolean __fail(String construct) {\n        throw new RuntimeException(construct);\n    }\n");
		b.append("}\n");
		return b.toString();
	}

	/**
	 * For each link of the assembly between a required and a provided service: the required side's
	 * field gets a function calling the provided side (SELF is the composite itself).
	 */
	private static void links(StringBuilder b, Assembly assembly) {
		if (assembly.getLinks() == null)
			return;
		// A TreeMap copy orders links by key, keeping the generated constructor stable.
		for (Link link : new TreeMap<>(assembly.getLinks()).values()) {
			ServiceIdentifier first = link.getFirst(), second = link.getSecond();
			// A link with a missing end or an unresolved service is silently skipped.
			if (first == null || second == null || first.getServ() == null || second.getServ() == null)
				continue;
			ServiceIdentifier req = link.getRequired(), prov = link.getProvided();
			// Skips links whose two ends are the same identifier, or whose required end is not a
			// required service, or whose provided end is not a provided one.
			if (req == prov || !req.getServ().isRequired() || !prov.getServ().isProvided())
				continue;
			Service provided = prov.getServ();
			List<String> args = new ArrayList<>();
			if (provided.getParameters() != null)
				for (int i = 0; i < provided.getParameters().size(); i++) {
					// Each argument is cast from Object to the boxed parameter type, so a
					// parameter boxed as Integer reads "(Integer) __a[0]". An Object parameter
					// needs no cast.
					String t = boxed(javaType(provided.getParameters().get(i).getCtype()));
					args.add((t.equals("Object") ? "" : "(" + t + ") ") + "__a[" + i + "]");
				}
			String call = owner(prov) + "." + javaName(provided.getName()) + "(" + String.join(", ", args) + ")";
			// A Function must return a value, so a void target is wrapped in a block that returns
			// null.
			boolean isVoid = javaType(provided.getReturnCostoType()).equals("void");
			b.append("        // link ").append(link.getName()).append(": ").append(req).append(" -> ").append(prov).append('\n');
			b.append("        ").append(owner(req)).append('.').append(requiredField(req.getServ().getName()))
					.append(" = __a -> ").append(isVoid ? "{ " + call + "; return null; }" : call).append(";\n");
		}
	}

	private static String owner(ServiceIdentifier si) {
		// SELF stands for the composite itself, so its own services are wired on "this".
		return "SELF".equals(si.getCompVarName()) ? "this" : "this." + javaName(si.getCompVarName());
	}

	/** A service as a method that runs its LTS from the initial state to a final one. */
	private void service(StringBuilder b, Component c, Service s, ComponentJavaContextCreatorVisitor visitor) {
		String ret = javaType(s.getReturnCostoType());
		List<String> params = new ArrayList<>();
		if (s.getParameters() != null)
			for (Variable p : s.getParameters())
				params.add(javaType(p.getCtype()) + " " + javaName(p.getName()));
		String full = c.getName() + "." + s.getName();
		b.append("\n    /** Service ").append(s.getName()).append(". */\n");
		b.append("    public ").append(ret).append(' ').append(javaName(s.getName())).append('(').append(String.join(", ", params)).append(") {\n");

		// a promoted service without its own behaviour calls the sub-component's service
		if (s.isPromoted() && s.getOrigCompName() != null && c.getComposition() != null
				&& c.getComposition().getComponentVariable(s.getOrigCompName()) != null
				&& (s.getOriginalservice() == null || s.getBehavior() == null
						|| s.getBehavior() == s.getOriginalservice().getBehavior())) {
			List<String> args = new ArrayList<>();
			if (s.getParameters() != null)
				for (Variable p : s.getParameters())
					args.add(javaName(p.getName()));
			// The forward call uses the original service name when known; "return" is emitted only
			// for a non-void result.
			b.append("        ").append(ret.equals("void") ? "" : "return ").append("this.").append(javaName(s.getOrigCompName()))
					.append('.').append(javaName(s.getOrigServName() == null ? s.getName() : s.getOrigServName()))
					.append('(').append(String.join(", ", args)).append(");\n    }\n");
			return;
		}

		// A per-service evaluator puts the service's parameters and locals in scope.
		JavaExpressionEvaluatorVisitor ev = new JavaExpressionEvaluatorVisitor(c, s, visitor.getOpmap(), null);
		if (!ret.equals("void"))
			b.append("        ").append(ret).append(" __result = ").append(defaultValue(ret)).append(";\n");
		// Service constants and variables become locals set to their type's default, in name
		// order; constant values follow in source order.
		for (Map<String, Variable> locals : java.util.Arrays.asList(sorted(s.getConstants()), sorted(s.getVariables())))
			for (Variable v : locals.values()) {
				String t = javaType(v.getCtype());
				b.append("        ").append(t).append(' ').append(javaName(v.getName())).append(" = ").append(defaultValue(t)).append(";\n");
			}
		for (Variable v : inSourceOrder(s.getConstants(), Variable::getExpression)) {
			String value = ev.expression(v.getExpression(), javaType(v.getCtype()));
			b.append("        ").append(ev.hasUnsupported()
					? "if (true) throw new RuntimeException(" + quote(ev.getUnsupported().get(0)) + ");"
					: javaName(v.getName()) + " = " + value + ";").append('\n');
		}
		// Service initializations run after its constants, in source order.
		for (KmlAssignmentExpression init : inSourceOrder(s.getInitializations(), i -> i))
			b.append("        ").append(ev.statement(init)).append('\n');

		LTS lts = s.getBehavior();
		// With no behaviour or no initial state, the method body has only the declarations and the
		// default return.
		if (lts != null && lts.getInitialState() != null) {
			List<State> finals = lts.getFinalStates() == null ? new ArrayList<>() : lts.getFinalStates();
			List<String> tests = new ArrayList<>();
			for (State f : finals)
				tests.add("__state.equals(" + quote(f.getName()) + ")");
			b.append("        String __state = ").append(quote(lts.getInitialState().getName())).append(";\n");
			b.append("        long __steps = 0;\n");
			// With no final states the loop condition is true, and the loop ends only through the
			// break emitted after the switch. The label lets continue and break name the loop from
			// inside the nested switch.
			b.append("        __lts: while (").append(tests.isEmpty() ? "true" : "!(" + String.join(" || ", tests) + ")").append(") {\n");
			// The counter is incremented before each pass, so with the default limit the
			// 1,000,001st pass throws.
			b.append("            if (++__steps > __MAX_STEPS)\n")
					.append("                throw new IllegalStateException(").append(quote(full + ": more than "))
					.append(" + __MAX_STEPS + \" transitions\");\n");
			b.append("            switch (__state) {\n");
			// A LinkedHashMap keeps states in the order their first transition appears. Within a
			// state the first transition whose guard holds is taken, so the transition list's
			// order decides between enabled transitions.
			Map<String, List<Transition>> bySource = new LinkedHashMap<>();
			for (Transition t : lts.getTransitions())
				bySource.computeIfAbsent(t.getSource().getName(), k -> new ArrayList<>()).add(t);
			for (Map.Entry<String, List<Transition>> e : bySource.entrySet()) {
				b.append("            case ").append(quote(e.getKey())).append(":\n");
				for (Transition t : e.getValue()) {
					// A transition without a label or without a guard is always enabled.
					String guard = t.getLabel() == null || t.getLabel().getGuard() == null ? "true"
							: ev.guard(t.getLabel().getGuard());
					KmlExpression action = t.getLabel() == null ? null : t.getLabel().getExpression();
					b.append("                // ").append(oneLine(t.toString())).append('\n');
					b.append("                if (").append(guard).append(") {\n");
					if (action != null)
						b.append("                    ").append(ev.statement(action)).append('\n');
					b.append("                    __state = ").append(quote(t.getTarget().getName())).append(";\n");
					// After moving to the target, continue re-tests the final-state condition
					// before the next switch.
					b.append("                    continue __lts;\n                }\n");
				}
				// Reached only when no guard held; control leaves the switch with the state
				// unchanged.
				b.append("                break;\n");
			}
			// A state with no outgoing transitions falls into default.
			b.append("            default:\n                break;\n            }\n");
			// After the switch, no transition was taken. Without final states this ends the
			// service normally; otherwise it throws, e.g. "Account.withdraw: no transition can be
			// taken from state i".
			if (tests.isEmpty())
				b.append("            break __lts; // no final state: the service ends where no transition can be taken\n");
			else
				b.append("            throw new IllegalStateException(").append(quote(full + ": no transition can be taken from state "))
						.append(" + __state);\n");
			b.append("        }\n");
		}
		if (!ret.equals("void"))
			b.append("        return __result;\n");
		b.append("    }\n");
	}

	private static String oneLine(String s) {
		return s.replaceAll("\\s+", " ").replace("*/", "* /");
	}

	// ------------------------------------------------------------------ launchers

	private static String launcher(String pkg, Component root) {
		// The generated main ignores its arguments.
		String r = root.getName();
		return header(pkg)
				+ "/** Creates a " + r + ", runs its autorun services and prints its variables. */\n"
				+ "public class Launcher" + r + " {\n"
				+ "    public static void main(String[] args) {\n"
				+ "        " + r + " root = new " + r + "();\n"
				+ "        root.__autorun();\n"
				+ "        root.__printVariables(\"\");\n"
				+ "    }\n"
				+ "}\n";
	}

	/**
	 * The mutant's id and folder are optional and default to "?" and "". Only a RuntimeException
	 * from __autorun is caught, so a failing constructor still stops the program.
	 */
	private static String mutation(String pkg, Component root) {
		String r = root.getName();
		return header(pkg)
				+ "/**\n * The launcher of one mutant: args are the mutant's id and folder. It prints a header line, then\n"
				+ " * what Launcher" + r + " prints; a service that fails is reported and the variables are printed all the same.\n */\n"
				+ "public class Mutation" + r + " {\n"
				+ "    public static void main(String[] args) {\n"
				+ "        String id = args.length > 0 ? args[0] : \"?\";\n"
				+ "        String dir = args.length > 1 ? args[1] : \"\";\n"
				+ "        System.out.println(\"mutant \" + id + \" (\" + dir + \")\");\n"
				+ "        " + r + " root = new " + r + "();\n"
				+ "        try {\n"
				+ "            root.__autorun();\n"
				+ "        } catch (RuntimeException e) {\n"
				+ "            System.out.println(\"mutant \" + id + \" failed: \" + e.getMessage());\n"
				+ "        }\n"
				+ "        root.__printVariables(\"\");\n"
				+ "    }\n"
				+ "}\n";
	}

	// ------------------------------------------------------------------ helpers

	private static Map<String, Variable> sorted(Map<String, Variable> m) {
		// A null map gives an empty sorted map; otherwise a name-ordered copy.
		return m == null ? new TreeMap<>() : new TreeMap<>(m);
	}

	/**
	 * Assembly variables whose type is null are left out, as in the field and constructor code.
	 */
	private static List<ComponentVariable> subcomponents(Component c) {
		List<ComponentVariable> subs = new ArrayList<>();
		if (c.getComposition() != null && c.getComposition().getAssembly() != null)
			for (ComponentVariable cv : c.getComposition().getAssembly().getNamedComponentsWithoutSelf())
				if (cv.getComponentType() != null)
					subs.add(cv);
		return subs;
	}

	private static List<Service> services(Component c) {
		// Expects getServices() to be non-null. Sorting by name fixes the order of fields and
		// methods.
		List<Service> list = new ArrayList<>(c.getServices());
		list.sort(Comparator.comparing(Service::getName));
		return list;
	}

	/**
	 * The one rule for constants and initializations: the entries that have an expression, in the
	 * source order of that expression (line, then column).
	 */
	private static <T> List<T> inSourceOrder(Map<String, T> m, Function<T, KmlExpression> at) {
		// Entries without an expression are dropped, so such a constant keeps its field or local
		// default value.
		List<T> list = new ArrayList<>();
		if (m != null)
			for (T t : m.values())
				if (at.apply(t) != null)
					list.add(t);
		list.sort(Comparator.comparing(at, Comparator.comparingInt(KmlExpression::getLine)
				.thenComparingInt(KmlExpression::getColumn)));
		return list;
	}

	/**
	 * What follows a variable's declaration: ";" for a field; for a From or Def variable, the body
	 * of the method that gives its current value (the sub-component's variable, the expression).
	 */
	private static String current(Variable v, JavaExpressionEvaluatorVisitor ev) {
		// A From variable's method reads the named sub-component's variable through that
		// variable's own member text.
		if (v instanceof PromotedVariable)
			return " { return this." + javaName(((PromotedVariable) v).getCompVarName()) + "."
					+ member(((PromotedVariable) v).getOrigin()) + "; }";
		// Any variable that is neither promoted nor calculated is a plain field.
		if (!(v instanceof CalculatedVariable))
			return ";";
		String value = ev.expression(v.getExpression(), javaType(v.getCtype()));
		// An untranslatable Def expression still compiles; the value method throws its text only
		// when called.
		return ev.hasUnsupported() ? " { throw new RuntimeException(" + quote(ev.getUnsupported().get(0)) + "); }"
				: " { return " + value + "; }";
	}
}
