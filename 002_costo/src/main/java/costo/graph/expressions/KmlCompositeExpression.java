/*
 * Holds an ordered list of member expressions, a block of statements joined by operatorType.
 * Visiting, deep copying and type resolution all walk the members in list order. Each member must
 * resolve to a type conforming to Void, and the block's own type is always Void. isCommunication
 * and getCommunicationAction search the members, so nested blocks are searched through their own
 * overrides.
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;

import java.util.ArrayList;
import java.util.Collection;

public class KmlCompositeExpression extends KmlExpression {

	
	/**
	 * KmlCompositeExpression is seen as a composition a 
	 * set of operands. The idea is that Expressions can be 
	 * chained into compositeExpressions
	 * Used to represent blocks of instructions ...
	 */
	private ArrayList<KmlExpression> expressions = new ArrayList<KmlExpression>();
	
	/**
	 * this is the separator in getRawValue
	 */
	private String operatorType;
    
	/**
	 * The members are visited, in order, only when the visitor returns true for the block.
	 */
	public void accept(ExpressionVisitor visitor) {
		if (visitor.visit(this)) {	
			for (KmlExpression operand : expressions) {
				   operand.accept(visitor);
			}
		}
	}
	
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
	    return visitor.visit(this);
	}

	/**
	 * mandatory operand separator in getRaw
	 * @param operatorType
	 */
	public KmlCompositeExpression(String operatorType) {
		super();
		this.operatorType = operatorType;
	}
	
	/**
	 * The type is fixed at Void whatever the type field holds, so a block always passes as a
	 * statement inside an enclosing block.
	 */
	public CostoType getType() {
		return CostoVoid.instance;
	}

	public KmlExpression deepCopy() {
		// The members are deep-copied one by one; setExpressions on the twin then takes its
		// position and stored text from the copied first member.
		ArrayList<KmlExpression> twinops = null; 
		if (expressions!=null) {
			twinops = new ArrayList<KmlExpression>();
			for (KmlExpression kmlExpression : expressions) {
				twinops.add(kmlExpression.deepCopy());
			}
		} 
		KmlCompositeExpression twin 
		   = new KmlCompositeExpression(operatorType);
		twin.setExpressions(twinops); 
		twin.setType   (this.type); 
		twin.setRawValue(this.getRawValue());
		twin.setLine(this.getLine());
		twin.setColumn(this.getColumn());
		return twin;
	}

	/**
	 * @param expressions The expressions to set.
	 */
	public void setExpressions(ArrayList<KmlExpression> expressions) {
		this.expressions = expressions;
		// For a null or empty list, the list is replaced but the position and the stored text are
		// left as they were.
		if (expressions==null || expressions.isEmpty()) return;
		this.setColumn(expressions.get(0).getColumn());
		this.setLine(expressions.get(0).getLine());
		// With members a and b and operatorType ";", the stored text is "a ; b"; getRawValue below
		// builds its own text instead.
		String s = Spec.listToString(expressions, "", " "+operatorType+" ", "");
		this.setRawValue(s);	
	}
	
	/**
	 * Unlike setExpressions, adding members does not update the position or the stored text.
	 */
	public boolean add(KmlExpression e) {
		return expressions.add(e);
	}
	
	public boolean addAll(Collection<? extends KmlExpression> c) {
		return expressions.addAll(c);
	}
	
	/**
	 * @return Returns the operatorType.
	 */
	public String getOperatorType() {
		return operatorType;
	}
	/**
	 * @param operatorType The operatorType to set.
	 */
	public void setOperatorType(String operatorType) {
		this.operatorType = operatorType;
	}
	
	/**
	 * Every member is resolved, even after a failure. A member whose type is null or not Void is
	 * logged at the member's own position, but that check does not change the returned value.
	 */
	public boolean resolveType(KmlContext context) {
		boolean ok = true;	
		for (KmlExpression operand : expressions) {
			 boolean newok  =   operand.resolveType(context);
			 ok = ok&&newok;
			 if (operand.getType()==null 
					 ||!operand.getType().conformsTo(CostoVoid.instance))
				      context.getLogger().log(
				    		    operand + " is not a statement. "
								   + operand.getType() + 
								   " found, type Void expected."
						, this
						, "TYPE ERROR", operand.getLine(), operand.getColumn(), context.getFilePath()
				      );
		}
		return ok;
	}
	
	/**
	 * @return Returns the expressions.
	 */
	public ArrayList<KmlExpression> getExpressions() {
		return expressions;
	}

	public String getRawValue() {
		// Built fresh on each call: braces around the members, with operatorType between them and
		// no added spaces.
		return Spec.listToString(expressions, "{",operatorType, "}");
	}
	
	public boolean isComposite() {
		return true;
	}
	
	/**
	 * True as soon as any member, including a nested block, reports a communication.
	 */
	public boolean isCommunication() {
		if (expressions!=null)
		     for (KmlExpression kmlExpression : expressions)
		    	 	 if (kmlExpression.isCommunication()) return true;
		return false;
	}
		public KmlCommunication getCommunicationAction() {
		// Returns the communication of the first member reporting one, or null.
		if (expressions!=null)
		     for (KmlExpression kmlExpression : expressions)
		    	 	 if (kmlExpression.isCommunication())
		    	 		 return kmlExpression.getCommunicationAction();
		return null;
	}

}
