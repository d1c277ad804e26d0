/*
 * Models a directed edge between two State objects that carries a Label and an integer optindex,
 * as a KmlElement a KmlElementVisitor can walk. accept visits the transition first and goes on to
 * source, then label, then target only when the visitor returns true. Copies made by twin or the
 * copy constructor share the source and target states but get their own label.
 */
package costo.graph;

import costo.graph.visitors.KmlElementVisitor;

public class Transition
extends KmlElement

{

	private State source;
	private State target;
	private Label label;
	private int optindex;

	public Transition() {
		super();
		label = new Label();
	}

	/**
	 * Copies the label through twin but keeps the same State references; optindex is not copied,
	 * so the copy starts at 0.
	 */
	public Transition(Transition t) {
		super();
		label = t.label.twin();
		source = t.source;
		target = t.target;
	}

	public Transition twin() {
		return new Transition(this);
	}

	public Transition(State source, State target) {
		label = new Label();
		this.setSource(source);
		this.setTarget(target);
	}

	/**
	 * The given label is stored as is, so the caller and this transition share the same Label
	 * object.
	 */
	public Transition(State source, State target, Label label) {
		this.label = label; // TODO twin?
		this.setSource(source);
		this.setTarget(target);
	}

	public String toString() {
		return "" + source.getName() + "--" + label + "-->" + target.getName();
	}

	public State getTarget() {
		return target;
	}
	
	@Override
	public String getName() {
		// Needs non-null source and target; unlike toString, a null label throws here because
		// getLabel().toString() is called directly.
		return source.getName() + "-" + getLabel().toString() + "-" + target.getName();
	}

	public void setTarget(State target) {
		this.target = target;
	}

	public State getSource() {
		return source;
	}

	public void setSource(State source) {
		this.source = source;
	}

	public Label getLabel() {
		return label;
	}

	public void setLabel(Label label) {
		this.label = label;
	}

	public void accept(KmlElementVisitor visitor) {
		if ( visitor.visit(this) ) {
			source.accept(visitor);
			label.accept(visitor);
			target.accept(visitor);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if ( obj instanceof Transition ) {
			Transition other = (Transition) obj;
			if ( other.source.equals(source) && other.target.equals(target) ) {
				// Exclusive or: the transitions differ when exactly one label is null, and two
				// null labels count as equal.
				if ( other.label == null ^ label == null ) return false;
				if ( label != null )
					if ( !other.label.equals(label) ) return false;
				return true;
			}
			return false;
		}
		return false;
	}

	public int getOptindex() {
		return optindex;
	}

	public void setOptindex(int optindex) {
		this.optindex = optindex;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}



}
