/*
 * A literal: a fixed type and text given at construction. Type resolution succeeds only when that
 * type is not null, and deepCopy builds a new constant with the same type and text.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoType;

public class KmlConstant extends KmlExpression {
	/**
	 * A leaf: the visitor's answer is ignored, since there are no children to visit.
	 */
	public void accept(ExpressionVisitor visitor) {
		   visitor.visit(this);		
	}

    /**
    * @param type
    * @param rawvalue
    */
   public KmlConstant(CostoType type, String rawvalue) {
	   super(type, rawvalue);
   }
   
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
	    return visitor.visit(this);
	}
   
   public boolean resolveType(KmlContext context) {
	if (type!=null) return true;
	return false;
   }
   
   public KmlExpression deepCopy() {
	      return new KmlConstant(type, getRawValue());
   }
   
}
