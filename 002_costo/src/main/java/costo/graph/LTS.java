package costo.graph;

import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlCompositeExpression;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlNopExpression;
import costo.graph.ltsutils.LTSUtils;
import costo.graph.visitors.KmlElementVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Labelled transition system of one service. States are keyed by name in stateMap and transitions
 * are held in transitionList. Each transition is also linked from its source's outgoing list and
 * its target's incoming list, and the methods here that add edges set both links.
 */
public class LTS extends Graph implements KmlVisitable{
	
	private State initialState;
	private ArrayList<State> finalStates;
	private ArrayList<State> terminalStates;
	
	private Service owner;
	
		
	/** Empty constructor */
	public LTS(){		
		
	}
	
	/** 
	 * Clone constructor.
	 * Clone the structure and twin the labels.
	 * @param clone, LTS to clone
	 */
	public LTS(LTS clone) {
		
		// The copy shares the owner service. The source must have an initial state and a final
		// state list, because both are read below. Terminal states are not copied.
		this.owner = clone.getOwner();
		
		//*** clone states
		stateMap = new HashMap<String, State>();
		// States are rebuilt by name, so state names must be unique. Hook lists are shallow
		// ArrayList copies, so the hooks themselves are shared.
		Iterator<?> iter = clone.stateMap.values().iterator(); 
		while(iter.hasNext()) {
			State cst = (State)iter.next();
			State st = new State(cst.getName());
			st.setService((ArrayList<ServiceHook>) cst.getServices().clone());
			stateMap.put(st.getName(), st);
		}
		//*** now clone transitions
		transitionList= new ArrayList<Transition>();
		// Endpoints are looked up by name in the new map, so copied transitions point at the new
		// states. Labels are twinned, not shared.
		for(Transition t1 : clone.transitionList) {
			Transition t2 = new Transition(stateMap.get(t1.getSource().getName()), 
						stateMap.get(t1.getTarget().getName()), t1.getLabel().twin());
			transitionList.add(t2);
		}
		
		//**chain
		for(Transition t : this.transitionList) {
			// This links only the copied transitions, after all of them exist.
			t.getSource().addOutGoingTransition(t);
			t.getTarget().addInComingTransition(t);
		}
		
		//*** set initial
		this.initialState = stateMap.get(clone.initialState.getName());
		
		//*** set final nodes
		this.finalStates = new ArrayList<State>();
		for(State n1: clone.getFinalStates()) {
			this.finalStates.add(stateMap.get(n1.getName()));
		}
	}
	
	public ArrayList<String> getMessageTypesOnChannel(String chan, int action_type) {
		ArrayList<String> messages = new ArrayList<String>();
		for(Transition t : transitionList) {
			Label l = t.getLabel();
			// Channel names are compared ignoring case here. A message appears once for each
			// matching transition, so duplicates are possible.
			if(l.getActionType() == action_type && l.getChannel().equalsIgnoreCase(chan)) {
				messages.add(l.getMessage());
			}
		}
		return messages;
	}
	
	public LTS twin() {
		return new LTS(this);
	}
	
