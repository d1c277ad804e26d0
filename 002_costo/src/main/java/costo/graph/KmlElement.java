package costo.graph;

import costo.graph.visitors.KmlElementVisitor;

/**
 * Root of the model: every element has a name, a position in its source file and a key/value
 * property store (a property set to null reads as absent).
 */
public class KmlElement extends AbstractMark implements KmlVisitable {

	private String name;
	private int line;
	private int column;

	/**
	 * Subclasses with children override this and visit them too.
	 */
	@Override
	public void accept(KmlElementVisitor visitor) {
		visitor.visit(this);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}
}
