/*
 * Indexed access written leftPart[index]. Type resolution checks that the left part is an array,
 * that the index is an integer or a range, and that a constant index lies within the array's
 * range, logging a TYPE ERROR for each failure. The node's type is then the array's element type.
 * Traversal visits this node, then the array part, then the index.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoArray;
import costo.graph.types.CostoInteger;
import costo.graph.types.CostoRange;
import costo.graph.types.CostoType;

public class KmlArrayExpression extends KmlExpression {

	private KmlExpression leftPart;
	private KmlExpression index;

	/**
	 * leftPart must be non-null because the node takes its source position from it.
	 */
	public KmlArrayExpression(KmlExpression leftPart, KmlExpression index) {
		super();
		this.leftPart = leftPart;
		setLine(leftPart.getLine());setColumn(leftPart.getColumn());
		this.index = index;
	}

	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor){
		return visitor.visit(this);
	}
	public KmlExpression getLeftPart() {
		return leftPart;
	}

	public void setLeftPart(KmlExpression leftPart) {
		this.leftPart = leftPart;
	}

	public KmlExpression getIndex() {
		return index;
	}

	public void setIndex(KmlExpression index) {
		this.index = index;
	}

	@Override
	public String getRawValue() {
		return leftPart.getRawValue()+"["+index.getRawValue()+"]";
	}
	/**
	 * When leftPart is not an array, for example after a failed resolution, its own type is
	 * returned, so callers still get a type.
	 */
	@Override
	public CostoType getType(){
		if (!(leftPart.getType() instanceof CostoArray))
			return leftPart.getType();
		else
			return ((CostoArray) leftPart.getType()).getReftype();
	}
	@Override
	public boolean resolveType(KmlContext context) {
		// The result reflects only whether the left part is typed as an array; index errors are
		// logged without changing it.
		boolean istyped = leftPart.resolveType(context);
		if (istyped && !(leftPart.getType() instanceof CostoArray)){
			context.getLogger().log(" in "+this+" : "+leftPart+"is not an array", this, "TYPE ERROR",getLine(),getColumn(),context.getFilePath());
			return false;
		}
		// The index is resolved even when the left part failed, so its own errors are reported
		// too.
		boolean indextyped = index.resolveType(context);
		// The index passes if it checks against either integer or range; on failure the range
		// check below is skipped.
		if (indextyped && !typeCheckAgainst(index, CostoInteger.instance) && ! typeCheckAgainst(index, CostoRange.instance)) { 
			context.getLogger().log(" in "+this+" : "+index+" is typed as "+ index.getType()+"which is not a correct index type", this, "TYPE ERROR",index.getLine(),index.getColumn(),context.getFilePath());
			return istyped;
		}
		// Reaching here with istyped true means leftPart is an array, since a non-array returned
		// earlier, so the cast holds. Only constant indices are checked, by their raw text, and an
		// out-of-range index is logged but not failed.
		if (istyped && (index instanceof KmlConstant)) {
			if (!((CostoArray) leftPart.getType()).isInRange(index.getRawValue())){
				context.getLogger().log(" in "+this+" : "+index
						+" is not in "+((CostoArray) leftPart.getType()).getRange(), this, "TYPE ERROR",index.getLine(),index.getColumn(),context.getFilePath());		
			}				
		}
		return istyped;
	}

	public void accept(ExpressionVisitor visitor) {
		if ( visitor.visit(this)) {
			leftPart.accept(visitor);
			index.accept(visitor);
		}

	}
	public KmlExpression deepCopy(){
		KmlArrayExpression twin= new KmlArrayExpression(leftPart.deepCopy(),index.deepCopy());
		twin.setType(type);
		twin.setRawValue(getRawValue());
		twin.setLine(getLine());twin.setColumn(getColumn());
		return twin;
	}


}
