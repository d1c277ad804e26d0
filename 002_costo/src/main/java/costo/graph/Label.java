/*
 * Represents a transition label made of an optional guard condition and an optional expression.
 * The action type, channel and message are not stored on the label. They are computed lazily by
 * running a synchronisation visitor over the expression, and the visitor keeps the results.
 * checkVariables resolves the types of both parts against a service. Copies, equality and the
 * textual form depend only on the guard and the expression.
 */
package costo.graph;

import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlCondition;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlMandatoryCall;
import costo.graph.expressions.KmlTypedStuff;
import costo.graph.visitors.KmlElementVisitor;
import costo.graph.visitors.LabelFieldSynchronisationExpressionVisitor;

public class Label extends KmlElement {
	
	/**
	 * Optional. When null, isGuarded returns false and toString adds no guard text.
	 */
	protected KmlCondition guard;
	
	protected KmlExpression expression;
	
	/**
	 * Holds the action type, channel and message found by the last run over the expression.
	 * setExpression replaces it so stale results are not reused.
	 */
	protected LabelFieldSynchronisationExpressionVisitor visitor = new LabelFieldSynchronisationExpressionVisitor();
	
	/**
	 * Stays true until revisit runs and becomes true again after setExpression. setGuard leaves it
	 * alone because revisit never looks at the guard.
	 */
	protected boolean visitNeeded = true;
	
	public Label() {
	}
	
	public Label(KmlExpression expression) {
		super();
		this.expression = expression;
	}

	/**
	 * Deep-copies the guard and the expression. The copy starts with a fresh visitor and
	 * visitNeeded set to true, so its cached values are recomputed from its own expression.
	 */
	public Label(Label aLabel) {
		this();
		if (aLabel.guard != null) {
			this.guard = (KmlCondition)aLabel.guard.deepCopy();
		}
		if (aLabel.expression != null) {
			this.expression = aLabel.expression.deepCopy();
		}
	}

	public void checkVariables(Service context, Transition transition) {
		
		// The guard is resolved before the expression, and either part is skipped when it is null.
		typeCheckExpressions(context);
	}
	
	private void typeCheckExpressions(Service context) {
		if (guard!= null) {
			guard.resolveType(context);
		}
		if (expression != null) {
			expression.resolveType(context);
		}
	}
	
	/**
	 * The visitor runs at most once per expression. Later reads return what it stored on that
	 * run, until setExpression sets another expression.
	 */
	public int getActionType() {
		if (visitNeeded) {
			revisit();
		} 
		return visitor.getActionType();
	}
	
	public String getChannel() {
		if (visitNeeded) {
			revisit();
		} 
		// When the visitor holds no interlocutor set, for example after a label without expression
		// has been visited, the channel is null instead of a failure.
		if (visitor.getInterlocutorSet() == null) return null;
		else return visitor.getInterlocutorSet().getChannel();
	}
	
	/**
	 * Refreshes the cached action type, channel and message from the expression.
	 */
	private void revisit() {
		if (expression != null) {
			expression.accept(visitor);
		}
		// Cleared even when there is no expression, so later reads do not try again until
		// setExpression is called.
		visitNeeded = false;
	}
	public Boolean isGuarded() {
		if (guard != null) {
			return true;
		}
		else return false;
	}
	
	public KmlExpression getExpression() {
		return expression;
	}
	
	public KmlCondition getGuard() {
		return guard;
	}
	
	public String getMessage() {
		if (visitNeeded) {
			revisit();
		}
		return visitor.getMessage();
	}

	public String getRawLabel() {
	return toString();
		
	}

	public String getStringActionType() {
		// Converts the integer action code into its name through Spec.
		return Spec.getActionType(getActionType());
	}
	
	/**
	 * Only communications and mandatory calls get the new channel. Other expressions, and a label
	 * without expression, are left as they are.
	 */
	public void redirectCaller(final String channame) {
		if (expression == null) return;
		expression.accept(new AbstractExpressionVisitor() {

			@Override
			public void defaultExpressionOperation(KmlTypedStuff expr) {
				
			}

			// Returning false follows the convention that Label.accept relies on, so the visitor
			// does not go down into the communication's parts.
			@Override
			public boolean visit(KmlCommunication expression) {
				expression.getInterlocutorSet().setChannel(channame);
				return false;
			}

			@Override
			public boolean visit(KmlMandatoryCall expression) {
				expression.getInterlocutorSet().setChannel(channame);
				return false;
			}
			
		});
		
	}
	
	public void setExpression(KmlExpression expression) {
		this.expression = expression;
		// The cached values of the old expression are dropped.
		visitor = new LabelFieldSynchronisationExpressionVisitor();
		visitNeeded = true;
	}

	public void setGuard(KmlCondition guard) {
		this.guard = guard;
	}	
	
	public String toString(){
		String s="";
		// The guard's asGuard text comes first, then the expression's raw value, or "nop" when
		// there is no expression.
		if(guard!=null)
			s+=guard.asGuard();
		if(expression!=null)
			s+=expression.getRawValue();
		else
			s+="nop";
		return s;
	}
	
	public Label twin() {
		// Delegates to the copy constructor, so the twin shares no guard or expression object with
		// this label.
		return new Label(this);					
	}

	@Override
	public void accept(KmlElementVisitor visitor) {
		// The children are visited only when visit(this) returns true, with the guard before the
		// expression, both through the element visitor's expression visitor.
		if (visitor.visit(this)) {
			if (guard != null) guard.accept(visitor.getExpressionVisitor());
			if (expression != null) expression.accept(visitor.getExpressionVisitor());
		}
	}

	@Override
	public int hashCode() {
		// Combines the expression and then the guard with the usual factor 31. The cached visitor
		// state is left out, which matches equals.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((expression == null) ? 0 : expression.hashCode());
		result = prime * result + ((guard == null) ? 0 : guard.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Label))
			return false;
		Label other = (Label) obj;
		if (expression == null) {
			if (other.expression != null)
				return false;
		} else if (!expression.equals(other.expression))
			return false;
		if (guard == null) {
			if (other.guard != null)
				return false;
		} else if (!guard.equals(other.guard))
			return false;
		return true;
	}
	

}
