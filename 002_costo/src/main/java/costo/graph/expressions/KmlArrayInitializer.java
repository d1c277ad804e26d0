/*
 * Array literal made of comma-joined element expressions. resolveType types every element,
 * requires each later element to conform to the first in both directions, and takes the first
 * element's type as its own. deepCopy rebuilds the element list and carries over the type, raw
 * text and position.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.types.CostoType;

import java.util.ArrayList;

public class KmlArrayInitializer extends KmlCompositeExpression {

	public KmlArrayInitializer(String operatorType) {
		super(operatorType);
	}

	 /**
	  * No evaluator overload takes KmlArrayInitializer, so Java resolves this call to the
	  * KmlCompositeExpression overload of its superclass.
	  */
	 public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
		 return visitor.visit(this) ;
	 }
	 
	public KmlArrayInitializer() {
		this(",");
	}

	@Override
	public boolean resolveType(KmlContext context) {
		boolean ok = true;
		CostoType first = null;
		boolean sametypes = true;
		ArrayList<CostoType > elemtypes =new ArrayList<CostoType> ();
		// With no elements, first stays null, so the type becomes null and the result is true.
		for(KmlExpression operand:getExpressions()){
			boolean newok=operand.resolveType(context);
			elemtypes.add(operand.getType());
			// Each later element is compared only with the first, and conformance must hold both
			// ways.
			if (first==null) first = operand.getType();
			else if (!(first.conformsTo(operand.getType())&&operand.getType().conformsTo(first)))
				sametypes = false;    // TODO : check incohrences
			ok=ok&&newok;
		}
		if (!sametypes)
			context.getLogger().log("incompatible types in"+this+":"+Spec.listToString(elemtypes, "[", ";", "]"), this, "TYPE ERROR",getLine(),getColumn(),context.getFilePath());
		// The first element's type is kept even after a mismatch.
		type = first;
		return ok&&sametypes;
	}

	public KmlExpression deepCopy(){
		// Members are copied as in KmlCompositeExpression.deepCopy, then type and position.
		ArrayList<KmlExpression> twinops = null;
		// A null element list stays null in the copy rather than becoming empty.
		if (getExpressions()!=null) {
			twinops = new ArrayList<KmlExpression>();
			for (KmlExpression kmlExpression : getExpressions())
				twinops.add(kmlExpression.deepCopy());
		}
		KmlArrayInitializer twin = new KmlArrayInitializer(getOperatorType());
		twin.setExpressions(twinops);
		twin.setType(this.type);
		twin.setRawValue(this.getRawValue());
		twin.setLine(this.getLine());
		twin.setColumn(this.getColumn());
		return twin;
	}

}
