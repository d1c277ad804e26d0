package costo.kml2java.export;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Java rendering of one function or operator of a library, kept in the op map under its KML
 * name. The template names the translated operands $1, $2, ... ($* stands for all of them, comma
 * separated), e.g. "Math.max($1, $2)" for a function max, or "($1 % $2)" for an operator mod.
 */
public class OperatorReplacement {

	private final String name;
	private final String template;

	public OperatorReplacement(String name, String template) {
		this.name = name;
		this.template = template;
	}

	public String getName() {
		return name;
	}

	public String getTemplate() {
		return template;
	}

	/**
	 * The template with its $n replaced by the given Java operands. Higher numbers go first, so $1
	 * does not eat the start of $10.
	 */
	public String render(List<String> operands) {
		String out = template.replace("$*", String.join(", ", operands));
		for (int i = operands.size(); i >= 1; i--)
			out = out.replace("$" + i, operands.get(i - 1));
		return out;
	}

	@Override
	public String toString() {
		return name + " -> " + template;
	}

	private static final Map<String, OperatorReplacement> DEFAULTS = new HashMap<>();

	private static void def(String name, String template) {
		DEFAULTS.put(name, new OperatorReplacement(name, template));
	}

	static {
		// Every function of the DEFAULT library (ComponentFactory.loadCostolib). "=", "<>" and
		// "!=" are rendered by JavaExpressionEvaluatorVisitor from the operand types: == on
		// primitives, Objects.equals otherwise; these entries are for primitives.
		def("+", "($1 + $2)");
		def("-", "($1 - $2)");
		def("*", "($1 * $2)");
		def("/", "($1 / $2)");
		def("div", "($1 / $2)");
		def("&&", "($1 && $2)");
		def("and", "($1 && $2)");
		def("||", "($1 || $2)");
		def("or", "($1 || $2)");
		def("xor", "($1 ^ $2)");
		def("implies", "(!$1 || $2)");
		def("equiv", "($1 == $2)");
		def("not", "(!$1)");
		def("!", "(!$1)");
		def("~", "(!$1)");
		def("<", "($1 < $2)");
		def("<=", "($1 <= $2)");
		def(">", "($1 > $2)");
		def(">=", "($1 >= $2)");
		def("=", "($1 == $2)");
		def("<>", "($1 != $2)");
		def("!=", "($1 != $2)");
	}

	/** The built-in renderings of the DEFAULT library's operators, by name. */
	public static Map<String, OperatorReplacement> defaults() {
		return Collections.unmodifiableMap(DEFAULTS);
	}
}
