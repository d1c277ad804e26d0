/*
 * KmlPredicate is a named Boolean formula with optional universal and existential variables, kept
 * in maps keyed by variable name. resolveType resolves the formula in a child scope, where those
 * variables are added as constants over the enclosing context. The formula must then have Boolean
 * type. The observable, local and virtual flags are plain markers that this code only stores and
 * returns.
 */
package costo.graph.expressions;

import costo.graph.CostoLibrary;
import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.Variable;
import costo.graph.types.CostoBoolean;
import costo.graph.types.CostoType;

import java.util.ArrayList;
import java.util.HashMap;

public class KmlPredicate extends KmlExpression {
	public KmlPredicate(String name, HashMap<String, Variable> universals, HashMap<String, Variable> existentials,
			KmlExpression expr) {
		this.name = name;
		this.existentials = existentials;
		this.universals = universals;
		this.expression = expr;
		setColumn(expr.getColumn());
		setLine(expr.getLine());
	}

	/**
	 * Null lists leave the matching map null, which getRawValue and resolveType treat as "no
	 * quantifier".
	 */
	public KmlPredicate(String name, ArrayList<Variable> univ, ArrayList<Variable> exist, KmlExpression expr) {
		this.name = name;
		setUniversals(univ);
		setExistentials(exist);
		this.expression = expr;
		setColumn(expr.getColumn());
		setLine(expr.getLine());
	}

	private String name = "";
	private HashMap<String, Variable> existentials;
	private HashMap<String, Variable> universals;
	private KmlExpression expression;
	private boolean observable = false;
	private boolean local = false;
	private boolean virtual = false;

	@Override
	public void accept(ExpressionVisitor v) {
		if (v.visit(this)) {
			expression.accept(v);
		}
	}

	@Override
	public KmlExpression deepCopy() {
		// The variable maps are passed by reference, so the copy shares its quantified variables
		// with the original; only the formula is copied deeply.
		KmlPredicate twin = new KmlPredicate(name, universals, existentials, expression.deepCopy());
		twin.setType(type);
		twin.setRawValue(getRawValue());
		twin.setLine(getLine());
		twin.setColumn(getColumn());
		return twin;
	}

	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> eval) {
		return eval.visit(this);
	}

	public HashMap<String, Variable> getExistentials() {
		return existentials;
	}

	public void setExistentials(HashMap<String, Variable> existentials) {
		this.existentials = existentials;
	}

	public void setExistentials(ArrayList<Variable> existentials) {
		if (existentials == null)
			return;
		// Duplicate names collapse to one entry, and the later variable in the list wins.
		this.existentials = new HashMap<>();
		for (Variable v : existentials) {
			this.existentials.put(v.getName(), v);
		}
	}

	public HashMap<String, Variable> getUniversals() {
		return universals;
	}

	public void setUniversals(HashMap<String, Variable> universals) {
		this.universals = universals;
	}

	public void setUniversals(ArrayList<Variable> univ) {
		if (univ == null)
			return;
		this.universals = new HashMap<>();
		for (Variable v : univ) {
			universals.put(v.getName(), v);
		}
	}

	public String getName() {
		return name;
	}

	@Override
	public String getRawValue() {
		// Prints the universal list after "forall ", then the existential list after " exists ",
		// then " | " before the formula when either map exists; with no maps only the formula text
		// remains.
		String s = "";
		if (universals != null)
			s += Spec.listToString(universals.values(), "forall ", ";", "");
		if (existentials != null)
			s += (" " + Spec.listToString(existentials.values(), " exists ", ";", ""));
		if (existentials != null || universals != null)
			s += " | ";
		s += expression.getRawValue();
		return s;
	}

	public boolean isObservable() {
		return observable;
	}

	public void setObservable(boolean observable) {
		this.observable = observable;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public CostoType getType() {
		return CostoBoolean.instance;
	}

	@Override
	public boolean resolveType(KmlContext context) {
		// The new scope has the caller's context as its parent, so names not bound here are still
		// looked up in the enclosing context, while quantified variables exist only inside this
		// predicate.
		CostoLibrary scope = new CostoLibrary();
		scope.setParentContext(context);
		if (existentials != null)
			for (Variable var : existentials.values()) {
				// Each variable's type is resolved against the outer context, not the new scope,
				// so a type cannot refer to another quantified variable.
				var.getCtype().resolve(context);
				var.setObservable(true);
				// Existentials are added before universals, so with a name in both maps the
				// universal is the one added last to the scope.
				scope.addConstant(var);
			}
		if (universals != null)
			for (Variable var : universals.values()) {
				var.getCtype().resolve(context);
				var.setObservable(true);
				scope.addConstant(var);
			}
		if (!expression.resolveType(scope)) {
			// A failed formula returns false without a message here, leaving the report to the
			// failing subexpression.
			return false;
		}
		if (!typeCheckAgainst(expression, CostoBoolean.instance)) {
			context.getLogger().log(this + " must be Boolean ", this, "TYPE ERROR", getLine(), getColumn(),context.getFilePath());
			return false;
		}
		return true;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public boolean isVirtual() {
		return virtual;
	}

	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}

	public KmlExpression getExpression() {
		return expression;
	}
}
