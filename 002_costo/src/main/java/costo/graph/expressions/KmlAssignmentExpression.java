/*
 * Assignment node left := right, a KmlBinOP whose own type is always void. resolveType resolves
 * the right side and then the left. It then checks, in order, that a communication on the right is
 * a service call, that the left is an identifier or array access, that the variable is writable,
 * and that the right conforms to the left's type. Communication queries delegate to the right
 * operand.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.Variable;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;

public class KmlAssignmentExpression 
extends KmlBinOP 
{

	public KmlAssignmentExpression(KmlExpression leftOperand, KmlExpression rightOperand) {
		super(leftOperand,rightOperand,":=");
	}

	 public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor){
		 return visitor.visit(this);
	 }
	
	public void accept(ExpressionVisitor visitor)  {
		if (  visitor.visit(this)) {
			leftOperand.accept(visitor);
			rightOperand.accept(visitor);
		}
	}

	public KmlExpression deepCopy(){
		KmlAssignmentExpression twin= new KmlAssignmentExpression(leftOperand.deepCopy(),rightOperand.deepCopy());
		twin.setType(type); twin.setRawValue(getRawValue());
		return twin;
	}

	@Override
	public boolean resolveType(KmlContext context) {
		// Both sides are always resolved, even when the first one fails.
		boolean rightOK = rightOperand.resolveType(context);
		boolean leftOK = leftOperand.resolveType(context);
		// A communication on the right whose action type is not Spec.CALL fails the whole
		// resolution.
		if (rightOK && (rightOperand instanceof KmlCommunication)
				&& (((KmlCommunication)rightOperand).getActionType()!= Spec.CALL) ){ // TODO : define legal and illegal communications
			context.getLogger().log(" in "+this+" synchronous communication assignment is only legal for service calls var:=chan!!serv(params)", this, "TYPE ERROR",getLine(),getColumn(),context.getFilePath());
			return false;
		}
		// Only identifiers and array elements can be assigned; any other left side returns false.
		if (leftOK && !(leftOperand instanceof KmlArrayExpression)&& !(leftOperand instanceof KmlIdentifier)) 
			{ context.getLogger().log(" in "+this+" : "+leftOperand+" cannot be assigned a value", this, "TYPE ERROR",getLine(),getColumn(),context.getFilePath());
			return false;}
		// The writability and type-mismatch checks below only log; the method still returns true
		// for them.
		if (leftOperand instanceof KmlIdentifier){
			Variable var = ((KmlIdentifier) leftOperand).getVar();
			// A null variable, such as an identifier that was not resolved, skips the writability
			// check.
			if (var != null && !var.isWritable()) {
				context.getLogger().log(" in "+this+" : "+leftOperand+"cannot be assigned a value because"+ (var.isConstant()? " it is a constant":"it is not writable"), this, "TYPE ERROR",getLine(),getColumn(),context.getFilePath());
			}   
		}
		if (leftOK && rightOK && !typeCheckAgainst(rightOperand, leftOperand.getType())){
			context
			.getLogger()
			.log(" in "+this+" : "+rightOperand+" of type "+rightOperand.getType()+"cannot be assigned to "+
					leftOperand+" of type "+leftOperand.getType(), this, "TYPE ERROR",getLine(),getColumn(),context.getFilePath());
		}
		return true;
	}

	public CostoType getType() {
		return CostoVoid.instance;
	}

	@Override
	public boolean isCommunication() {
		return rightOperand.isCommunication();
	}

	@Override
	public KmlCommunication getCommunicationAction() {
		// null unless the right operand itself is a KmlCommunication.
		KmlCommunication result=null;
		if (rightOperand instanceof KmlCommunication) 
			result = (KmlCommunication) rightOperand;
		return result;
	}


}
