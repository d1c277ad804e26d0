/*
 * An expression subclass with no members of its own.
 */
package costo.graph.expressions;

public class KmlLitteralValue extends KmlExpression {
}
