package costo.graph;

/**
 * The interlocutor of a communication: its channel (with its leading underscore, e.g. "__CALLER"
 * or "_c"), an optional role and an optional multiplicity.
 */
public class InterlocutorSet {

	private String channel;
	private String role;
	private String multiplicity = "";
	private int line;
	private int column;

	public InterlocutorSet() {
	}

	public InterlocutorSet(String channel) {
		this.channel = channel;
	}

	public InterlocutorSet deepCopy() {
		InterlocutorSet twin = new InterlocutorSet(channel);
		twin.role = role;
		twin.multiplicity = multiplicity;
		twin.line = line;
		twin.column = column;
		return twin;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setMultiplicity(String multiplicity) {
		this.multiplicity = multiplicity;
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

	/**
	 * The source form: "_c", "_c:r", "_c[3]".
	 */
	@Override
	public String toString() {
		return channel + (role == null ? "" : ":" + role)
				+ (multiplicity == null || multiplicity.isEmpty() ? "" : "[" + multiplicity + "]");
	}
}