	/**
	 * Crée un lts vide pour le service spécifié
	 * @param serv le service propriétaire de ce lts
	 */
	public LTS(Service serv){
		this.owner = serv;
	}


	
	public State getInitialState() {
		return initialState;
	}
	public void setInitialState(State noeudInitial) {
		this.initialState = updateAndGetState(noeudInitial);
	}
	
	
	public ArrayList<KmlCommunication> getCalledServices(String portname) {
		return getFilteredActions(portname, Spec.CALL);
	}

	
	public ArrayList<KmlCommunication> getFilteredActions(String portname, int actiontype) {		
		ArrayList<KmlCommunication> servnamelist = new ArrayList<KmlCommunication>();
		// The messages already listed, so each one is listed once.
		ArrayList<String> messages = new ArrayList<String>();
		for(Transition current : transitionList) {
			Label l = current.getLabel();
			// Here the channel must match exactly, with case.
			if(l.getExpression().isCommunication() 
					&& l.getChannel().equals(portname)
					&& l.getActionType() == actiontype)
				if(!messages.contains(l.getMessage())) {
					messages.add(l.getMessage());
					servnamelist.add(l.getExpression().getCommunicationAction());
				}
		}
		return servnamelist;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Needs both an owner and an initial state, or this throws.
		String s = "# LTS of " + owner.getFullName() +"\n";
		s += "Init " + this.initialState.getName() +"\n";
		s += Spec.listToString(finalStates, "Final ", ", ", "\n");
		s += Spec.listToString(terminalStates, "Terminal ", ", ", "\n");
		if(stateMap!=null) {
			s+="# LTS states are : ";
			Iterator <State> iter=iteratorOnStates();
			State aState;
			while (iter.hasNext()) {
				aState=iter.next();
				s+=aState.toLongString();
				if (iter.hasNext())
					s+=",";
			}
			s+="\n";
		}
		s+="{";
		s +=Spec.listToString(getTransitions(),"\n",",\n  ","");
		s+="\n}\n";
		return s;
		
	}
	
	/**
	 * @return Returns the final states.
	 */
	public ArrayList<State> getFinalStates() {
		return finalStates;
	}
	/**
	 * @param noeudsFinals The final states to set.
	 */
	public void setFinalStates(ArrayList<State> noeudsFinals) {
		this.finalStates = new ArrayList<State>();
		for(State element : noeudsFinals) {
			finalStates.add(updateAndGetState(element));
		}
	}
	
	/**
	 * @param service The owner service to set.
	 */
	public void setOwner(Service service) {
		this.owner = service;
	}
	/**
	 * @return Returns the associated service.
	 */
	public Service getOwner() {
		return owner;
	}
	
	/**
	 * TODO : remove
	 * @return le nom du composant propriétaire ou "" si le composant n'a pu être trouvé
	 */
	public String getComponentName() {
		if (owner == null)
			return "";
		if(owner.getOwner() == null)
			return "";
		return owner.getOwner().getName();
	}
	
	
	/**
	 * 
	 * @return le nom du service ou "" s'il n'a pu être trouvé
	 */
	public String getServiceName() {
		if (owner!=null)
			return owner.getName();
		return "";
	}
	
	/**
	 * Make all the model elements to point to their parent element,
	 * not only children to their parents
	 *
	 */
	public void chainIncoming() {
		// Meant for transitions that were added without linking. Running it again adds the links
		// again.
		for (Transition temp : transitionList) {
			State target = temp.getTarget();
			target.addInComingTransition(temp);
			State source = temp.getSource();
			source.addOutGoingTransition(temp);
		}
	}
	
