/*
 * Models one specification component: its services keyed by name, its types, constants, variables,
 * initializations, invariant, properties, functions, libraries and an optional composition of
 * sub-components. The setters and add methods fill these parts, and then structureCompletion runs
 * a fixed sequence of bindings and checks that report problems through the KmlLogger, which must
 * be set first. As a KmlContext, lookupVariable and resolveType search the local stores first and
 * then the libraries in list order. The accept method walks a visitor through every part. getObs
 * and shallowCopy build new components that share many parts with this one, and dependencies
 * follows provided services through promotions and assembly links to the required services they
 * finally need.
 */
package costo.graph;

import antlr.collections.AST;

import costo.checks.errorLogger.KmlLogger;
import costo.checks.process.ObservablePredicateCheckingVisitor;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlPredicate;
import costo.graph.expressions.KmlSignature;
import costo.graph.expressions.KmlTypedStuff;
import costo.graph.types.CostoEnum;
import costo.graph.types.CostoType;
import costo.graph.types.CostoTypeSpace;
import costo.graph.types.CostoUnknownType;
import costo.graph.visitors.KmlElementVisitor;
import costo.graph.visitors.VariableUsage;
import costo.graph.visitors.VariableUsageComponentVisitor;
import costo.graph.visitors.VariableUsageExpressionVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Component extends KmlElement implements KmlContext{

	/**
	 * Defaults to an empty string, because shallowCopy copies it with new String, which needs a
	 * non-null value, and toString prints it after "#".
	 */
	private String comment="";
	
	/**
	 * Used as the location in every logged error and in the name check in structureCompletion;
	 * shallowCopy rewrites its ".kcp" suffix.
	 */
	private String filepath;
	public String getFilePath() {
		return filepath;
	}

	public void setFilePath(String filepath) {
		this.filepath = filepath;
	}

	private boolean appli; 

	private boolean appliTest;
	
	/**
	 * Starts false and is only read and written through its accessors.
	 */
	private boolean intention = false;
	
	private ComponentInterface componentInterface=new ComponentInterface();

	/**
	 * Keyed by service name, so adding a service whose name is already present replaces the
	 * earlier entry.
	 */
	private HashMap<String,Service> services;

	private VariablesClause variablesClause=new VariablesClause() ;
	
	private ConstantsClause constantsClause = new ConstantsClause();
	
	/**
	 * Stays null until generateEnums finds at least one CostoEnum type; it is the third store
	 * lookupVariable searches.
	 */
	private HashMap<String,Variable> enumconstants;
	

	private InitializationsClause initializationsClause=new InitializationsClause();
	
	/**
	 * Named predicates that checkProperties only types; they stay null until setProperties is
	 * called.
	 */
	private HashMap<String, KmlPredicate> properties;

	private InvariantClause invariantClause = new InvariantClause();
	
	/**
	 * Stays null until the first addFunction call, so readers check for null.
	 */
	private ArrayList<KmlSignature> functions;
	
	private String status;
    
    /**
     * Supplies the extra visitors launchVisitors runs; when it is null those visitors are skipped.
     */
    private ComponentFactory factory;
	
	
	/**
	 * Null until setLogger; most checks call log on it directly, so it must be set before
	 * structureCompletion.
	 */
	private KmlLogger logger;

	/**
	 * Only printed by toString; nothing here interprets these entries.
	 */
	private HashMap<String,String> serviceProperties;
	
	/**
	 * A non-null composition is what makes isComposite true, which the promotion checks for
	 * variables and services require.
	 */
	private Composition composition;
	
	private String name;
		
	/**
	 * Searched in list order after the local stores, so an earlier library wins when two define
	 * the same name.
	 */
	private ArrayList<CostoLibrary> libraries = new ArrayList<CostoLibrary>();
	
	private CostoTypeSpace typeSpace;

	public ComponentFactory getFactory() {
		return factory;
	}

	public void setFactory(ComponentFactory factory) {
		this.factory = factory;
	}
	
	/**
	 * Only the name, service map, interface and type space are set here; the clauses come from the
	 * field initializers, while properties, functions, enum constants and service properties stay
	 * null.
	 */
	public Component(String name){
		this.name=name;
		this.services = new HashMap<String,Service>();;
		this.componentInterface = new ComponentInterface();
		this.typeSpace=new CostoTypeSpace();
	}

	/**
	 * A null type is ignored; a type whose name is already in the space replaces the earlier one.
	 */
	public void addType(CostoType ct) {
		if (ct==null)
			return;
		if (this.typeSpace==null)
			this.typeSpace = new CostoTypeSpace();
		this.typeSpace.put(ct.getName(),ct);
	}
		
	/**
	 * Setting the owner keeps the back link that dependencies and the promotion checks rely on; a
	 * null service is ignored.
	 */
	public void addService(Service s){
		if (s==null)
			return;
		services.put(s.getName(),s);
		s.setOwner(this);
	}


	/**
	 * Create services from a set of specification elements.
	 * @param al
	 */
	public void setServices(ArrayList<Service> al){
		// Adds to the existing services rather than clearing them first; a null list is ignored.
		if (al == null)
			return;
		for (Service serv : al) {
			addService(serv);
		}
	}

	public HashMap<String, Service> getServicesMap() {
		return services;
	}

	public  Service getService(String name){
		return this.services.get(name);
	}

	public Collection<Service> getServices(){
		return services.values();
	}
	
	/**
	 * The meaning of the criterion is defined by Service.meetsCriterion; a new list is built on
	 * each call, so callers may change it freely.
	 */
	public Collection<Service> getServicesMeetingCriterion(int criterion){
		ArrayList<Service> servlist = new ArrayList<Service>();
		for (Service serv : services.values()) {
			if (serv.meetsCriterion(criterion))
				servlist.add(serv);
		}
		return servlist;		
	}
	
	/**
	 * Returns null when req is provided. Otherwise it returns the provided services whose
	 * interface lists req's name among its ext-required names; for example, a required "log"
	 * yields every provided service that declares "log" there.
	 */
	public Collection<Service> getLocalCallersOfRequiredServices(Service req) {
		if (req.isProvided())
			return null;
		Collection<Service> list = new ArrayList<Service>();
		for (Service serv : services.values()) {
			if (serv.isProvided() && (serv.getInterface().getExtrequired().contains(req.getName()))) {
				list.add(serv);
			}
		}
		return list;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the composition.
	 */
	public Composition getComposition() {
		return composition;
	}
	/**
	 * @param composition The composition to set.
	 */
	public void setComposition(Composition composition) {
		// The old composition's owner is cleared before it is replaced, so a detached composition
		// no longer points back to this component.
		if (this.composition != null)
			this.composition.setOwner(null);
		this.composition = composition;
		if (this.composition != null)
			this.composition.setOwner(this);

	}
	
	/** Assign the component as owner of all services
	 * 
	 */
	public void setServicesOwnership(){
		for (Service serv : this.getServices()) {
			serv.setOwner(this);
		}
	}

	/**
	 * Every service name listed in the component interface, and in the sub-required, ext-required
	 * and sub-provided lists of each non-promoted service, must have an entry in the service map.
	 */
	private void checkInterface(){
		this.chekInterfacesFromStringCollection(this.componentInterface.getProvided(),true," provided service ",this.componentInterface);
		this.chekInterfacesFromStringCollection(this.componentInterface.getRequired(),true," required service ",this.componentInterface);
		for (Service s : this.services.values()) {
			if (!s.isPromoted() && s.getInterface()!= null){
				this.chekInterfacesFromStringCollection(s.getInterface().getCalrequired(),false," sub required service ",s.getInterface());
				this.chekInterfacesFromStringCollection(s.getInterface().getExtrequired(),false," ext required service ",s.getInterface());
				this.chekInterfacesFromStringCollection(s.getInterface().getSubprovided(),true," sub provided service ",s.getInterface());
			}
		}
	}

	private void chekInterfacesFromStringCollection(Collection<String> coll,boolean isprovided,String errormessage, KmlElement source){
		if (coll == null)
			return;
		String servname;
		for (Iterator iterator = coll.iterator(); iterator.hasNext();) {
			servname = (String) iterator.next();
			// A missing name is logged at the position of the interface element that listed it,
			// not at the position of the name itself.
			if (this.services.get(servname)==null){
				this.getLogger().log(errormessage+servname+" has no specification in component"+this.name,this,"INTERFACE ERROR",source.getLine(),source.getColumn(),this.getFilePath());
				}
		}
	}

	public void structureCompletion(){
		
		// The file must be named after the component, for example "Pump" must live in a path
		// ending in "Pump.kcp" or "Pump.cmp", the two extensions load reads. An empty path (no
		// file, as for a stream read by a factory that has loaded no file) is not checked. A
		// mismatch is only logged, and the logger must already be set.
		if (filepath!=null && filepath.length()>0 && !this.getFilePath().endsWith(this.name+".kcp") && !this.getFilePath().endsWith(this.name+".cmp")){
			this.logger.log("Component Name "+this.name+" must match filename "+this.getFilePath(),this,"RESOLUTION ERROR",1,1,filepath);
		}
		// The order matters. Owners are set first, and the composition is completed before this
		// component's own checks, so that sub-components are ready when promoted variables and
		// services look them up. Types are resolved before variables and constants, and enum
		// constants are generated before initializations, invariant, properties and services are
		// typed. The factory visitors and the usage check run last, on the fully resolved model.
		this.setServicesOwnership();
		if (this.composition!=null)
			this.composition.structureCompletion();
		this.checkInterface();
		resolveServiceHooks();
		this.checkTypes();
		this.checkVariables();
		this.checkConstants();
		this.checkDefinedVariables();
		this.generateEnums();
		this.checkInitialization();
		this.checkInvariant();
		this.checkProperties();
		this.checkServices();
		this.launchVisitors();
		this.checkVariableUsage();
		this.isComposite();
    }

	@VerificationCode
	private void checkObservabilityAndPromotionOfVariablesInvolvedInPromotedServices(){
		for (Service serv: this.services.values()){
			if (serv.isPromoted() && serv.isProvided()&& serv.getPreMap()==serv.getOriginalservice().getPreMap() && serv.getPreMap()!=null){
				for (KmlPredicate kmlpred : serv.getPreMap()
						.values()) {
					if (kmlpred.isObservable()) {
						VariableUsageExpressionVisitor visitor = new VariableUsageExpressionVisitor(
								serv.getOriginalservice());
						kmlpred.accept(visitor);
						if (visitor.getVarUsage().getReadVarlist()!=null){
							for (Variable v : visitor.getVarUsage().getReadVarlist()) {
								if (v.getDeclarationContext()!=serv.getOrigin().getComponentType()){
								}
							}
						}
						
					}
				}
			}		
		}
	}
	
	/**
	 * For each service, a VariableUsageComponentVisitor walks the service, and the VariableUsage
	 * it leaves on the service under "variablevisit" is read back. A query service that modifies a
	 * variable declared by this component is logged, and so is any service that modifies a
	 * variable listed among its unchanged variables. One variable can produce both errors.
	 */
	private void checkVariableUsage() {
		for (Service s : this.getServices()) {
			s.accept(new VariableUsageComponentVisitor(s));
			VariableUsage varusage = (VariableUsage) s.getProperty("variablevisit");
			ArrayList<Variable> vars = s.getUnchangedVars();
			if (varusage!=null){
				for (Variable v : varusage.getModifiedVarlist()) {
					if (v.getDeclarationContext()==this && s.isQuery())
						this.getLogger().log("variable "+v+" should not be modified in query service "+s.getName(), s,"ASSERTION ERROR",
							s.getLine(),
							s.getColumn(), this.getFilePath());	
					if (vars.contains(v))
						this.getLogger().log("variable "+v+" is marked as Unchanged in postcondition. It should not be modified in service "+s.getName(), s,"ASSERTION ERROR",
								s.getLine(),
								s.getColumn(), this.getFilePath());
				}
			}
		}
	}	
	
	
	/**
	 * Each factory visitor walks the whole component through accept, in the order the factory
	 * lists them.
	 */
	private void launchVisitors() {
		if (this.factory==null)
			return;
		if (this.factory.getVisitors()!=null){
			for (KmlElementVisitor visitor : this.factory.getVisitors()) {
				this.accept(visitor);				
			}
		}
		
	}


	/**
	 * Every invariant predicate is typed in this component's context, and observable ones are also
	 * checked by an ObservablePredicateCheckingVisitor.
	 */
	@VerificationCode
	private void checkInvariant() {
		if (this.getInvariant()==null)
			return;
		for (KmlPredicate pred : invariantClause.getInvariant().values()) {
			pred.resolveType(this);
			if (pred.isObservable())
				pred.accept(new ObservablePredicateCheckingVisitor(this));
		}
	}

	/**
	 * Only typing is done here; the boolean result of resolveType is not inspected.
	 */
	private void checkProperties() {
		if (this.getProperties()==null)
			return;
		for (KmlPredicate pred : properties.values()) {
			pred.resolveType(this);
		}
	}

	/**
	 * Only CalculatedVariable entries have an expression to type. This runs after checkVariables,
	 * so the types of the variables these expressions refer to are already resolved.
	 */
	private void checkDefinedVariables() {
		if (this.getVariables()==null)
			return;
		for (Variable var : variablesClause.getVariables().values()) {
			if (var!=null && var instanceof CalculatedVariable){
				var.getExpression().resolveType(this);
			}
		}
		
	}

	/**
	 * A variable with a declared type has that type resolved against this component. An untyped
	 * PromotedVariable is instead bound to a variable of a sub-component, which is only allowed
	 * when this component is composite.
	 */
	private void checkVariables() {
		if (this.getVariables()==null)
			return;
		for (Variable var : variablesClause.getVariables().values()) {
			if (var==null){
				continue;
			}
			try{
				if (var!=null && var.getCtype()!=null)
					var.getCtype().resolve(this);
				else if (var instanceof PromotedVariable){
					PromotedVariable pvar = (PromotedVariable)var;
					if (!this.isComposite())
						this.logger.log("Cannot promote variable"+var+ " in a primitive component",var,"PROMOTION ERROR",pvar.getLine(),pvar.getColumn(),this.getFilePath());				
					else{
						// For example, a promoted variable that names sub-component "p" and source
						// "level" is bound to p's variable "level". An error is logged if p is
						// absent, if "level" is absent, or if "level" is not observable.
						pvar.setComp(composition.getComponent(pvar.getCompVarName()));
						if (pvar.getComp()==null){
							this.logger.log("Sub-component"+pvar.getCompVarName()+" not found ",var,"PROMOTION ERROR",pvar.getLine(),pvar.getColumn(),this.getFilePath());				
							continue;
						}
						pvar.setOrigin(pvar.getComp().getVariables().get(pvar.getSourceVarName()));
						if(pvar.getOrigin()==null){
							this.logger.log("variable "+pvar.getSourceVarName()+" not found in "+pvar.getCompVarName()+":"+pvar.getComp().getName(),var,"PROMOTION ERROR",pvar.getLine(),pvar.getColumn(),this.getFilePath());
						} else if (! pvar.getOrigin().isObservable()) {
							this.logger.log("variable " + pvar.getSourceVarName()
									+ " not observable in " + pvar.getCompVarName()
									+ ":" + pvar.getComp().getName(), var, "PROMOTION ERROR",
									pvar.getLine(), pvar.getColumn(), this.getFilePath());
						}
							
					}
					
				}	
			} catch (Exception e) {
				// Any exception is printed and the loop continues, so one broken variable does not
				// stop the others from being checked.
				e.printStackTrace();
			}

			
		}
		
	}

	/**
	 * Resolves every local type against this component, so types may refer to one another and to
	 * library types.
	 */
	@VerificationCode
	private void checkTypes() {
		for (CostoType ctype : this.typeSpace.getTypeMap().values()) {
			ctype.resolve(this);
			
		}
		
	}
	
	/**
	 * Collects the constants generated by every enum type into one map. When two enums yield the
	 * same constant name, only one survives, and which one depends on the map's iteration order.
	 */
	private void generateEnums(){
		for (CostoType ct :this.typeSpace.getTypeMap().values()){
			if (ct instanceof CostoEnum){
				if (this.enumconstants==null)
					this.enumconstants = new HashMap<String,Variable>();
				this.enumconstants.putAll(((CostoEnum)ct).generateConstants());
			}
		}
	}
	
	@VerificationCode
	private void checkConstants(){
		if (this.getConstants()==null)
			return;
		for (Variable var : constantsClause.getConstants().values()) {
			if (var.getExpression()!=null){
				if (! var.getExpression().resolveType(this)){
					logger.log("Cannot type "+var, var,"TYPE ERROR",var.getExpression().getLine(),var.getExpression().getColumn(),this.getFilePath());					
				}else
					if (!KmlTypedStuff.typeCheck(var.getExpression(),var.getCtype()))
						this.getLogger().log(" in "+var+" : "+var.getExpression()+" of type "+var.getExpression().getType()+"cannot be assigned to "+ var.getName() + " of type "+var.getType(),var,"TYPE ERROR",var.getExpression().getLine(),var.getExpression().getColumn(),this.getFilePath());
			}
		}
		
	}

	@VerificationCode
	private void checkInitialization() {
		// The initializations clause does its own resolution, using this component as context and
		// reporting through the same logger and path.
		initializationsClause.resolve(this,this.getLogger(),this.filepath);
	}
	 
	private void resolveServiceHooks(){
		for (Service serv : this.services.values()){
			serv.resolveServiceHooks();
		}
	}
	
	/**
	 * A promoted service is bound to the named service of the named sub-component, and failures
	 * are logged. checkService still runs for every service, including those whose promotion could
	 * not be bound.
	 */
	private void checkServices(){
		for (Service service : this.services.values()) {
			if (service.isPromoted()){
				if (! this.isComposite())
					logger.log("Cannot promote service"+service.getName()+ " in a primitive component",service,"PROMOTION ERROR",service.getLine(),service.getColumn(),this.getFilePath());				
				else{
					Component orig = composition.getComponent(service.getOrigCompName());
					if (orig ==null)
						logger.log("Sub-component"+service.getOrigCompName()+" not found ",service,"PROMOTION ERROR",service.getLine(),service.getColumn(),this.getFilePath());
					else {
						service.setOriginalservice(orig.getService(service.getOrigServName()));
						if (service.getOriginalservice()==null){
							logger.log("service "+service.getOrigServName()+" not found in "+service.getOrigCompName()+":"+orig.getName(),service,"PROMOTION ERROR",service.getLine(),service.getColumn(),this.getFilePath());
						}
					}
				}
			}
			service.checkService();
		}
	}


	public ComponentInterface getInterface() {
		return componentInterface;
	}

	public void setInterface(ComponentInterface componentInterface) {
		this.componentInterface = componentInterface;
	}

	/**
	 * Returns null when the initializations clause has been set to null.
	 */
	public HashMap<String, KmlAssignmentExpression> getInitialization() {
		if (initializationsClause == null)
			return null;
		return initializationsClause.getInitializations();
	}

	public void setInitialization(
			HashMap<String, KmlAssignmentExpression> initialization) {
		this.initializationsClause.setInitializations(initialization);
	}

	public HashMap<String, KmlPredicate> getProperties() {
		return properties;
	}

	public void setProperties(HashMap<String, KmlPredicate> properties) {
		this.properties = properties;
	}

	public boolean isComposite() {
		if (this.composition!=null)
			return true;
		else 
			return false;	}

	/**
	 * Each flag turns one section on or off, except the observable invariant, which is printed
	 * whenever it is non-null. Services are printed between "SERVICES" and "END_SERVICES".
	 */
	public String toString(boolean showComment, boolean showInterface, boolean showTypes,boolean showConstants,boolean showVariables,boolean showProperties,boolean showServProperties,boolean showInitialization,boolean showServices,boolean showComposition){
		String s = "COMPONENT "+this.getName()+"\n";
		if (showComment)
			s+="#"+comment+"\n";
		if (showInterface)
			s+=this.getInterface().toString();
		if (showTypes && this.typeSpace!=null){
			s+=Spec.listToString(this.typeSpace.getTypeMap().values(), "\nTYPES\n", ";\n  ", "\n");
		}
		if (showConstants && this.getConstants()!=null){
			s+=Spec.listToString(this.constantsClause.getConstants().values(), "CONSTANTS\n  ", ";\n  ", "\n");
		}
		if (showVariables && this.getVariables()!=null){
			s+=Spec.listToString(this.variablesClause.getVariables().values(), "VARIABLES\n  ", ";\n  ", "\n");
		}
		if (this.getInvariant()!=null){
			s+=Spec.mapToString(this.invariantClause.getInvariant(), "OBSERVABLE INVARIANT\n  ",": " ,";\n  ", "\n");
		}
		if (showProperties && this.properties!=null){
			s+=Spec.mapToString(this.properties, "PROPERTIES\n  ",": " ,";\n  ", "\n");
		}
		if (showServProperties && this.serviceProperties!=null){
			s += Spec.mapToString(this.serviceProperties, "SERVICE_PROPERTIES\n  ", ": ", ",\n  ", "\n");
		}
		if (showInitialization && this.initializationsClause.getInitializations()!=null){
			s+=Spec.listToString(this.initializationsClause.getInitializations().values(), "INITIALIZATION\n  ", ";\n  ", "\n");
		}
		if (showServices){
			if (this.services!=null){
				s+=Spec.listToString(this.services.values(), "SERVICES\n", "\n", "END_SERVICES");
			} else {
				s+="SERVICES\n   # no declared services at this level \n END_SERVICES";
			}
			
		}
		if (showComposition && this.composition!=null){
			s+="\n"+this.composition.toString();
		}
		s+="\n #END of "+this.getName()+"\n";
		return s;
	}

	/**
	 * Prints every section.
	 */
	public String toString(){
		return this.toString(true,true,true,true,true,true,true,true,true,true);
		
	}

	public HashMap<String, Variable> getConstants() {
		if (constantsClause==null)
			return null;
		return constantsClause.getConstants();
	}


	/**
	 * For "pos.x", index is 3 and the base "pos" is searched in the variables, then the constants,
	 * then the enum constants, and the match then resolves "x". A name starting with "." is not
	 * split. If nothing is found locally, including when the field part does not resolve, each
	 * library is asked for the full name in order.
	 */
	@Override
	public Variable lookupVariable(String name) {
		String n = "";
		int index = name.indexOf(".");
		if (index>0){
			n = name.substring(0,index);
		} else {
			n=name;
		}
		Variable temp =null;
		//1. Use main variable store
		if (this.getVariables()!=null){
			temp = this.variablesClause.getVariables().get(n);
		}
		//2 Check constants if not already found
		if (temp ==null && this.getConstants()!=null && constantsClause.getConstants()!=null)
			temp = constantsClause.getConstants().get(n);
		//3 Check enumeration constants against name
		if (temp==null && this.enumconstants!=null){
			temp = this.enumconstants.get(n);
		}
		//4 resolve field and index expressions if any
		if (temp!=null && index>0){
			temp = temp.resolve(name.substring(index+1));
		}
		if(temp !=null)
			return temp;
		
		for (CostoLibrary lib : libraries) {
			temp = lib.lookupVariable(name);
			if (temp!=null)
				break;
		} 
		return temp;

	}
 

	/**
	 * Uses "_CALLER" as the channel name; the overload below takes any channel name.
	 */
	public void flattenAllLTS() {
		for (Service serv : this.getServices()) {
			LTS behavior = serv.getBehavior();
			if (behavior!=null)
				behavior.flatten("_CALLER");			
		}
	}

	public void flattenAllLTS(String channame) {
		for (Service serv : this.getServices()) {
			LTS behavior = serv.getBehavior();
			if (behavior!=null)
				behavior.flatten(channame);
			
		}

	}

	/**
	 * Incremented on every makeInstance call, whatever the requested name.
	 */
	private int nbInstance = 0;

	private ArrayList<ComponentInstance> instances=new ArrayList<ComponentInstance>();

	private AST Ast;


	public ComponentInstance makeInstance(){
		return makeInstance(this.name);				
	}

	@Deprecated
	public ComponentInstance makeInstance(String name){
		if (name.equals(this.name))
			name = name+nbInstance;
		nbInstance++;
		ComponentInstance ci = new ComponentInstance(this,name);
		this.instances.add(ci);
		return ci;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public AST getAst() {
		return Ast;
	}

	public void setAst(AST ast) {
		Ast = ast;
	}

	public ArrayList<CostoLibrary> getLibraries() {
		return libraries;
	}

	public void setLibraries(ArrayList<CostoLibrary> libraries) {
		this.libraries = libraries;
	}

	public HashMap<String, CostoType> getTypes() {
		return this.typeSpace.getTypeMap();
	}

	@Deprecated
	public void setTypes(HashMap<String, CostoType> types) {
		this.typeSpace.setTypeMap(types);
	}

	public CostoTypeSpace getTypeSpace() {
		return typeSpace;
	}

	public void setTypeSpace(CostoTypeSpace typeSpace) {
		this.typeSpace = typeSpace;
	}

	
	public HashMap<String,String> getServiceProperties() {
		return serviceProperties;
	}

	public void setServiceProperties(HashMap<String,String> serviceProperties) {
		this.serviceProperties = serviceProperties;
	}

	public HashMap<String,KmlPredicate> getObsInvariant() {
		return this.invariantClause.getInvariant();
	}

	public void setObsInvariant(HashMap<String,KmlPredicate> obsInvariant) {
		this.invariantClause.setInvariant(obsInvariant);
	}


	public HashMap<String, Variable> getVariables() {
		if (variablesClause==null)
			return null;
		return this.variablesClause.getVariables();
	}

	/**
	 * Each variable gets this component as its declaration context, which the query-service check
	 * in checkVariableUsage compares against. The map must not be null.
	 */
	public void setVariables(HashMap<String, Variable> variables) {
		this.variablesClause.setVariables(variables);
		for (Variable var : variables.values()) {
			var.setDeclarationContext(this);			
		}
	}

	public HashMap<String,KmlPredicate> getInvariant() {
		if (this.invariantClause==null)
			return null;
		return this.invariantClause.getInvariant();
	}

	public void setInvariant(HashMap<String,KmlPredicate> invariant) {
		this.invariantClause.setInvariant(invariant);
	}

	
	/**
	 * Marks each constant as declared here; the map must not be null.
	 */
	public void setConstants(HashMap<String, Variable> constants) {
		this.constantsClause.setConstants(constants);
		for (Variable var : constants.values()) {
			var.setDeclarationContext(this);
		}	
	}


	/**
	 * Only the libraries are searched, in order, and the first non-null signature wins. When none
	 * matches, the error is logged and a signature of the unknown type is returned, so callers
	 * always get a non-null result.
	 */
	@VerificationCode
	public KmlSignature resolveFunction(String functionName,
			ArrayList<CostoType> operandsTypes,KmlExpression source) {
		KmlSignature temp = null;
		 for (CostoLibrary lib : libraries) {
			temp = lib.resolveFunction(functionName,operandsTypes,source);
			if (temp!=null)
				break;
		} 
		if (temp==null){
			this.getLogger().log("Could not resolve "+functionName+ Spec.listToString(operandsTypes,"(",";",")"),source,"RESOLUTION ERROR",source.getLine(),source.getColumn(),this.getFilePath());		
			temp = new KmlSignature(CostoUnknownType.instance,functionName);
		}
		
		return temp;
	}

	/**
	 * A type in the local space wins over library types. A null entry in the library list stops
	 * the search with a message, and the result is then null.
	 */
	@Override
	public CostoType resolveType(String name) {
		CostoType temp = this.typeSpace.get(name);
		if (temp!=null)
			return temp;
		for (CostoLibrary lib : libraries) {
			if (lib==null){
				System.err.println("null lib found in "+this.getName());
				break;
			}
			temp = lib.resolveType(name);
			if (temp!=null)
				return temp;			
		} 
		return temp;
	}

	/**
	 * A component has no channels of its own, so it always returns null after printing a message.
	 */
	@Override
	public KmlSignature resolveCommunication(KmlCommunication comm) {
		System.err.println("component "+this.name+" cannot resolve communication"+comm.getRawValue());
		return null;
	}

	public void addLibrary(CostoLibrary e) {
		if (libraries==null)
			libraries = new ArrayList<CostoLibrary>();
		libraries.add(e);
		
	}

	/**
	 * The declaration site of the function is set to this component's file path.
	 */
	public void addFunction(KmlSignature sig) {
		if (functions==null)
			functions = new ArrayList<KmlSignature>();
		functions.add(sig);
		sig.setDeclarSite(this.filepath);
	}

	/**
	 * Combines local and library functions into a set, so signatures that are equal collapse into
	 * one entry.
	 */
	public Set<KmlSignature> getAllFunctions(){
		Set<KmlSignature> sigs = new HashSet<KmlSignature>();
		if (this.functions!=null)
			sigs.addAll(this.functions);
		for (CostoLibrary lib : libraries) {
			sigs.addAll(lib.getAllFunctions());
		} 

		return sigs;
	}

	/**
	 * When visit(this) returns false, no part is visited. Otherwise the order is: interface,
	 * libraries, types, services, variables, constants, initializations, properties, invariant,
	 * functions, and the composition last.
	 */
	public void accept(KmlElementVisitor visitor) {
		if (visitor.visit(this)){
			visitor.visit(this.componentInterface);
			for (CostoLibrary cl : this.libraries) {
				cl.accept(visitor);				
			}
			if (this.typeSpace!=null)
				for (CostoType ct : this.typeSpace.getTypeMap().values()) {
					visitor.visit(ct);
				}
				for (Service serv : services.values()) {
					serv.accept(visitor);
				}
			if (this.getVariables()!=null)
				for (Variable v : variablesClause.getVariables().values()) {
					visitor.visitVariable(v);
				}
			if (this.getConstants()!=null)
				for (Variable v : constantsClause.getConstants().values()) {
					visitor.visitConstant(v);
				}
			if (this.getInitialization()!=null)
				for (KmlAssignmentExpression k : initializationsClause.getInitializations().values()) {
					visitor.visitInitialization(k);
				}
			if (this.properties !=null)
				for (KmlPredicate k : properties.values()) {
					visitor.visitProperty(k);
				}
			if (this.invariantClause.getInvariant()!=null)
				for (KmlPredicate k : invariantClause.getInvariant().values()) {
					visitor.visitInvariant(k);
				}
			if (this.functions!=null){
				for (KmlSignature f : functions) {
					visitor.visitFunction(f);
				}
			}
			if (this.composition!=null)
				this.composition.accept(visitor);
		}
	}

	/**
	 * Builds an observable-only view under the same name. It holds observable variables and
	 * constants, local invariant predicates, initializations of observable variables and each
	 * service's own observable view. The Variable objects are shared and keep this component as
	 * their declaration context.
	 */
	public Component getObs() {
		Component comp = new Component(this.getName());
		HashMap<String, Variable> vars = new HashMap<String, Variable>();
		HashMap<String, Variable> csts = new HashMap<String, Variable>();
		HashMap<String, KmlPredicate> inv = new HashMap<String, KmlPredicate>();
		HashMap<String, KmlAssignmentExpression> init = new HashMap<String, KmlAssignmentExpression>();
		//1. Get all observable local Vars
		if (this.getVariables() != null) {
			for (Variable var : variablesClause.getVariables().values()) {
				if (var != null && var.isObservable()) {
					vars.put(var.getName(), var);
				}
			}
		}
		//set new variable list
		comp.variablesClause.setVariables(vars);
		//2. Add observable Constants
		if (this.getConstants() != null) {
			for (Variable var : constantsClause.getConstants().values()) {
				if (var != null && var.isObservable()) {
					csts.put(var.getName(), var);
				}
			}
		}
		//set new constant list
		comp.constantsClause.setConstants(csts);
		//3. Add local invariant predicates
		if (this.getInvariant() != null) {
			for (KmlPredicate pred : invariantClause.getInvariant().values()) {
				if (pred.isLocal())
					inv.put(pred.getName(), pred);
			}
		}
		//set new invariant
		comp.setInvariant(inv);
		
		//4. Remove non observable initializations
		if (this.getInitialization()!=null){
			for (Map.Entry<String,KmlAssignmentExpression> element : initializationsClause.getInitializations().entrySet()) {
				// The key is resolved through lookupVariable, so it may match a constant, an enum
				// constant or a library variable. The entry is kept only if that variable is
				// observable, and it is re-keyed by that variable's name.
				Variable var = this.lookupVariable(element.getKey());
				if (var!=null && var.isObservable())
					init.put(var.getName(),element.getValue());
			}
		}
		//set new initialization
		comp.setInitialization(init);
		
		//Add observable views of all services
		if (this.services != null) {
			for (Service srv : services.values()) {
				if (srv != null) {
					// addService makes the new view component the owner of each service view.
					comp.addService(srv.getObs());
				}
			}
		} else
			return comp;
		return comp;

	}

	public KmlLogger getLogger(){
		return logger;
	}

	public void setLogger(KmlLogger logger){
		this.logger=logger;
	}

	/**
	 * The structural element (interface, a clause, a service or the composition) whose lines
	 * include the given line, or null.
	 */
	public KmlElement getElementFromLine(int line){
		// Elements are tried in the order of getStructuralElements, so where line ranges overlap
		// the first one wins, and the interface comes before the services.
		for (KmlStructuralElement elem : this.getStructuralElements()) {
			if (elem.lineInElement(line))
				return elem;
		}
		return null;
	}
	
	/**
	 * Returns the first service whose lines include the given line, or null; with overlapping
	 * ranges the winner depends on the map's order.
	 */
	public Service getServiceFromLine(int line){
		for (Service serv : this.services.values()) {
			if (serv.lineInElement(line))
				return serv;
		}
		return null;
	}

	public ConstantsClause getConstantsClause() {
		return constantsClause;
	}

	/**
	 * Re-points every constant of the new clause at this component; the clause must hold a
	 * non-null map.
	 */
	public void setConstantsClause(ConstantsClause constantsClause) {
		this.constantsClause = constantsClause;
		for (Variable var : this.getConstants().values()) {
			var.setDeclarationContext(this);
		}	
	}

	public VariablesClause getVariablesClause() {
		return variablesClause;
	}

	/**
	 * Makes this component the declaration context of every variable in the new clause.
	 */
	public void setVariablesClause(VariablesClause variablesClause) {
		this.variablesClause = variablesClause;
		for (Variable var :variablesClause.getVariables().values()) {
			var.setDeclarationContext(this);
		}
	}

	public InitializationsClause getInitializationsClause() {
		return initializationsClause;
	}

	public void setInitializationsClause(InitializationsClause initializationsClause) {
		this.initializationsClause = initializationsClause;
	}

	public InvariantClause getInvariantClause() {
		return invariantClause;
	}

	public void setInvariantClause(InvariantClause invariantClause) {
		this.invariantClause = invariantClause;
	}

	/**
	 * Properties and functions are not structural elements, so line lookups never return them.
	 */
	public ArrayList<KmlStructuralElement> getStructuralElements(){
		ArrayList<KmlStructuralElement> elems = new ArrayList<KmlStructuralElement>();
		if (this.componentInterface!=null)
			elems.add(this.componentInterface);
		if (this.typeSpace!=null)
			elems.add(this.typeSpace);
		if (this.constantsClause!=null)
			elems.add(this.constantsClause);
		if (this.variablesClause!=null)
			elems.add(this.variablesClause);
		if (this.initializationsClause!=null)
			elems.add(this.initializationsClause);
		if (this.invariantClause!=null)
			elems.add(this.invariantClause);
		if (this.services!=null)
			elems.addAll(services.values());
		if (this.composition!=null)
			elems.add(this.composition);
		return elems;
	}
	
	public Collection<? extends KmlSignature> getFunctions() {
		return this.functions;
	}

	public boolean isAppli() {
		return this.appli;
	}
	
	public void setAppli(boolean appli) {
		this.appli=appli;
	}

	public boolean isAppliTest() {
		return appliTest;
	}

	public void setAppliTest(boolean appliTest) {
		this.appliTest = appliTest;
	}

	/**
	 * Example: copying "/m/Pump.kcp" as "Pump2" gives the path "/m/Pump2.kcp"; a path ending in
	 * ".cmp" keeps its old name.
	 */
	public Component shallowCopy(String name){
		String fp = (this.getFilePath()==null) ? null : this.getFilePath().replaceFirst(this.getName()+".kcp", name+".kcp");
		Component copy = new Component(name);
		copy.setFilePath(fp);
		// The map is cloned, but the Service objects themselves are shared and keep their current
		// owner.
		copy.services = (HashMap<String, Service>)this.getServicesMap().clone();
		copy.appli = this.appli;
		copy.appliTest = this.appliTest;
		copy.comment = new String(this.comment);
		// The type space, constants clause, enum constants, initializations and invariant are
		// shared with the original rather than copied.
		copy.typeSpace=this.typeSpace;
		if (this.libraries!=null)
			copy.libraries = (ArrayList<CostoLibrary>)this.libraries.clone();
		else
			copy.libraries=null;
		copy.componentInterface = this.componentInterface.shallowCopy();
		copy.constantsClause = this.constantsClause;
		copy.enumconstants = this.enumconstants;
		copy.initializationsClause = this.initializationsClause;
		if (this.properties!=null)
			copy.properties = (HashMap<String, KmlPredicate>)this.properties.clone();
		else
			copy.properties = null;
		copy.invariantClause = this.invariantClause;
		if(this.functions!=null)
			copy.functions = (ArrayList<KmlSignature>)this.functions.clone();
		else 
			copy.functions = null;
		copy.status =this.status;
		// setVariables makes the copy the declaration context of the shared Variable objects, so
		// after copying those objects point to the copy instead of the original.
		copy.setVariables((HashMap<String, Variable>)this.getVariables().clone());
		if(this.functions!=null)
			copy.functions = (ArrayList<KmlSignature>)this.functions.clone();
		else 
			copy.functions = null;
		copy.factory = this.factory;
		copy.logger = this.logger;
		if (composition!=null){
			// The composition is copied shallowly and owned by the copy, so the original
			// composition keeps its owner.
			copy.composition =composition.shallowCopy();
			copy.composition.setOwner(copy);
		}
		return copy;		
	}
	
	
	/**
	 * Required services have no dependencies, so the result is null. For a provided service, the
	 * search moves to the component that really implements it. A promoted service defers to its
	 * original's owner (one whose original is unresolved uses its own required services), and a
	 * service owned elsewhere defers to that owner.
	 */
	public ArrayList<Service> dependencies(Service serv){
		if (serv.isRequired())
			return null;
		ArrayList<Service> reqs = new ArrayList<Service>();
		Component provOrigin = serv.getOwner();
		if (provOrigin ==this){
			if (serv.isPromoted() && serv.getOriginalservice()!=null){
				reqs =  serv.getOriginalservice().getOwner().dependencies(serv.getOriginalservice());
			} else {
				reqs = serv.getRequired();
			}
		} else {
			reqs=serv.getOwner().dependencies(serv);
		}
		ArrayList<Service> deps = new ArrayList<Service>();
		Service sbound = null;
		// Each provided dependency is followed recursively. A required one is first mapped through
		// the assembly links to the provided service it is bound to; if several links match, the
		// last one wins. A requirement that stays unbound is reported through availableReq, for
		// example as a placeholder for a missing service.
		for (Service req : reqs) {
			sbound =null;
			if (req.isProvided()){
				sbound = req; 
			} else {
				if (this.isComposite()){
					for (Link l : this.composition.getAssembly().getLinks().values()) {
						if (l.getRequired().getServ()==req)
							sbound=l.getProvided().getServ();
					}
				}
			}

			if (sbound!=null)
				deps.addAll(this.dependencies(sbound));
			else{				
				deps.add(this.availableReq(req));	
			}
				
		}

		return deps;
	}
	
	
	private String listServNames(ArrayList<Service> reqs){
		if (reqs == null || reqs.isEmpty())
			return "";
		StringBuffer s = new StringBuffer();
		for (Service serv : reqs) {
			s.append(serv.getFullName());
		}
		return s.toString();
	}
	
	/**
	 * A name that already starts with "UNAVAILABLE" is returned as is, so the prefix is never
	 * doubled. Otherwise the service itself, or a promoted service whose original is s, is
	 * returned if it meets criterion 0. If neither is found, a new service named, for example,
	 * "UNAVAILABLEread" is created, owned by s's owner and pointing back at s.
	 */
	public Service availableReq(Service s){
			if (s.getName().startsWith("UNAVAILABLE"))
				return s;
			Service avail = s;
			for (Service reqserv : this.getServicesMeetingCriterion(0)) {
				if (reqserv == s)
					return reqserv;
				if (reqserv.isPromoted() && reqserv.getOriginalservice()==s){
					return reqserv;
				}				
			}
			avail = new Service("UNAVAILABLE"+s.getName(),false);
			avail.setOwner(s.getOwner());
			avail.setOriginalservice(s);
			return avail;
		
	}

	public boolean isIntention() {
		return intention;
	}

	public void setIntention(boolean intention) {
		this.intention = intention;
	}
	
}
