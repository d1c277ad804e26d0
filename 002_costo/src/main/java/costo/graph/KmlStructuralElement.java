/*
 * Adds a last line, so that lineInElement tests whether a line lies between getLine and lastLine
 * inclusive.
 */
package costo.graph;

public class KmlStructuralElement extends KmlElement{
	
	private int lastLine;

	public int getLastLine() {
		return lastLine;
	}

	public void setLastLine(int lastLine) {
		this.lastLine = lastLine;
	}
	
	public boolean lineInElement(int linenumber) {
		if(linenumber >= getLine() && linenumber <= getLastLine())
			return true;
		return false;
	}
	

	

}