	/**
	 * Splices lts between start and end. The states and transitions are moved in as the same
	 * objects, not copies. The method checks for name clashes before merging anything, but lts
	 * itself has already been renamed by then.
	 */
	public void insertLTSAt(LTS lts, State start, State end, String channame, boolean bypass) throws Exception {	
		
		// The prefix is the start name, the sub-owner name and underscores: start S1 and service
		// get give the prefix S1_get_.
		LTSUtils.prefixStates(lts, start.getName()+"_"+lts.getOwner().getName()+"_");
		
		Collection<String> commonnames = new ArrayList<String>();
		commonnames.addAll(lts.getStatesMap().keySet());
		commonnames.retainAll(stateMap.keySet());
		if(!commonnames.isEmpty()) {
			throw new Exception("Couldn't insert LTS: Name clash " +commonnames);
		}
		transitionList.addAll(lts.getTransitions());
		stateMap.putAll(lts.getStatesMap());
		
		//insert call edge
		if(!bypass) {
			InterlocutorSet inter = new InterlocutorSet();
			inter.setChannel(channame);
			KmlCommunication callexpr = new KmlCommunication(inter, Spec.START, lts.getOwner().getName(), new ArrayList<KmlExpression>());						
			Label callserv = new Label(callexpr);
			Transition calllts = new Transition(start, lts.getInitialState(), callserv);			
			start.addOutGoingTransition(calllts);
			lts.getInitialState().addInComingTransition(calllts);
			transitionList.add(calllts);
		}
		
		// This label is only a template. Every nop edge gets its own twin.
		Label nop = new Label(new KmlNopExpression());
		//bypass edge
		if(bypass) {
			Label bypassT = new Label(nop.twin());	
			Transition bypasscalllts = new Transition(start, lts.getInitialState(), bypassT);			
			start.addOutGoingTransition(bypasscalllts);
			lts.getInitialState().addInComingTransition(bypasscalllts);
			transitionList.add(bypasscalllts);
		}

		//attach the fake final node with the node that will follow
		for(State afinal: lts.finalStates) {
			Transition endTrans = new Transition(afinal, end, nop.twin());
			afinal.addOutGoingTransition(endTrans);
			end.addInComingTransition(endTrans);
			transitionList.add(endTrans);
		}
		
		//merge interface
		ServiceInterface ownerServIf = getOwner().getInterface();
		ServiceInterface subServIf = lts.getOwner().getInterface();
		ownerServIf.addCalrequired(subServIf.getCalrequired());
		ownerServIf.addIntrequired(subServIf.getIntrequired());
		ownerServIf.addExtrequired(subServIf.getExtrequired());
	}

	
	/**
	 * A communication assigned to a variable becomes a call edge into a new sync state, then a
	 * type-4 edge carrying the assigned variable. A ";" composite becomes a chain of edges. Only
	 * the first new edge keeps the guard. Other labels stay unchanged.
	 */
	public void flattenLabels() {		
		//a cloned list is necessary for 
		//looping with a iterator while performing changes on which the iterator is based
		ArrayList<Transition> copy = new ArrayList<Transition>();
		copy.addAll(transitionList); 
		for(Transition curTrans: copy) {			
			State source = curTrans.getSource();
			State target = curTrans.getTarget();				
			Label curLab = curTrans.getLabel();
			int labelnumber = 0;
			Transition newt = null;
			KmlExpression expr = curLab.getExpression();
			// This is an exact class match, so subclasses of KmlAssignmentExpression are not
			// split.
			if(expr.getClass() == KmlAssignmentExpression.class) {				
				if( ((KmlAssignmentExpression)expr).isCommunication()) {
					//split send from return
					//1 new intermediate state
					//L1: RT : send.req  => L2: L2: RT X = send.rsp => L1'
					State middlestate = new State(freeStateName(curTrans.getSource().getName()+"_sync"));
					stateMap.put(middlestate.getName(), middlestate);
					KmlCommunication calexpr = (KmlCommunication)	
						((KmlAssignmentExpression)expr).getRightOperand();
					Label callLab = new Label(calexpr);
					callLab.setGuard(curLab.getGuard());
					Transition newtc = new Transition(source, middlestate, callLab);
					source.addOutGoingTransition(newtc);
					middlestate.addInComingTransition(newtc);
					ArrayList<KmlExpression> retparam = new ArrayList<KmlExpression>();
					retparam.add(((KmlAssignmentExpression)expr).getLeftOperand());
					KmlCommunication retexpr = 	new KmlCommunication(calexpr.getInterlocutorSet(), //get interlocutor in call 
											Spec.RCV_RESULT, 
											calexpr.getCommunicationName(), 
											retparam);
					retexpr.setParameters(retparam);
					Label retLab = new Label(retexpr);
					newt = new Transition(middlestate, target, retLab);
					middlestate.addOutGoingTransition(newt);
					target.addInComingTransition(newt);
					this.addTransition(newt);
					this.addTransition(newtc);
					removeTransition(curTrans);
				}
			} else if (expr.isComposite()) {			
				KmlCompositeExpression cExpr = (KmlCompositeExpression) expr;
				if(";".equals(cExpr.getOperatorType())) {
					Iterator<KmlExpression> iterator = cExpr.getExpressions().iterator();
					while(iterator.hasNext()) {

						labelnumber++;
		
						KmlExpression subexpr = iterator.next();
						Label newLab = new Label(subexpr);
						if(labelnumber == 1)  //copy guard on first label
							newLab.setGuard(curLab.getGuard());
		
						//create intermediary states if the loop is not done
						if(iterator.hasNext()) {
							// With a;b;c from L1 to L2, the chain is L1 -a-> L1_1 -b-> L1_2 -c->
							// L2. A name already taken gets a "_k" suffix, e.g. L1_1_1.
							target = new State(freeStateName(curTrans.getSource().getName()+"_"+labelnumber));
						} else {
							target = curTrans.getTarget();
						}
						newt = new Transition(source, target, newLab);
						source.addOutGoingTransition(newt);
						target.addInComingTransition(newt);
						this.addTransition(newt);
						
						//the target becomes the source
						source = target;
					}
				} else {
					System.err.println(("op_type error:"+cExpr.getOperatorType()+" not handled"));
					// The transition is kept as it is.
					continue;
				}				
				//finally deleted the original transition
				removeTransition(curTrans);
			} //end else if( composite expression) 
		} //end current foreach
	}
	
