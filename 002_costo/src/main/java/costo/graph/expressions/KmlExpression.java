package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.types.CostoType;

/**
 * used to represent an use of a state attribute in an Expression ;
 * can be used for instance to set guard terms by assigning a type 
 */
public class KmlExpression extends KmlTypedStuff 
                    implements CompositeIf {

	/**
	 * Each subclass repeats this one-liner because Java picks the overload statically, so
	 * visitor.visit(this) must be compiled in each class to reach that class's overload.
	 */
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
	    return visitor.visit(this);
	}

   /**
    * @param rawvalue
    */
   public KmlExpression(String rawvalue) {
	   super(rawvalue);
   }

   public KmlExpression() {
      super();
   }
   
   /**
    * @param type
    * @param rawvalue
    */
   public KmlExpression(CostoType type, String rawvalue) {
      super(type, rawvalue);
   }
   
   public boolean resolveType(KmlContext context) {
      return super.resolveType(context);
   }
   
   /**
    * to be overriden to return TRUE 
    */
	public boolean isComposite() {
		// These three defaults go together. A subclass that overrides isCommunication must also
		// override getCommunicationAction, which otherwise returns null.
		return false;
	}
	public boolean isCommunication() {
		return false;
	}
	public KmlCommunication getCommunicationAction() {
	    return null;
	}
}
