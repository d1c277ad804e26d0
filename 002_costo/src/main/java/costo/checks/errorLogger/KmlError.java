package costo.checks.errorLogger;

/**
 * One error logged by KmlLogger: its message, the element it concerns, its type (e.g. "LOADING
 * ERROR") and its position in a file.
 */
public class KmlError {

	private String message;
	private Object source;
	private String errortype;
	private int line;
	private int column;
	private String filename;

	public KmlError(String message, Object source, String errortype, int line, int column, String filename) {
		this.message = message;
		this.source = source;
		this.errortype = errortype;
		this.line = line;
		this.column = column;
		this.filename = filename;
	}

	public String getMessage() {
		return message;
	}

	public int getLine() {
		return line;
	}

	public Object getSource() {
		return source;
	}

	public String getErrortype() {
		return errortype;
	}

	@Override
	public String toString() {
		return errortype + ": " + message + " (" + filename + " line " + line + " column " + column + ")";
	}
}
