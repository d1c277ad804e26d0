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
import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.ExpressionVisitor;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlPredicate;
import costo.graph.expressions.KmlSignature;
import costo.graph.expressions.KmlTypedStuff;
import costo.graph.types.CostoType;
import costo.graph.types.CostoTypeSpace;

import java.util.HashMap;

/**
 * Version that traverses the graph for interested operations
 *
 */
public class KmlElementAbstractVisitor implements KmlElementVisitor {

	/**
	 * This visitor is used when visiting an expression
	 */
	protected ExpressionVisitor ev = new AbstractExpressionVisitor() {
		// Every constructor overwrites ev, so this no-op is always replaced. The no-argument
		// constructor replaces it with null.
		@Override
		public void defaultExpressionOperation(KmlTypedStuff expr) {
		}
	};

	/**
	 * Shall we traverse the graph or not ?
	 */
	protected boolean traverse = true;
	
	/**
	 * Constructor with a specific expression visitor and traverse explicitly assigned
	 * @param ev
	 */
	public KmlElementAbstractVisitor(ExpressionVisitor ev, boolean traverse) {
		// ev may be null, so getExpressionVisitor callers must handle a missing expression
		// visitor.
		this.ev = ev;
		this.traverse = traverse;
	}

	/**
	 * Constructor with a specific expression visitor and traverse true
	 * @param ev
	 */
	public KmlElementAbstractVisitor(ExpressionVisitor ev) {
		// Traversal is on by default.
		this(ev,true);
	}
	
	/**
	 * Constructor with no expression visitor and traverse = true
	 */
	public KmlElementAbstractVisitor() {
		this(null,true);
	}

	
	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#getExpressionVisitor()
	 */
	@Override
	public ExpressionVisitor getExpressionVisitor() {
		return ev;
	}
	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.Component)
	 */
	@Override
	public boolean visit(Component comp) {
		// Every visit method returns traverse. True asks the walker to descend into the element's
		// children; false skips them. Subclasses override only the elements they care about.
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.ComponentInterface)
	 */
	@Override
	public boolean visit(ComponentInterface cint) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.Service)
	 */
	@Override
	public boolean visit(Service srv) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.ServiceInterface)
	 */
	@Override
	public boolean visit(ServiceInterface sint) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.types.CostoType)
	 */
	@Override
	public boolean visit(CostoType costotype) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.types.CostoTypeSpace)
	 */
	@Override
	public boolean visit(CostoTypeSpace costotype) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.LTS)
	 */
	@Override
	public boolean visit(LTS lts) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.Label)
	 */
	@Override
	public boolean visit(Label label) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.Assembly)
	 */
	@Override
	public boolean visit(Assembly ass) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.Link)
	 */
	@Override
	public boolean visit(Link link) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlElementVisitor#visit(costo.graph.Composition)
	 */
	@Override
	public boolean visit(Composition comp) {
		return traverse;
	}

	/* (non-Javadoc)
	 * @see costo.graph.visitors.KmlVisitor#visit(java.lang.Object)
	 */
	@Override
	public boolean visit(Object o) {
		// Catch-all from KmlVisitor. Java picks overloads by the static type, so an element held
		// as Object lands here.
		return traverse;
	}

	@Override
	public boolean visitVar(HashMap<String, Variable> v) {
		// Receives the whole variable map; visitVariable handles single variables.
		return traverse;
	}

	@Override
	public boolean visitConst(HashMap<String, Variable> c) {
		// Receives the whole constant map; visitConstant handles single constants.
		return traverse;
	}

	@Override
	public boolean visitinv(HashMap<String, KmlPredicate> inv) {
		return traverse;
	}

	@Override
	public boolean visitConstant(Variable v) {
		return traverse;
	}

	@Override
	public boolean visitFunction(KmlSignature sig) {
		return traverse;
	}

	@Override
	public boolean visitinit(HashMap<String, KmlAssignmentExpression> init) {
		return traverse;
	}

	@Override
	public boolean visitInitialization(KmlAssignmentExpression k) {
		return traverse;
	}

	@Override
	public boolean visitInvariant(KmlPredicate k) {
		return traverse;
	}

	@Override
	public boolean visitProperty(KmlPredicate k) {
		return traverse;
	}

	@Override
	public boolean visitVariable(Variable v) {
		return traverse;
	}

	@Override
	public boolean visitPromotedVariable(Variable v) {
		return traverse;
	}

	/**
	 * A library is handled like a component and is descended into by default.
	 */
	@Override
	public boolean visit(CostoLibrary comp) {
		return traverse;
	}

}
