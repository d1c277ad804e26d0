package costo.kml2java.export;

import costo.graph.Assembly;
import costo.graph.Component;
import costo.graph.ComponentVariable;
import costo.graph.Label;
import costo.graph.Service;
import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlSignature;
import costo.graph.expressions.KmlTypedStuff;
import costo.graph.visitors.KmlElementAbstractVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers what the Java export needs: the root component (the first one visited) and every
 * component type that its assembly uses, down the composition (the traversal itself stops at the
 * assembly, so this visitor visits the sub-component types itself), each once. It also translates
 * every guard, label and initialization once, so that getMissingmappings() lists, for each library
 * by name, the functions that are used and have no Java rendering in the op map or built in.
 * <p>
 * Use: set the starting package and op map, then {@code comp.accept(visitor)}.
 */
public class ComponentJavaContextCreatorVisitor extends KmlElementAbstractVisitor {

	private String starting_package = "";
	private HashMap<String, OperatorReplacement> opmap = new HashMap<>();
	private final Map<String, ArrayList<KmlSignature>> missingmappings = new LinkedHashMap<>();

	/** The component types to export, the root first. */
	private final List<Component> components = new ArrayList<>();

	private Component currentComponent;
	private Service currentService;

	public ComponentJavaContextCreatorVisitor() {
		// Labels are translated here (visit(Label) does not descend), but an expression visitor
		// must exist, since a label whose visit returns true hands it its guard.
		super(new AbstractExpressionVisitor() {
			@Override
			public void defaultExpressionOperation(KmlTypedStuff expression) {
			}
		}, true);
	}

	@Override
	public boolean visit(Component comp) {
		if (components.contains(comp))
			return false;
		components.add(comp);
		currentComponent = comp;
		currentService = null;
		return true;
	}

	@Override
	public boolean visit(Service srv) {
		currentService = srv;
		return true;
	}

	@Override
	public boolean visit(Label label) {
		JavaExpressionEvaluatorVisitor ev = evaluator(currentService);
		if (label.getGuard() != null)
			ev.guard(label.getGuard());
		if (label.getExpression() != null)
			ev.statement(label.getExpression());
		return false;
	}

	@Override
	public boolean visitInitialization(KmlAssignmentExpression k) {
		evaluator(null).statement(k);
		return false;
	}

	/**
	 * The sub-component types of the assembly, which the traversal does not reach. currentComponent
	 * is the composite here, since its composition is visited last.
	 */
	@Override
	public boolean visit(Assembly ass) {
		Component composite = currentComponent;
		for (ComponentVariable cv : ass.getNamedComponentsWithoutSelf()) {
			Component type = cv.getComponentType();
			if (type != null && !components.contains(type))
				type.accept(this);
		}
		currentComponent = composite;
		return false;
	}

	private JavaExpressionEvaluatorVisitor evaluator(Service srv) {
		return new JavaExpressionEvaluatorVisitor(currentComponent, srv, opmap, missingmappings);
	}

	/** The root component, or null before a component was visited. */
	public Component getRootComponent() {
		return components.isEmpty() ? null : components.get(0);
	}

	/** Every component type to export, the root first. */
	public List<Component> getComponents() {
		return components;
	}

	public String getStarting_package() {
		return starting_package;
	}

	public void setStarting_package(String starting_package) {
		this.starting_package = starting_package == null ? "" : starting_package;
	}

	public HashMap<String, OperatorReplacement> getOpmap() {
		return opmap;
	}

	public void setOpmap(HashMap<String, OperatorReplacement> opmap) {
		this.opmap = opmap == null ? new HashMap<>() : opmap;
	}

	/** For each library by name, the used functions that have no Java rendering; empty if none. */
	public Map<String, ArrayList<KmlSignature>> getMissingmappings() {
		return missingmappings;
	}
}
