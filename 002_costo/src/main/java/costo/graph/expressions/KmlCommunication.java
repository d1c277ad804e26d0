/*
 * Models one communication action in the expression graph: an interlocutor set carrying the
 * channel, an int action code from Spec, a communication name and optional parameter expressions.
 * Every constructor ends in the int-coded one, and the sendResult constructor also marks the node
 * as a return expression. resolveType rewrites a "DEFAULT" channel, resolves the parameters, may
 * re-code CALL or RCV_RESULT when the name equals the context name, and then looks up a signature
 * through the context. It then checks types, or writes them into the signature, depending on the
 * action code. Problems are logged rather than returned, and the text from getRawValue depends on
 * state that resolveType sets.
 */
package costo.graph.expressions;

import costo.graph.InterlocutorSet;
import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;

import java.util.ArrayList;

public class KmlCommunication extends KmlExpression {
	/**
	 * Set only by the sendResult constructor and copied by deepCopy; it makes getRawValue print
	 * SENDRESULT and makes resolveType take the communication name from the context.
	 */
	boolean isReturnExpression = false;
	
	/**
	 * a centralized ctor (all ctors uses this ctor;)
	 * @param interlocutorSet
	 * @param actionType
	 * @param communicationName
	 * @param parameters
	 */
	public KmlCommunication(InterlocutorSet interlocutorSet, int actionType,
							String communicationName, ArrayList<KmlExpression> parameters) {
		super();
		this.interlocutorSet = interlocutorSet;
		// The source position comes from the interlocutor set, so a null interlocutor set fails
		// here.
		this.setLine(interlocutorSet.getLine());
		this.setColumn(interlocutorSet.getColumn());
		this.communicationName = communicationName;
		this.actionType = actionType;
		this.parameters = parameters;
	}
	/**
	 * explicit ActionName ctor  
	 * @param interlocutorSet
	 * @param actionType
	 * @param communicationName
	 * @param parameters
	 */
	public KmlCommunication(InterlocutorSet interlocutorSet, String actionType,
							String communicationName, ArrayList<KmlExpression> parameters) {
		// The action name is turned into its int code by Spec.getActionType(String), and the call
		// then goes to the int-coded constructor.
		this(interlocutorSet, Spec.getActionType(actionType), communicationName, parameters);
	}
	
	/**
	 * a sendResult Ctor ; 
	 * @param interlocutorSet
	 * @param parameters
	 */
	public KmlCommunication(InterlocutorSet interlocutorSet, ArrayList<KmlExpression> parameters) {
		// The empty name is a placeholder: because the flag is set just below, resolveType
		// replaces it with the context name.
		this(interlocutorSet, Spec.EMIT_RESULT, "", parameters);
		isReturnExpression = true;
	}
	
