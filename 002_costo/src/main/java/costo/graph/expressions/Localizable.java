/*
 * Source position accessors that expressions use in messages.
 */
package costo.graph.expressions;

public interface Localizable {

public int getLine();
public void setLine(int line);
public int getColumn();
public void setColumn(int column);

public String getPositionAsText();
}
