/*
 * Declares the callbacks for each kind of model element: components, libraries, interfaces,
 * services, variables, constants, initialisations, functions, predicates, types, LTS, labels,
 * assemblies, links and compositions. Each callback returns a boolean. KmlElementAbstractVisitor
 * returns its traverse flag from every one, and VariableUsageComponentVisitor returns false for a
 * label after handling the label's expressions itself.
 */
package costo.graph.visitors;

import costo.graph.Assembly;
import costo.graph.Component;
import costo.graph.ComponentInterface;
import costo.graph.Composition;
import costo.graph.CostoLibrary;
import costo.graph.LTS;
import costo.graph.Label;
import costo.graph.Link;
import costo.graph.Service;
import costo.graph.ServiceInterface;
import costo.graph.Variable;
import costo.graph.expressions.ExpressionVisitor;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlPredicate;
import costo.graph.expressions.KmlSignature;
import costo.graph.types.CostoType;
import costo.graph.types.CostoTypeSpace;

import java.util.HashMap;

public interface KmlElementVisitor extends KmlVisitor {

	/**
	 * Gives the visitor to use for expressions met during the walk; the no-argument constructor of
	 * KmlElementAbstractVisitor leaves it null.
	 */
	public ExpressionVisitor getExpressionVisitor();
	public boolean visit(Component comp);
	public boolean visit(CostoLibrary comp);
	public boolean visit(ComponentInterface cint);
	public boolean visitVariable(Variable v);
	/**
	 * The plural forms take a whole map of variables, constants, initialisations or invariants;
	 * the singular forms take one entry.
	 */
	public boolean visitVar(HashMap<String,Variable> v);
	public boolean visitConst(HashMap<String, Variable> c);
	public boolean visitConstant(Variable v);
	public boolean visitInitialization(KmlAssignmentExpression k);
	public boolean visitinit(HashMap<String,KmlAssignmentExpression> inits);
	public boolean visitFunction(KmlSignature k);
	public boolean visitProperty(KmlPredicate k);
	public boolean visitInvariant(KmlPredicate k);
	public boolean visitinv(HashMap<String,KmlPredicate> inv);
	public boolean visit(Service srv);
	public boolean visit(ServiceInterface sint);
	public boolean visit(CostoType costotype);
	public boolean visit(CostoTypeSpace costotype);
	public boolean visit(LTS lts);
	public boolean visit(Label label);
	public boolean visit(Assembly ass);
	public boolean visit(Link link);
	public boolean visit(Composition comp);
	public boolean visitPromotedVariable(Variable v);


}
