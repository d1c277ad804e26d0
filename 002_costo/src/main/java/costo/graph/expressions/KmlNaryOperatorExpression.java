/*
 * The operator string passes unchanged to the composite expression constructor.
 */
package costo.graph.expressions;

public class KmlNaryOperatorExpression extends KmlCompositeExpression {
	// operand=expression->compound expr stat->command
	public KmlNaryOperatorExpression(String operatorType) {
		super(operatorType);
	}
}
