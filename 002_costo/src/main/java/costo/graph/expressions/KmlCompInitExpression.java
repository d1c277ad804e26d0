/*
 * Represents a call to a component variable's init service, printed as "compvar.service(args)"
 * with an optional "@tag" prefix. resolveType resolves the arguments and collects their types in
 * operandsTypes. resolveService then finds the service in the component type of compvar and checks
 * those collected types against its signature. For the check to mean anything, setCompvar and
 * resolveType must run before resolveService.
 */
package costo.graph.expressions;

import costo.graph.ComponentVariable;
import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.types.CostoType;

import java.util.ArrayList;

public class KmlCompInitExpression extends KmlExpression {

	private String tag;
	private ComponentVariable compvar;
	private String compvarname;
	private String initservicename;
	private ArrayList<KmlExpression> args;
	
	public KmlCompInitExpression(	String compvarname, String initservicename, ArrayList<KmlExpression> args, int line) {
		super();
		this.compvarname = compvarname;
		this.initservicename = initservicename;
		this.args = args;
		this.setLine(line);
	}

	/**
	 * Appended to by every resolveType call and never cleared, so resolving twice doubles the list
	 * that resolveService checks.
	 */
	private ArrayList<CostoType> operandsTypes = new ArrayList<CostoType>();

	
	public KmlCompInitExpression() {
		super();
	}
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
	    return visitor.visit(this);
	}
	public boolean resolveType(KmlContext context) {
		boolean ok = true;	
		// With null args nothing is resolved, the type list stays empty, and the result is true.
		if (args==null) return true;
		for (KmlExpression operand : args) {
			// The call runs before the && so every argument is resolved even after one fails.
			boolean newok  =  operand.resolveType(context);
			ok = ok&&newok;
			operandsTypes.add(operand.getType());
		}
		return ok;
	}
	
	public void accept(ExpressionVisitor visitor) {
		super.accept(visitor);
	}
	
	public String getRawValue() {
		StringBuffer sb = new StringBuffer();
		// With tag "t", compvarname "c" and initservicename "init", the text starts "@t c.init"; a
		// null or empty tag adds nothing.
		if (getTag() != null && !"".equals(getTag())) {
			 sb.append("@" + getTag() + " ");
		}
		sb.append(compvarname);
        sb.append(".");
		sb.append(initservicename);
		sb.append(Spec.listToString(args, "(", "," ,")"));
		return sb.toString();
	}
	
	public CostoType getType() {
		return super.getType();
	}

	public KmlExpression deepCopy() {
		return super.deepCopy();
	}
	
	public ComponentVariable getCompvar() {
		return compvar;
	}
	public void setCompvar(ComponentVariable compvar) {
		this.compvar = compvar;
	}
	public String getCompvarname() {
		return compvarname;
	}
	public String getInitservicename() {
		return initservicename;
	}
	public void resolveService(KmlContext context){
		// Without a component variable, it returns at once and logs nothing.
		if (compvar == null) return;  // alreadyRaised error 
		try {
			// Any exception thrown in this lookup chain or in the check below, such as a service
			// missing from the map, ends in the catch and is logged as a RESOLUTION ERROR saying
			// the init service was not found.
			KmlSignature sig= 
				compvar.getComponentType().getServicesMap().get(initservicename).getKmlSignature();
			if (!sig.canBeCalledWithTypes(operandsTypes))
				    context.getLogger().log(
				    		"service"+initservicename
				    		+" in component type"+ compvar.getTypeName()
				    		+" can't be called with types "
				    		+Spec.listToString(operandsTypes, "(", "," ,")")
			        , this
			        , "TYPE ERROR", getLine(), getColumn(), context.getFilePath()
				    );			
		} catch (Exception e) {
		   context.getLogger().log(
			         "init service"+initservicename
			         +" not found "
	        , this
	        , "RESOLUTION ERROR", getLine(), getColumn(), context.getFilePath()
		    );					
	    }
	}

	/**
	 * @return Returns the args.
	 */
	public ArrayList<KmlExpression> getArgs() {
		return args;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param tag the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}


}
