/*
 * Models one provided or required service of a component and checks it. It holds the service's
 * parameters, local variables, constants, initializations, pre, post and invariant predicates and
 * an LTS behavior, and it acts as the name-resolution context for expressions inside it. Lookups
 * try the service's own declarations first and then the owning component, which also supplies the
 * logger, file path, types and functions. A promoted service points at an original service and
 * answers from it wherever its own parameters, interface, behavior, return type or predicates are
 * absent. checkService runs the semantic checks; it needs the owner set, because logging and
 * lookup go through the owner.
 */
package costo.graph;

import costo.checks.errorLogger.KmlLogger;
import costo.checks.process.LTSChecker;
import costo.checks.process.ObservablePredicateCheckingVisitor;
import costo.graph.expressions.AbstractExpressionVisitor;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlPredicate;
import costo.graph.expressions.KmlSignature;
import costo.graph.expressions.KmlTypedStuff;
import costo.graph.types.CostoType;
import costo.graph.types.CostoUnknownType;
import costo.graph.types.CostoVoid;
import costo.graph.visitors.KmlElementAbstractVisitor;
import costo.graph.visitors.KmlElementVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Service extends KmlStructuralElement implements KmlContext {

	/**
	 * The file path lives on the owning component, so every error this service logs is reported
	 * against the owner's file.
	 */
	public String getFilePath(){
		return owner.getFilePath();
	}
	/**
	 * Stays null until checkService sees a promoted service with an original;
	 * adaptPromotedPredicate returns predicates unchanged while it is null.
	 */
	promotionVarAdapterVisitor visitor = null;
	private String comment = "";

	@Deprecated
	private ComponentVariable origin;

	/**
	 * Name-keyed view of the parameters, rebuilt by every parameter setter; lookupVariable
	 * searches it after variables and constants.
	 */
	private HashMap<String, Variable> parametersMap;

	private ArrayList<Variable> parameters;

	/**
	 * Only the name string and the behavior (through its own twin) are fresh. Every map, list,
	 * clause and reference is assigned, not copied, so the twin and this service share them, and a
	 * change to one's variables or predicates shows in the other. The adapter visitor is not
	 * carried over.
	 */
	public Service twin() {
		Service twin = new Service(new String(this.getName()), provided);
		twin.setBehavior(this.behavior == null ? null : this.behavior.twin());
		twin.column = column;
		twin.comment = comment;
		twin.line = line;
		twin.constants = constants;
		twin.initializations = initializations;
		twin.invClause = invClause;
		twin.invMap = invMap;
		twin.isPromoted = isPromoted;
		twin.origCompName = origCompName;
		twin.origServName = origServName;
		twin.originalservice = originalservice;
		twin.owner = owner;
		twin.parameters = parameters;
		twin.parametersMap = parametersMap;
		twin.postClause = postClause;
		twin.preClause = preClause;
		twin.properties = properties;
		twin.query = query;
		twin.result = result;
		twin.returnCostoType = returnCostoType;
		twin.serviceInterface = serviceInterface;
		twin.unchangedVars = unchangedVars;
		twin.variables = variables;

		return twin;
	}

	/**
	 * Marks the service as promoted but leaves originalservice untouched, so toString still prints
	 * "?" until setOriginalservice is called.
	 */
	public void setPromotionOrigin(String cname, String servname) {
		isPromoted = true;
		this.origCompName = cname;
		this.origServName = servname;
	}

	public String toString() {
		// A promoted service prints only its header and origin; the comment, interface,
		// properties, clauses, declarations and behavior appear only for non-promoted services.
		String s = "";
		if (isProvided())
			s += "provided ";
		else
			s += "required ";

		s += getSignature();

		if (isPromoted())
			s += " From "
					+ ((originalservice == null) ? "?"
							: (getOrigCompName() + "." + getOrigServName()))
					+ "\n";
		else {
			s += "\n" + comment + "\n";

			if (getInterface() != null)
				s += getInterface();

			if (properties != null)
				s += Spec.listToString(properties, "Properties : {", ",", "}\n");

			if (preClause != null)
				s += preClause.toString();

			if (constants != null)
				s += Spec.listToString(constants.values(), "Constants\n  ",
						";\n  ", "\n");

			if (variables != null)
				s += Spec.listToString(variables.values(), "Variables\n  ",
						";\n  ", "\n");

			if (initializations != null)
				s += Spec.listToString(initializations.values(),
						"Initialization\n  ", ";\n  ", "\n");

			if (behavior != null)
				s += "\nBehavior \n" + getBehavior().toString();

			if (postClause != null)
				s += postClause.toString();

		}

		s += "End # of service " + getName() + "\n";
		return s;
	}

	/**
	 * The return type starts as the void singleton, so getSignature prints no return part unless a
	 * type is set later.
	 */
	public Service(String name, boolean provided) {
		this.setName(name);
		this.provided = provided;
		this.returnCostoType = CostoVoid.instance;

	}

	public void setBehavior(LTS lts) {
		behavior = lts;

		if (behavior != null) {
			// Hands the LTS a back-link to this service; setOwner repeats the call whenever the
			// owner changes.
			behavior.setOwner(this);
		}
	}

	public LTS getBehavior() {
		// A promoted service without a behavior of its own shows the original's LTS, or null if no
		// original is linked.
		if (isPromoted && behavior == null) {
			return (originalservice == null) ? null : originalservice
					.getBehavior();
		} else
			return behavior;
	}

	/**
	 * For example, service "get" in component "Buffer" gives "Buffer.get".
	 */
	public String getFullName() {
		// A service without owner component is named alone.
		if (getOwner() == null)
			return getName();
		return new StringBuilder().append(getOwner().getName()).append(".")
				.append(getName()).toString();
	}

	public Component getOwner() {
		return owner;
	}

	public boolean isProvided() {
		return provided;
	}

	public boolean isOwned() {
		return provided;
	}

	public boolean isRequired() {
		return !provided;
	}

	public HashMap<String, Variable> getVariables() {
		return variables;
	}

	public void setVariables(HashMap<String, Variable> variables) {
		this.variables = variables;
		// assign service as declaration context
		for (Variable var : variables.values()) {
			var.setDeclarationContext(this);
		}

	}

	public ServiceInterface getInterface() {
		// Falls back to the original's interface only when this promoted service has none of its
		// own.
		if (isPromoted && serviceInterface == null && originalservice != null) {
			return originalservice.getInterface();
		}
		return serviceInterface;
	}

	public void setInterface(ServiceInterface serviceInterface) {
		this.serviceInterface = serviceInterface;

	}

	public void setProvided(boolean provided) {
		this.provided = provided;
	}

	public void setOwned(boolean provided) {
		this.provided = provided;
	}

	public void setOwner(Component component) {
		owner = component;
		if (behavior != null) {
			behavior.setOwner(this);
		}
	}

	public String getParams() {

		// A promoted service with a linked original always shows the original's parameter text,
		// even if it has parameters of its own.
		if (isPromoted && originalservice != null) {
			return originalservice.getParams();
		} else {
			// With parameters the text is wrapped in parentheses and separated by ";" through
			// Spec.listToString.
			if (parameters == null)
				return "";
			else
				return Spec.listToString(parameters, "(", ";", ")");
		}
	}

	public boolean isPromoted() {
		return isPromoted;
	}

	public void setPromoted(boolean isPromoted) {
		this.isPromoted = isPromoted;
	}

	public Service getOriginalservice() {
		return originalservice;
	}

	public void setOriginalservice(Service originalservice) {
		this.isPromoted = true;
		this.originalservice = originalservice;
	}

	public String getSignature() {
		// For example, a service "size" with no parameter list and integer return type gives "size
		// : " followed by the type's name; a null or void return type adds nothing.
		return getName()
				+ getParams()
				+

				((getReturnCostoType() == null || getReturnCostoType().equals(
						CostoVoid.instance)) ? ""
						: (" : " + getReturnCostoType().getName()));
	}

	public HashMap<String, KmlAssignmentExpression> getInitializations() {
		return initializations;
	}

	public void setInitializations(
			HashMap<String, KmlAssignmentExpression> initializations) {

		this.initializations = initializations;
	}

	private HashMap<String, KmlPredicate> invMap;

	protected ServiceInterface serviceInterface;

	private LTS behavior;

	private Component owner;

	private boolean provided; // true if provided

	private boolean query = false;

	private int line;
	private int column;

	private KmlAssertionClause preClause = new KmlAssertionClause("Pre");
	private KmlAssertionClause postClause = new KmlAssertionClause("Post");

	/**
	 * An initialization whose key no visible variable matches is logged and skipped, so its
	 * expression is never type-resolved; the rest are still checked.
	 */
	private void checkInitialization() {
		if (initializations == null)
			return;

		for (Map.Entry<String, KmlAssignmentExpression> element : initializations
				.entrySet()) {
			Variable var = lookupVariable(element.getKey());

			if (var == null) {
				getLogger().log(
						new StringBuilder()
								.append("Undeclared Variable ")
								.append(element.getKey())
								.append(" in service ")
								.append(this.getFullName()).toString(),
						element.getValue(), "RESOLUTION ERROR",
						element.getValue().getLine(), element.getValue()
								.getColumn(), getFilePath());
				continue;
			}
			element.getValue().resolveType(this);
		}

	}

	@Override
	public Variable lookupVariable(String name) {
		
		// The special name "Result" always maps to the result variable, which is null until
		// checkService or getObs creates it.
		if (name.equals("Result"))
			return result;
		
		String n = "";
		// Only the first dot splits the name. For "buf.head.next", "buf" is searched in variables,
		// then constants, then parameters, and the found variable resolves "head.next".
		int index = name.indexOf(".");

		// if it contains a dot, try to find var containing that name
		if (index > 0)
			n = name.substring(0, index);
		else
			n = name;

		Variable temp = null;
		if (variables != null)
			temp = variables.get(n);

		if (temp == null && constants != null)
			temp = constants.get(n);

		// search in parameters too
		if (temp == null && parametersMap != null)
			temp = parametersMap.get(n);

		if (temp != null && index > 0)
			temp = temp.resolve(name.substring(index + 1));

		// if not found check at owner level
		if (temp == null)
			temp = owner.lookupVariable(name);

		return temp;

	}

	public void checkService() {

		// The result variable is built first so that pre and post predicates, checked below, can
		// refer to Result. Without a return type it stays of unknown type.
		result = new Variable("Result", CostoUnknownType.instance);
		if (returnCostoType != null)
			result = returnCostoType.createVariable("Result", false);
		
		result.setObservable(true);
		result.setDeclarationContext(this);

		// An empty map, rather than null, lets later lookups and getObs run without null checks on
		// variables.
		if (variables == null)
			variables = new HashMap<String, Variable>();

		// Declarations are checked only for non-promoted services; a promoted one checks only that
		// its signature matches the original's.
		if (!isPromoted) {
			checkVariables();
			checkConstants();
			checkInitialization();
			checkInvariant();
		} else {
			checkSignaturePromotionCompatibility();
		}

		checkPre();

		checkPost();

		if (behavior != null) {
			behavior.checkVariables();
			behavior.checkStates();

			// A null result from LTSChecker is taken as meaning no such states, so nothing is
			// logged.
			Collection<State> wells = LTSChecker
					.statesNotReachingFinal(behavior);

			if (wells != null)
				getLogger().log(
						"States " + wells + " do not lead to final states ",
						this, "BEHAVIOURAL ERROR", behavior.getLine(),
						behavior.getColumn(), getFilePath());

			wells = LTSChecker.unreachableStates(behavior);
			if (wells != null)
				getLogger().log(
						"States " + wells
								+ " cannot be reached from initial state"
								+ behavior.getInitialState().getName(), this,
						"BEHAVIOURAL ERROR", behavior.getLine(),
						behavior.getColumn(), getFilePath());

		}

		checkReturnService();

		if (serviceInterface != null)
			serviceInterface.checkExistenceAndUse(owner);

		// build visitor (if promoted)
		if (isPromoted && originalservice != null) {
			visitor = new promotionVarAdapterVisitor(this.owner,
					originalservice.owner);
		}
	}

	private void checkInvariant() {
		if (getInvMap() == null || getInvMap().isEmpty())
			return;

		// checkService calls this only for non-promoted services, so this branch is reached only
		// through other callers.
		if (this.isPromoted) {
			//TODO: treat case of promoted inv
			System.err.println("can't handle promoted inv");
			return;
		}

		for (KmlPredicate pred : getInvMap().values()) {
			pred.resolveType(this);
		}
	}

	private void checkSignaturePromotionCompatibility() {
		if (originalservice == null)
			return;
		KmlSignature firstsig = getKmlSignature();
		KmlSignature secondsig = getOriginalservice().getKmlSignature();

		// Parameter and return types must match while names may differ. The message goes through
		// the owner's logger and is reported at the owner's file path.
		if (!firstsig.equalsIgnoreName(secondsig)) {
			owner.getLogger()
					.log("incompatible signatures   in service promotion "
							+ firstsig.toString() + " != "
							+ secondsig.toString(), this,
							"SERVICE PROMOTION ERROR", getLine(), getColumn(),
							owner.getFilePath());
		}

	}

	private void checkReturnService() {
		if (returnCostoType == CostoVoid.instance)
			return;
	}

	private void checkPre() {
		if (getPreMap() == null || getPreMap().isEmpty()){
			return;
		}

		// A non-promoted service may use only the plain Pre form; any redefinition is logged, yet
		// its predicates are still resolved below.
		if (isPromoted) {
			checkPromotedPre();
		} else {
			if (preClause != null && !preClause.isUnchanged()) {
				getLogger()
						.log("A precondition clause can only be strengthened during a promotion of service, please use only the Pre keyword ",
								preClause, "PRECONDITION ERROR",
								preClause.getLine(), preClause.getColumn(),
								getFilePath());
			}
		}

		for (KmlPredicate pred : getPreMap().values()) {
			pred.resolveType(this);
			// Every precondition of a provided service is forced observable and so always passes
			// through the observable-predicate check; required services keep each predicate's own
			// flag.
			if (this.isProvided()) {
				pred.setObservable(true);
			}
			if (pred.isObservable())
				pred.accept(new ObservablePredicateCheckingVisitor(this));
		}
	}

	private void checkPromotedPre() {
		// Only provided services are restricted: a promoted Pre must be declared stronger, so
		// weakened or plain forms are logged.
		if (this.isProvided() && preClause != null) {
			if (preClause.isWeakenedClause() || preClause.isUnchanged()) {
				getLogger()
						.log("Pre clause of a promoted service can not be weakened, please either remove the Pre condition or use RedefinedPre Stronger or RedefinedPre Stronger With ",
								preClause, "PROMOTION ERROR", preClause.getLine(),
								preClause.getColumn(), getFilePath());

			}

		}
	}

	private void checkPost() {
		if (getPostMap() == null || getPostMap().isEmpty())
			return;

		if (isPromoted) {
			checkPromotedPost();
		} else {
			if (postClause != null && !postClause.isUnchanged()) {
				getLogger()
						.log("A postcondition clause can only be strengthened or weakened during a promotion of service, please use only the POST keyword ",
								postClause, "POSTCONDITION ERROR",
								postClause.getLine(), postClause.getColumn(),
								getFilePath());
			}
		}

		// Unlike preconditions, postconditions keep their own observable flag whether the service
		// is provided or not.
		for (KmlPredicate pred : getPostMap().values()) {
			pred.resolveType(this);
			if (pred.isObservable())
				pred.accept(new ObservablePredicateCheckingVisitor(this));
		}
	}

	private void checkPromotedPost() {
		if (this.isProvided() && postClause != null) {
			// For a provided promoted service, a plain Post is logged; weakened and strengthened
			// forms are both accepted.
			if (postClause.isUnchanged()) {
				getLogger()
						.log("Either remove the precondition to leave it unchanged from the original, state that you are weakening it (RedefinedPost Weaker or RedefinedPost Weaker With)  or strengthening  it (RedefinedPost Stronger or RedefinedPost Stronger With)  ",
								postClause, "PROMOTION ERROR",
								postClause.getLine(), postClause.getColumn(),
								getFilePath());

			}

		}
	}

	private void checkVariables() {
		if (variables == null)
			return;
		for (Map.Entry<String, Variable> element : variables.entrySet()) {
			if (element == null)
				continue;
			// An exception while resolving one variable's type is printed and the loop moves on,
			// so one bad declaration does not stop the others.
			try {
				Variable var = element.getValue();
				if (var != null) {
					if (var.getCtype() != null)
						var.getCtype().resolve(this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void checkConstants() {
		if (constants == null)
			return;

		for (Variable var : constants.values()) {

			// A constant whose expression cannot be typed is logged and skipped, so the assignment
			// type check below never sees an untyped expression.
			if (!var.getExpression().resolveType(this)) {
				getLogger().log(
						new StringBuilder().append("Cannot type ")
								.append(var).toString(), var, "TYPE ERROR",
						var.getExpression().getLine(),
						var.getExpression().getColumn(), getFilePath());
				continue;
			}

			if (!KmlTypedStuff.typeCheck(var.getExpression(), var.getCtype())) {
				getLogger().log(
						new StringBuilder().append(" in ").append(var)
								.append(" : ").append(var.getExpression())
								.append(" of type ")
								.append(var.getExpression().getType())
								.append("cannot be assigned to ")
								.append(var.getName()).append(" of type ")
								.append(var.getType()).toString(), var,
						"TYPE ERROR", var.getExpression().getLine(), var
								.getExpression().getColumn(), getFilePath());
			}

		}

	}

	public boolean isValidChannel(String chan) {
		if (chan == null)
			return false;
		if (chan.equals(""))
			return false;
		// The first character of the channel is dropped before comparing. Channels "_CALLER" and
		// "_SELF" are always valid; any other is valid only if it matches an external-required
		// name, ignoring case.
		chan = chan.substring(1);

		if (chan.equals("_CALLER"))
			return true;
		if (chan.equals("_SELF"))
			return true;

		for (String element : getInterface().getExtrequired()) {

			if (chan.equalsIgnoreCase(element)) {
				return true;
			}
		}
		return false;
	}

	public HashMap<String, Variable> getConstants() {
		return constants;
	}

	public void setConstants(HashMap<String, Variable> constants) {
		this.constants = constants;
		// assign service as declaration context
		for (Variable var : constants.values()) {
			var.setDeclarationContext(this);
		}
	}

	private HashMap<String, Variable> variables;

	private HashMap<String, Variable> constants;

	private HashMap<String, KmlAssignmentExpression> initializations;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void resolveServiceHooks() {
		if (behavior != null)
			behavior.resolveServiceHooks();

	}

	private ArrayList<String> properties; // myservice is lockfree ; myobject

	// fields are constant ;
	// myremoteobj is connected
	// by tcp ; etc...

	public ArrayList<String> getProperties() {
		return properties;
	}

	public void setProperties(ArrayList<String> properties) {
		this.properties = properties;
	}

	public ServiceInterface getDeepInterface() {
		// The copy is built from this service's interface, and the sub-provided services'
		// interfaces are merged into it recursively.
		ServiceInterface s = new ServiceInterface(getInterface());

		// The loop walks a clone, because addSubprovided below grows the copy's own list while the
		// loop runs; only the first level is iterated here and deeper levels come in through the
		// recursive call.
		ArrayList<String> subprovided_old = (ArrayList<String>) s
				.getSubprovided().clone();

		for (String element : subprovided_old) {
			ServiceInterface serv = owner.getService(element)
					.getDeepInterface();
			s.addCalrequired(serv.getCalrequired());
			s.addExtrequired(serv.getExtrequired());
			s.addIntrequired(serv.getIntrequired());
			s.addReceptions(serv.getReceptions());
			s.addSendings(serv.getSendings());
			s.addSubprovided(serv.getSubprovided());
		}

		return s;
	}

	private CostoType returnCostoType;

	public CostoType getReturnCostoType() {
		// A promoted service with a linked original always reports the original's return type,
		// ignoring its own.
		if (isPromoted && originalservice != null) {
			return originalservice.getReturnCostoType();
		}
		return returnCostoType;
	}

	public void setReturnCostoType(CostoType returnCostoType) {
		this.returnCostoType = returnCostoType;
	}

	@Deprecated
	public HashMap<String, Variable> getParametersMap() {
		return parametersMap;
	}

	@Deprecated
	public void setParametersMap(HashMap<String, Variable> parametersMap) {
		this.parametersMap = parametersMap;
		// The parameter list is taken from the map's values, so its order follows HashMap
		// iteration order, not declaration order.
		parameters = new ArrayList<Variable>();
		parameters.addAll(parametersMap.values());

		for (Variable var : parametersMap.values()) {
			var.setObservable(true);
			var.setDeclarationContext(this);
		}

	}

	/**
	 * Builds the name map from the list; if two parameters share a name, the later one wins in the
	 * map while both stay in the list.
	 */
	public void setParametersMap(ArrayList<Variable> parameterlist) {

		this.parameters = parameterlist;
		this.parametersMap = new HashMap<String, Variable>();

		if (parameters != null) {
			for (Variable var : parameters) {
				var.setObservable(true);
				var.setDeclarationContext(this);
				parametersMap.put(var.getName(), var);
			}
		}

	}

	public HashMap<String, KmlPredicate> getPreMap() {

		// A promoted service without its own precondition map takes the original's, adapted to
		// this service; once it has a map of its own, that map is used.
		if (isPromoted && (preClause == null || preClause.getAssertMap() == null)) {
			return (originalservice != null) ? adaptPromotedPredicate(originalservice
					.getPreMap()) : null;
		} else {
			if (preClause == null)
				return null;
			else
				return preClause.getAssertMap();
		}

	}

	private HashMap<String, KmlPredicate> adaptPromotedPredicate(
			HashMap<String, KmlPredicate> predMap) {
		if (visitor == null)
			return predMap;

		if (predMap == null)
			return null;

		HashMap<String, KmlPredicate> adaptedPredMap = new HashMap<String, KmlPredicate>();

		for (Map.Entry<String, KmlPredicate> entry : predMap.entrySet()) {
			// Each predicate is deep-copied before the visitor runs, so the original service's
			// predicates are never changed by the adaptation.
			KmlPredicate pred = (KmlPredicate) entry.getValue().deepCopy();
			pred.accept(visitor);
			adaptedPredMap.put(entry.getKey(), pred);
		}

		return adaptedPredMap;
	}

	public void setPreMap(HashMap<String, KmlPredicate> preMap) {
		// A null clause is recreated as a plain "Pre" clause before the map is stored.
		if (preClause == null)
			preClause = new KmlAssertionClause("Pre");

		preClause.setAssertMap(preMap);
	}

	public HashMap<String, KmlPredicate> getPostMap() {
		// Same fallback as getPreMap: only a missing own map makes a promoted service use the
		// original's adapted postconditions.
		if (isPromoted && (postClause == null || postClause.getAssertMap() == null)) {

			return (originalservice != null) ? adaptPromotedPredicate(originalservice
					.getPostMap()) : null;

		} else {
			if (postClause == null)
				return null;
			else
				return postClause.getAssertMap();
		}

	}

	public void setPostMap(HashMap<String, KmlPredicate> postMap) {
		if (postClause == null)
			postClause = new KmlAssertionClause("Post");

		postClause.setAssertMap(postMap);
	}

	@Override
	public KmlSignature resolveFunction(String functionName,
			ArrayList<CostoType> operandsTypes,KmlExpression source) {
		return owner.resolveFunction(functionName, operandsTypes,source);
	}

	@Override
	public CostoType resolveType(String name) {
		return owner.resolveType(name);
	}

	/**
	 * The channel's first character is dropped before comparison, and a null or empty channel
	 * counts as the caller. Unknown names only log warnings;
	 * resolution goes on.
	 */
	@Override
	public KmlSignature resolveCommunication(KmlCommunication comm) {
		ArrayList<String> required = null;

		String channel = comm.getInterlocutorSet().getChannel();
		channel = (channel == null || channel.isEmpty()) ? null : channel.substring(1);

		// Emitting the result resolves to this service's own signature before any channel or
		// interface check.
		if (comm.getActionType() == Spec.EMIT_RESULT) {
			return this.getKmlSignature();
		}

		// infer interface
		if (channel == null || channel.equals("_CALLER")) // invocation on
															// caller inside a
															// method
		{
			// Calls on the caller, or with no channel, are checked against the caller-required
			// list without any warning.
			required = serviceInterface.getCalrequired();

		} else if (channel.equals("_SELF")) {
			required = serviceInterface.getIntrequired();

			if (!required.contains(comm.getCommunicationName())) {
				getLogger().log(
						new StringBuilder().append("service ")
								.append(comm.getCommunicationName())
								.append(" not found in ").append(this.getFullName())
								.append(" interface ").toString(), comm,
						"RESOLUTION WARNING", comm.getLine(), comm.getColumn(),
						getFilePath());
			}
		} else { // it is some other channel
			required = serviceInterface.getAllRequired();

			// For other channels the check is on the channel name, not on the communication's
			// name.
			if (!required.contains(channel)) {
				getLogger().log(
						new StringBuilder().append("service ").append(channel)
								.append(" not found in ").append(this.getFullName())
								.append(" interface ").toString(), comm,
						"RESOLUTION WARNING", comm.getLine(), comm.getColumn(),
						getFilePath());
			}
		}

		// only action types 1 and 4 resolve to the called service's signature
		if (comm.getActionType() != Spec.CALL
				&& comm.getActionType() != Spec.RCV_RESULT) {
			return new KmlSignature(comm.getCommunicationName(), null,
					CostoVoid.instance);

		}
		// The called service is looked up by communication name in the owner only, whatever the
		// channel.
		Service called = owner.getService(comm.getCommunicationName());
		if (called == null) {
			getLogger().log(
					new StringBuilder().append("couldn't find service ")
							.append(comm.getCommunicationName())
							.append(" in component ").append(owner.getName())
							.toString(), comm, "RESOLUTION WARNING",
					comm.getLine(), comm.getColumn(), getFilePath());
			return null;
		}

		return called.getKmlSignature();
	}

	public KmlSignature getKmlSignature() {
		// A null parameter list gives a null type list, which differs from the empty list produced
		// by an empty parameter list. getParameters lets a promoted service report the original's
		// parameters.
		ArrayList<CostoType> parametersTypes = null;
		if (getParameters() != null) {
			 parametersTypes = new ArrayList<CostoType>();
			for(Variable param:getParameters()){
				parametersTypes.add(param.getCtype());
			}
		}
		return new KmlSignature(getName(), parametersTypes,
				getReturnCostoType());
	}

	@Override
	public void addFunction(KmlSignature sig) {
		System.err
				.println("Cannot  add function to a service. This should be an exception since it cannot be generated from the grammar, only through API");
	}

	public void accept(KmlElementVisitor visitor2) {
		// The behavior is visited only when the visitor returns true for the service itself.
		if (visitor2.visit(this)) {
			if (behavior != null) {
				behavior.accept(visitor2);
			}

		}

	}

	public HashMap<String, KmlPredicate> getInvMap() {
		return invMap;
	}

	public void setInvMap(HashMap<String, KmlPredicate> invMap) {
		this.invMap = invMap;
	}

	public KmlLogger getLogger() {
		return owner.getLogger();
	}

	private KmlAssertionClause invClause = new KmlAssertionClause("Invariant");

	public boolean isQuery() {
		return query;
	}

	public void setQuery(boolean query) {
		this.query = query;
	}

	@Override
	public int getLine() {
		return line;
	}

	@Override
	public void setLine(int line) {
		this.line = line;
	}

	@Override
	public int getColumn() {
		return column;
	}

	@Override
	public void setColumn(int column) {
		this.column = column;
	}

	public Service getObs() {
		// Builds a copy limited to what is observable: parameters, observable variables and
		// constants, non-local pre and post predicates, and initializations of observable
		// variables. The copy has no owner.
		Service s = new Service(getName(), isProvided());
		// copy parameters and those variables that are observable
		HashMap<String, Variable> vars = new HashMap<String, Variable>();
		HashMap<String, Variable> csts = new HashMap<String, Variable>();
		ArrayList<Variable> params = new ArrayList<Variable>();

		HashMap<String, KmlPredicate> pre = new HashMap<String, KmlPredicate>();
		HashMap<String, KmlPredicate> post = new HashMap<String, KmlPredicate>();
		HashMap<String, KmlAssignmentExpression> init = new HashMap<String, KmlAssignmentExpression>();

		// This also replaces this service's own result variable.
		result = new Variable("Result", CostoUnknownType.instance);
		if (getReturnCostoType() != null)
			result = getReturnCostoType().createVariable("Result", false);
		
		result.setObservable(true);
		
		if (parameters != null) {
			params.addAll(parameters);
		}
		// The parameter and variable objects are shared with this service, and the setters here
		// give them the copy as their declaration context and make the parameters observable.
		s.setParameters(params);

		if (variables != null) {
			for (Variable var : variables.values()) {
				if (var != null && var.isObservable()) {
					vars.put(var.getName(), var);
				}

			}
		}
		s.setVariables(vars);

		if (constants != null) {
			for (Variable var : constants.values()) {
				if (var != null && var.isObservable()) {
					csts.put(var.getName(), var);
				}

			}
		}
		s.setConstants(csts);

		if (getPreMap() != null) {
			for (KmlPredicate pred : getPreMap().values()) {
				// Predicates are re-keyed by their own name, so two with the same name collapse
				// into one entry.
				if (!pred.isLocal())
					pre.put(pred.getName(), pred);
			}
		}

		s.setPreMap(pre);

		if (getPostMap() != null) {
			for (KmlPredicate pred : getPostMap().values()) {
				if (!pred.isLocal()) {
					post.put(pred.getName(), pred);
				}
			}
		}
		s.setPostMap(post);

		if (initializations != null) {
			for (Map.Entry<String, KmlAssignmentExpression> element : initializations
					.entrySet()) {
				// Initializations are kept only when the key resolves, through the normal lookup,
				// to an observable variable; the result is keyed by that variable's name.
				Variable var = lookupVariable(element.getKey());

				if (var != null && var.isObservable())
					init.put(var.getName(), element.getValue());
			}
		}
		s.setInitializations(init);
		return s;
	}

	@Override
	public void setFilePath(String fp) {
		owner.setFilePath(fp);

	}

	@Override
	public void setLogger(KmlLogger log) {
		owner.setLogger(log);

	}

	public ArrayList<Variable> getParameters() {
		// Only a missing own list makes a promoted service use the original's parameters.
		if (isPromoted && originalservice != null && parameters==null) {
			return originalservice.getParameters();
		} else
			return parameters;
	}

	public void setParameters(ArrayList<Variable> parameters) {
		this.parameters = parameters;
		// A null list still yields an empty name map, so lookups in parameters never meet a null
		// map after this call.
		parametersMap = new HashMap<String, Variable>();

		if (parameters != null) {
			for (Variable var : parameters) {
				var.setObservable(true);
				var.setDeclarationContext(this);
				parametersMap.put(var.getName(), var);
			}
		}
	}

	private ArrayList<Variable> unchangedVars = new ArrayList<Variable>();

	protected boolean isPromoted = false;

	private Service originalservice;

	private String origCompName;

	private String origServName;

	private Variable result;

	public void addUnchangedVar(Variable var) {
		if (var != null)
			unchangedVars.add(var);
	}

	public ArrayList<Variable> getUnchangedVars() {
		return unchangedVars;
	}

	public ComponentVariable getOrigin() {
		return origin;
	}

	public void setOrigin(ComponentVariable origin) {
		this.origin = origin;
	}

	public KmlAssertionClause getPreClause() {
		return preClause;
	}

	public void setPreClause(KmlAssertionClause preClause) {
		this.preClause = preClause;
	}

	public KmlAssertionClause getPostClause() {
		return postClause;
	}

	public void setPostClause(KmlAssertionClause postClause) {
		this.postClause = postClause;
	}

	public String getOrigServName() {
		return origServName;
	}

	public void setOrigServName(String origServName) {
		this.origServName = origServName;
	}

	public String getOrigCompName() {
		return origCompName;
	}

	public void setOrigCompName(String origCompName) {
		this.origCompName = origCompName;
	}

	/**
	 * Each bit adds a filter: 1 keeps provided, 2 required, 4 directly accessible, 8 not directly
	 * accessible, 16 promoted, 32 non-promoted. For example, 17 accepts only provided promoted
	 * services, and 0 accepts every service.
	 */
	public boolean meetsCriterion(int i) {
		if ((i & 1) > 0 && provided == false)
			return false;
		if ((i & 2) > 0 && provided == true)
			return false;
		if ((i & 4) > 0
				&& owner.getInterface().isDirectlyAccessible(getName()) == false)
			return false;
		if ((i & 8) > 0
				&& owner.getInterface().isDirectlyAccessible(getName()) == true)
			return false;
		if ((i & 16) > 0 && isPromoted() == false)
			return false;
		if ((i & 32) > 0 && isPromoted() == true)
			return false;
		// default
		return true;
	}

	// access to set of operators
	@Override
	public Set<KmlSignature> getAllFunctions() {
		// Returns null, not an empty set, so callers must handle null.
		return null;
	}

	public Set<KmlSignature> getAllSignaturesOnChan(final String chan,
			final int commMask) {
		final Set<KmlSignature> theset = new HashSet<KmlSignature>();

		// Without a behavior the result is an empty set, never null.
		if (behavior == null)
			return theset;
		behavior.accept(new KmlElementAbstractVisitor(
				new AbstractExpressionVisitor() {
					@Override
					public void defaultExpressionOperation(
							KmlTypedStuff expression) {
					}

					@Override
					public boolean visit(KmlCommunication expression) {

						// A communication counts if its action type shares any bit with the mask
						// and its channel equals chan exactly, with no first-character stripping
						// here.
						if (((expression.getActionType() & commMask) > 0)
								&& expression.getInterlocutorSet().getChannel()
										.equals(chan)) {
							theset.add(expression.getSignature());
						}

						// Deferring to the base visit keeps the walk going into nested
						// expressions.
						return super.visit(expression);
					}
				}));
		return theset;
	}

	public Map<String, KmlSignature> getAllSignaturesByChan(final int commMask) {
		final Map<String, KmlSignature> themap = new HashMap<String, KmlSignature>();

		// Without a behavior the map is empty, never null.
		if (behavior == null)
			return themap;
		behavior.accept(new KmlElementAbstractVisitor(
				new AbstractExpressionVisitor() {
					@Override
					public void defaultExpressionOperation(
							KmlTypedStuff expression) {
					}

					@Override
					public boolean visit(KmlCommunication expression) {

						if (((expression.getActionType() & commMask) > 0)) {
							// Keyed by channel text, so when several matching communications use
							// one channel, the last one visited overwrites the earlier ones.
							themap.put(expression.getInterlocutorSet()
									.getChannel(), expression.getSignature());
						}
						return super.visit(expression);
					}
				}));
		return themap;
	}

	public ArrayList<Service> getRequired() {
		ArrayList<Service> reqs = new ArrayList<Service>();
		if (this.getInterface() != null) {
			// One entry per required name, holding whatever the owner's getService returns; a name
			// the owner does not know adds a null entry. Without an interface the list is empty.
			for (String req : this.getInterface().getRequired())
				reqs.add(this.getOwner().getService(req));

		} else
			return reqs;

		return reqs;
	}

	public Variable getResultVar() {
		// Null until checkService or getObs has created the result variable.
		return result;
	}
}