	/**
	 * The name itself if no state has it yet, else the name with the first free "_k" suffix, so
	 * states made by flattening are never merged with others.
	 */
	private String freeStateName(String name) {
		String free = name;
		for (int k = 1; stateMap.containsKey(free); k++)
			free = name + "_" + k;
		return free;
	}

	/**
	 * @param channame 
	 * @return false when the flattening failed
	 */
	public boolean flatten(String channame) {
		// Sub-service LTSs go in first so that their labels get flattened too. An exception, such
		// as a name clash, is printed, leaves this LTS partly changed and gives false.
		try{
			//0. Insert LTS of subservices in place of the call
			expandSubServices(channame);
			//1. unfold each subexpression into several consecutives transitions
			flattenLabels();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public LTS getFlatVersion (String channame) {
		// The twin keeps this LTS's states and transitions untouched. The shared owner's interface
		// can still gain the required entries of sub-services. Null when the flattening failed.
		LTS copy = this.twin();
		if (!copy.flatten(channame))
			return null;
		return copy;
	}

	public LTS getFlatVersion () {		
		return this.getFlatVersion("__CALLER");
	}
	
	public void expandSubServices(String channame) throws Exception {

		// Adds a leading underscore when missing: CALLER becomes _CALLER, while __CALLER stays as
		// it is.
		if(!channame.startsWith("_"))
			channame = "_"+channame;
		
		//*** For all nodes of the lts
		ArrayList<State> copy = new ArrayList<State>();
		copy.addAll(stateMap.values());
		// Loops over a copy, because insertLTSAt adds states to stateMap. Afterwards every
		// original state's hook list is null, so hooks are expanded only once.
		for(State element : copy) {
			//*** For each called service declared on the state
			for(ServiceHook hook : element.getServices()) {
				// A hook applies when its channel is null or empty, equals the normalised name, or
				// equals that name with one more leading underscore.
				if((hook.getChannel() == null || hook.getChannel().equals(channame)
						|| ("_"+channame).equals(hook.getChannel()) || "".equals(hook.getChannel()))) {
					// Each hook gets a fresh twin of the sub-service behaviour, which is expanded
					// recursively and redirected before it is spliced in.
					LTS copyLTS = new LTS(hook.getService().getBehavior());
					copyLTS.expandSubServices(channame); //hierarchic expand
					copyLTS.redirectCaller(channame);
					insertLTSAt(copyLTS, element, element, channame, hook.getHooktype().isAnonymous());
				}
			}
			//now the service list of the current node is in
			//whatever case done now. So we can free it
			element.setService(null);
			
		}

		
		//**** For each call edge of the LTS
		ArrayList<Transition> copyt = new ArrayList<Transition>();
		copyt.addAll(transitionList);
		for(Transition curTrans: copyt) {
			Label curLab = curTrans.getLabel();
			// For edges of action type 512, the message is looked up as a service of the owning
			// component.
			if( curLab.getActionType() == Spec.MANDATORY_CALL) {
				String servname = curLab.getMessage();
				//lookup subservices			
				Service subserv = owner.getOwner().getService(servname);
				if(subserv != null) {
					LTS copyLTS = new LTS(subserv.getBehavior());					
					copyLTS.expandSubServices(channame); //hierarchic expand
					copyLTS.redirectCaller(channame);
					// The sub-LTS is placed between this edge's source and target, and the
					// original edge is kept.
					insertLTSAt(copyLTS, curTrans.getSource(), curTrans.getTarget(), channame, false);
				} else {
					System.err.println("ERROR : subservice" + servname + " of service "
							+ owner.getName() + "can't be found in component "+ owner.getOwner().getName());
				}
			}			
		}
	}
	
	
	/**
	 * Redirect the caller channel of every label to the given channel
	 * @param channame new name of the caller channel
	 */	
	
	private void redirectCaller(String channame) {
		for (Transition element : transitionList) {
			element.getLabel().redirectCaller(channame);		
		}
	}
	

	
	public void checkVariables() {
		for(Transition t : transitionList) {
			// Each label is checked against the owner service and its own transition.
			t.getLabel().checkVariables(owner, t);
		}
	}
	
	
	public void checkStates() {
		// Needs hook lists to be present, so it runs before expansion nulls them. A hook whose
		// service name is not subprovided is logged as a warning.
		Collection<String> intsub = owner.getInterface().getSubprovided();
		for(State st : stateMap.values()) {
			for(ServiceHook sh : st.getServices()) {				
				if(!intsub.contains(sh.getServname())) {
					this.getOwner().getLogger().log(
							"callable service "+sh.getServname() +
							" on node " + st.getName() +
							" not declared subprovided in the  interface of " + owner.getFullName()  + 
							":"+sh.getHooktype()+intsub,
							this, "INTERFACE WARNING", sh.getLine(),this.getColumn(), owner.getFilePath());
				}
			}					
		}
	}		

	public void resolveServiceHooks() {	
		for(State st : stateMap.values()) {
			for(ServiceHook sh : st.getServices()) {
				// Must run before expansion, which reads the service from each hook.
				sh.setService(this.getOwner().getOwner().getService(sh.getServname()));			
			}
		}
	}

	/* (non-Javadoc)
	 * @see costo.graph.KmlVisitable#accept(costo.graph.visitors.KmlElementVisitor)
	 */
	@Override
	public void accept(KmlElementVisitor visitor) {
		//first, we must give the visitor a chance to
		//prevent hierarchic expansion.
		if(visitor.visit(this)) {
			//State objects layer
			for(State st : stateMap.values()) {
				// All states are visited before any transition, with states in HashMap order.
				st.accept(visitor);
			}
			//Transition objects layer
			for(Transition tr : transitionList) {
				tr.accept(visitor);
			}
		}
		return;
	}

	/**
	 * Remove state from a graph
	 * @param s
	 */
	public void removeState(State s) {
		//remove inccoming transition
		if(s.getInComingTransitions() != null)
			for(Transition t : s.getInComingTransitions()) {
				// Every transition of s leaves the graph, self-loops too, but only the other
				// endpoint's list is edited. The lists of s itself are left as they are.
				if(t.getSource() != s){
					t.getSource().getOutGoingTransitions().remove(t);
				}				
				transitionList.remove(t);
			}
		//remove outgoing transition
		if(s.getOutGoingTransitions() != null)
			for(Transition t : s.getOutGoingTransitions()) {
				if(t.getTarget() != s){
					t.getTarget().getInComingTransitions().remove(t);
				}
				transitionList.remove(t);
			}		
		stateMap.remove(s.getName());
	}

	
	/**
	 * @return Returns the terminalStates.
	 */
	public ArrayList<State> getTerminalStates() {
		return terminalStates;
	}
	/**
	 * @param terminalStates The terminalStates to set.
	 */
	public void setTerminalStates(ArrayList<State> terminalStates) {
		this.terminalStates = terminalStates;
	}
	
	
}