	/**
	 * The visitor's answer decides whether the parameters are visited; the interlocutor set is
	 * never passed to the visitor.
	 */
	public void accept(ExpressionVisitor visitor) {
		if (visitor.visit(this)) {
		if (parameters!=null)
		    for (KmlExpression operand : parameters)
		    	operand.accept(visitor);
		}		
	}	
	
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
	    return visitor.visit(this);
	}
	
	
	/**
	 * for inner pointers copy --- same trap for each compound expression ...
	 */
	public KmlExpression deepCopy() {
		// Null parameters stay null in the twin, so the copy also prints no parameter list.
		ArrayList<KmlExpression> twinops = null; 
		if (parameters!=null) {

			twinops = new ArrayList<KmlExpression>();
			for (KmlExpression kmlExpression : parameters) {
				twinops.add(kmlExpression.deepCopy());
			}
		} ; 
		// The twin is built through the int-coded constructor, so its position first comes from
		// the copied interlocutor set and is then overwritten below; the resolved signature is not
		// carried over and stays null until the twin is resolved.
		KmlCommunication twin = new KmlCommunication(this.interlocutorSet.deepCopy(), this.actionType, this.communicationName, twinops);
		twin.isReturnExpression = this.isReturnExpression;
		twin.synchronous = this.synchronous;
		twin.isDefaultChannel = this.isDefaultChannel;
		twin.setType   (this.type); 
		twin.setRawValue(this.getRawValue());
		twin.setLine(this.getLine());
		twin.setColumn(this.getColumn());
		return twin;
	}
	
	/**
	 * When false, resolveType ends by forcing the type to Void; when true, the signature's return
	 * type is kept, and a result action with no parameters is accepted.
	 */
	private boolean synchronous = false;
	/**
	 * the communicationName ind a given channel
	 */
	private String communicationName = "";
	/**
	 * the direction of this communication --- an int value coded with master spec
	 */
	private int actionType = 0;
	private ArrayList<KmlExpression> parameters;
	private KmlSignature signature;
	/**
	 * Set only by resolveType when the channel was "DEFAULT"; getRawValue then leaves out the
	 * interlocutor set, whose channel has been rewritten by then.
	 */
	private boolean isDefaultChannel;
	
	public String getCommunicationName() {
		return communicationName;
	}
	/**
	 * used by transformer 
	 * @param string
	 */
	public void setCommunicationName(String string) {
		communicationName = string;
	}

	public int getActionType() {
		return actionType;
	}
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	
	public ArrayList<KmlExpression> getParameters() {
		return parameters;
	}
	public void setParameters(ArrayList<KmlExpression> parameters) {
		this.parameters = parameters;
	}
	
	/**
	 * Shape of the result: SENDRESULT for a return expression; otherwise the interlocutor set
	 * (left out for a default channel), then the action code as rendered by Spec.getActionType,
	 * then the name; a parameter list in parentheses, separated by commas, follows only when
	 * parameters is not null.
	 */
	public String  getRawValue() {
		StringBuffer val = new StringBuffer();
		if (isReturnExpression)
			     val.append("SENDRESULT");
		else {      if (!this.isDefaultChannel) {
			    			           val.append(interlocutorSet.toString());	
		                             }
		         val.append(Spec.getActionType(actionType)); 
				 val.append(communicationName);
		}
		if (parameters!=null)
			   val.append(Spec.listToString(parameters, "(", "," ,")"));
		return val.toString();
	}
	
	public boolean resolveType(KmlContext context) {
		if (isReturnExpression)
			communicationName  = context.getName();
		
		/* -------- handle default into resolved channel ------ */
		if (this.getInterlocutorSet().getChannel().equals("DEFAULT")) {
			this.isDefaultChannel = true;
			switch (this.actionType) {
			case Spec.CALL:
			case Spec.RCV_RESULT:
				this.getInterlocutorSet().setChannel("_"+this.communicationName);
				break;
			default:
				this.getInterlocutorSet().setChannel("__CALLER");
				break;
			} 
		}
		// The parameters are resolved here, and getParameterTypes resolves them again after the
		// signature is found.
		if (parameters != null)
        for (KmlExpression param : parameters) {
			       param.resolveType(context);
		}
		/* infered call services */
		if (this.actionType == Spec.CALL) 
			if (this.communicationName.equals(context.getName()))
				   this.actionType = Spec.EMIT_RESULT;
		// Like the CALL just above, which becomes EMIT_RESULT, a RCV_RESULT naming the current
		// context becomes START; both re-codings happen before the lookup, so the lookup and the
		// switch see the new code.
		if (this.actionType == Spec.RCV_RESULT) 
			if (this.communicationName.equals(context.getName()))
				   this.actionType = Spec.START;
		// When no signature is found, none of the checks below run, and the type is only set by
		// the final line.
		signature = context.resolveCommunication(this);
		if (signature!=null) {
			ArrayList<CostoType> callParametersTypes 
				=   getParameterTypes(context);
			type = signature.getReturnType();
			switch (actionType) {
			case Spec.CALL: {
				// The argument types must be accepted by the signature; a mismatch is logged as a
				// TYPE ERROR, and the method still returns true.
				if (!signature.canBeCalledWithTypes(callParametersTypes))
					        context.getLogger().log(
					        		        " service "+signature.getRawValue()
					        		        +"  can't be called with types "
											+Spec.listToString(callParametersTypes, "(", ";" ,")")
											+ " in "+ getRawValue()
									, this
									, "TYPE ERROR", getLine(), getColumn(), context.getFilePath()
					        );	
			} break;
			case Spec.RCV_RESULT:
			case Spec.EMIT_RESULT: {
				// Accepted unchecked: no parameters with a null or Void return type, or a
				// synchronous action with no parameters. Otherwise, missing parameters or a void
				// return is logged, and more than one parameter is logged. A single parameter is
				// resolved and must conform to the return type. Example: a service returning an
				// integer type accepts sendResult(x) when x has that type, but logs
				// sendResult(x,y).
				if ((parameters==null 
							 )
					 &&(signature.getReturnType()==null
					 ||signature.getReturnType()==CostoVoid.instance)
					              ||( isSynchronous()
					                  &&(parameters==null
							             ||parameters.isEmpty())))
					   /* safe expression for a sendResult 0 which hases no return type ,
						* as well as for a 1 parameter which hases return hype ,
						* else type check
						*/
						break ;
				else if (parameters== null ||signature.getReturnType() == null 
						         ||signature.getReturnType()==CostoVoid.instance)
					    context.getLogger().log(
					        		    " inconsistent number of parameters in "
					        		    +getRawValue()
					        		    +" : expecting "+signature.getReturnType()
									, this
									, "TYPE ERROR", getLine(), getColumn(), context.getFilePath()
					    );	
				else if (parameters.size() !=1)
					   context.getLogger().log(
							   " in : "+this.getRawValue()
							   +"Kmelia service"+signature.getRawValue()
								+"only returns one value "
							 , this
							 , "TYPE ERROR", getLine(), getColumn(), context.getFilePath()
						);
				else  {      parameters.get(0).resolveType(context);
					// A null type is reported on its own line because conformsTo cannot be called
					// on null.
					if (parameters.get(0).getType() == null)
					 		context.getLogger().log(
									"in : "+this.getRawValue()
									+"parameter"+parameters.get(0)
									+"of type null"
									+"does not conform to return type of service"
									+signature.getRawValue()
								, this
								, "TYPE ERROR", getLine(), getColumn(), context.getFilePath()
						    );
					else
				    if (!parameters.get(0).getType().conformsTo(signature.getReturnType()))
				        context.getLogger().log(
								 " in : "+this.getRawValue()
								+"parameter"+parameters.get(0)
								+"of type "+parameters.get(0).getType()
								+"does not conform to return type of service"
								+signature.getRawValue()
							, this
							, "TYPE ERROR", getLine(), getColumn(), context.getFilePath()
					    );
				}
			}
			break;
			// RECEIVE writes the first parameter's type into the shared signature, so later
			// lookups see that type.
			case Spec.RECEIVE: {
		    			    if (callParametersTypes!=null&&callParametersTypes.size()>0) 
			        // we have a getter def
		    			     signature.setType(callParametersTypes.get(0));
			}
			break;
			// EMIT replaces the signature's parameter types with this call's argument types.
			case Spec.EMIT: {
		    			    if (callParametersTypes!=null&&callParametersTypes.size()>0) 
		        //Case:we have a method def with parameter's Types
			        signature.setParameters(callParametersTypes);      	
			}
			break;
			default : // nothing
			break;
			}
		}
		// Asynchronous communications are always typed Void, which lets a block accept them as
		// statements; the method returns true whatever was logged.
		if (!synchronous)   type = CostoVoid.instance; 
		return true;
	}
	
	/**
	 * @param context
	 * @return an arrayList of parametrs types
	 */
	public ArrayList<CostoType> getParameterTypes(KmlContext context) {
		
		// Returns null when there are no parameters; otherwise it gives one type per parameter, in
		// order, resolving each parameter again first.
		ArrayList<CostoType> operandsTypes = null;
		
		if (parameters!= null) {
		operandsTypes = new ArrayList<CostoType>();
		for (KmlExpression operand : parameters) {
			   operand.resolveType(context);
		       operandsTypes.add(operand.getType());
	    }
		return operandsTypes;
		}
		return operandsTypes;

	}
		
	/**
	 * Replacing it through the setter also moves this node's source position.
	 */
	private InterlocutorSet interlocutorSet;
	/**
	 * @return Returns the interlocutorSet.
	 */
	public InterlocutorSet getInterlocutorSet() {
		return interlocutorSet;
	}
	/**
	 * @param interlocutorSet The interlocutorSet to set.
	 */
	public void setInterlocutorSet(InterlocutorSet interlocutorSet) {
		this.interlocutorSet = interlocutorSet;
		this.setLine(interlocutorSet.getLine());
		this.setColumn(interlocutorSet.getColumn());
	}
	/**
	 * @return Returns the synchronous.
	 */
	public boolean isSynchronous() {
		return synchronous;
	}
	/**
	 * @param synchronous The synchronous to set.
	 */
	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}
	
	/**
	 * Lets a block find this action through isCommunication and getCommunicationAction.
	 */
	public boolean isCommunication() {
		return true;
	}
	public KmlCommunication getCommunicationAction() {
	    return this;
	}
	
	/**
	 * @param s the new channel name
	 */
	public void redirectCaller(String s) {
		// Prints the old and new channel to standard output, then overwrites the channel in place.
		System.out.println("=>redirect "+getInterlocutorSet().getChannel() +" by "+s);
		getInterlocutorSet().setChannel(s);
	}
	public KmlSignature getSignature() {
		return signature;
	}

}
