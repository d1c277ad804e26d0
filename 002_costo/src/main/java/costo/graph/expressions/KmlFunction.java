/*
 * KmlFunction is a callable signature with named parameter variables and optional precondition and
 * postcondition clauses, each a map of named predicates. The parameter setters keep the variables
 * for printing and pass their types, in the same order, to the signature. Type resolution and
 * visitor traversal both walk the Pre predicates first and then the Post predicates, skipping a
 * clause that is null.
 */
package costo.graph.expressions;

import costo.graph.KmlAssertionClause;
import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.Variable;
import costo.graph.types.CostoType;

import java.util.ArrayList;
import java.util.HashMap;

public class KmlFunction extends KmlSignature {

	private ArrayList<Variable> functionParameters;
	private KmlAssertionClause pres;
	private KmlAssertionClause posts;

	public KmlFunction(String name, CostoType returnType) {
		super(name, returnType);
	}

	/**
	 * Stores the variables and builds a parallel list of their types, so position i in the
	 * signature's parameter types matches parameter i here.
	 */
	public void setFunctionParameters(ArrayList<Variable> parameters) {
		functionParameters = parameters;
		ArrayList<CostoType> p = new ArrayList<>();
		for (Variable v: parameters)
			p.add(v.getCtype());
		setParameters(p);
	}

	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> eval) {
		return eval.visit(this);
	}

	/**
	 * Parameter order follows the map's iteration order, which a HashMap does not tie to insertion
	 * order.
	 */
	@Deprecated
	public void setFunctionParameters(HashMap<String, Variable> parameters) {
		functionParameters = new ArrayList<>(parameters.values());
		ArrayList<CostoType> p = new ArrayList<>();
		for (Variable v : parameters.values())
			p.add(v.getCtype());
		setParameters(p);

	}

	@Override
	public String getRawValue() {
		// Prints the name and the parameters in parentheses separated by ";", then a newline, then
		// a "Pre" section and a "Post" section, each omitted when its clause is null.
		return getName() + Spec.listToString(functionParameters, "(", ";", ")") + "\n"
				+ (pres == null ? ""
						: Spec.mapToString(pres.getAssertMap(), "Pre\n", ":", ",", "\n"))
				+ (posts == null ? ""
						: Spec.mapToString(posts.getAssertMap(), "Post\n", ":", ",", "\n"));
	}

	@Override
	public boolean resolveType(KmlContext context) {
		// Results of the predicate resolutions are ignored, so this method returns true even when
		// a predicate fails; errors surface only through whatever the predicates log.
		if (pres != null)
			for (KmlPredicate p : pres.getAssertMap().values()) {
				p.resolveType(context);
			}
		if (posts != null)
			for (KmlPredicate p : posts.getAssertMap().values()) {
				p.resolveType(context);
			}
		return true;
	}

	@Override
	public void accept(ExpressionVisitor v) {
		// Children are visited only when the visitor's visit returns true for this node.
		if (v.visit(this)) {

			if (pres != null)
				for (KmlPredicate p : pres.getAssertMap().values()) {
					p.accept(v);
				}
			if (posts != null)
				for (KmlPredicate p : posts.getAssertMap().values()) {
					p.accept(v);
				}

		}
	}

	public KmlAssertionClause getPres() {
		return pres;
	}

	public void setPres(KmlAssertionClause pres) {
		this.pres = pres;
	}

	public KmlAssertionClause getPosts() {
		return posts;
	}

	public void setPosts(KmlAssertionClause posts) {
		this.posts = posts;
	}
}
