package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoType;
import costo.graph.types.CostoUnknownType;

import java.util.ArrayList;

/**
* a KmlBinOp is a KmlFunctionUseExpr = a useExpr
* of core language construct 
*
*/
public class KmlBinOP extends KmlFunctionUseExpression {
	
	
	public KmlBinOP() {
		super();
	}
	public KmlExpression deepCopy() {
		// Both operands are deep-copied, so the twin shares no subtree with this node. Position is
		// then set from this node, not from the copied left operand.
		KmlBinOP twin = new KmlBinOP(this.leftOperand.deepCopy(), this.rightOperand.deepCopy(), new String(this.operator));
		twin.setType   (this.type); 
		twin.setRawValue(this.getRawValue());
		twin.setLine(this.getLine());
		twin.setColumn(this.getColumn());
		// The signature is shared as it is, null or unresolved, and the twin keeps this operator.
		twin.function = this.function;
		return twin;
	}

	
	protected KmlExpression leftOperand = null;
	protected KmlExpression rightOperand = null;
	protected String operator = "";
	
	/**
	 * Position is taken from the left operand, so leftOperand must not be null.
	 */
	public KmlBinOP(KmlExpression leftOperand,
			       KmlExpression rightOperand, String operator) {
		super();
		this.leftOperand = leftOperand;
		this.setColumn(leftOperand.getColumn());
		this.setLine(leftOperand.getLine());
		this.rightOperand = rightOperand;
		this.operator = operator;
	}
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
	    return visitor.visit(this);
	}
	public void accept(ExpressionVisitor visitor) {
		// Operands are visited left then right, and only when visit returns true.
		if (visitor.visit(this)) {	
			this.leftOperand.accept(visitor);
			this.rightOperand.accept(visitor);
		}
	}
	
	public KmlExpression getLeftOperand() {
		return leftOperand;
	}	
	public KmlExpression getRightOperand() {
		return rightOperand;
	}
	public String getOperator() {
		return operator;
	}
	/**
	 * used by transformers  (useExpers construction overtaken of this class ...)
	 * @param operator
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}
	/**
	 * used by transformers  (useExpers construction overtaken of this class ...)
	 * @param leftOperand
	 */
	public void setLeftOperand(KmlExpression leftOperand) {
		// As in the constructor, position follows the left operand. Setting the right operand
		// leaves position unchanged.
		this.leftOperand = leftOperand;
		this.setColumn(leftOperand.getColumn());
		this.setLine(leftOperand.getLine());
	}
	/**
	 * used by transformers  
	 * @param rightOperand
	 */
	public void setRightOperand(KmlExpression rightOperand) {
		this.rightOperand = rightOperand;
	}
	
	public String getRawValue() {
		// Built from the operand raw values with single spaces, e.g. "a + b".
		return leftOperand.getRawValue()  +" "+	operator + " "+ rightOperand.getRawValue();
	}

	
	/**
	* for BinOPS or other functionUseExpression
	*/
	public boolean resolveType(KmlContext context) {
		// Both operands are resolved before their types are read. The right one is resolved even
		// if the left fails, so its errors are still logged.
		boolean leftok   =      leftOperand.resolveType(context);
		boolean rightok  =      rightOperand.resolveType(context);
		ArrayList<CostoType> operandsTypes = new ArrayList<CostoType>();
		operandsTypes.add(leftOperand.getType());
		operandsTypes.add(rightOperand.getType());
		// The lookup uses the operator and the operand types in order left, right.
		function = context.resolveFunction(operator, operandsTypes, this);
		
		// An unresolved operator gives the unknown type but does not make the result false. The
		// result reflects only the operands.
		if (function == null) 
			     type = CostoUnknownType.instance;
		else {    type = function.getType();
		          function.setOp(true);
		} 
		if (leftok&&rightok) 
			return true;
		else return false;
	}

	
	public ArrayList<KmlExpression> getOperands() {
		ArrayList<KmlExpression> list = new ArrayList<KmlExpression>();
		list.add(leftOperand);
		list.add(rightOperand);
		return list;
	}
	/**
	 * to be used by the design transformer  ;
	 * adding a base signature for foo to the context to cope with
	 * this use expression. Before this call, we have no way to know when we can conclude
	 *  that a use expression looks like fubc(x) or x foo y ... We must below 
	 * artificially set the operator to foo to cope with the BinoP image 
	 * regardeless the context 
	 * .................. so ugly !
	 */
	public void setFunction(KmlSignature function) {
		// The operator is replaced by the signature's name before the signature is stored, so
		// getRawValue shows that name.
		this.setOperator(function.getName());
		super.setFunction(function);
	}

	
	
}
