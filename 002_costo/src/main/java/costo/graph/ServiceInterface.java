/*
 * Keeps six lists of names that describe one service's interactions: sub-services it provides,
 * calls it needs on the caller, on other ports and on itself, and messages exchanged with the
 * caller. The LTS constructor derives them from state hooks and transition labels; add methods
 * append and set methods replace, with null turned into an empty list. toString and toStringXML
 * print the non-empty lists, and checkExistenceAndUse validates the names against an owning
 * Component.
 */
package costo.graph;

import java.util.ArrayList;

public class ServiceInterface extends KmlElement{


	/**
	 * Messages received from (receptions) and emitted to (sendings) the caller, filled only from
	 * __CALLER transitions.
	 */
	private ArrayList<String> receptions;
	private ArrayList<String> sendings;
	
	private ArrayList<String> subprovided;
	private ArrayList<String> calrequired;
	private ArrayList<String> extrequired;
	private ArrayList<String> intrequired;
	
	
	public ServiceInterface() {
		super();
		calrequired = new ArrayList<String>();
		extrequired = new ArrayList<String>();
		subprovided = new ArrayList<String>();
		intrequired = new ArrayList<String>();
		receptions = new ArrayList<String>();
		sendings = new ArrayList<String>();
		
	}
	
	/**
	 * build a "default" service interface from the service automata of a component
	 * @param lts a component service automata
	 * 
	 * calrequires = calls on __CALLER
	 * extrequires = calls on any other port
	 * intrequires = calls on __SELF
	 * subprovides = services hooked on states and mandatory calls
	 */
	public ServiceInterface(LTS lts) {
		// Runs the no-arg constructor first so all six lists exist even when lts is null and the
		// method returns early.
		this();
		
		if (lts==null) return;
		
		// Every service hooked on any state is listed as subprovided, once per hook, so a name
		// hooked on two states appears twice.
		for (State each:lts.getStatesMap().values()) {
			ArrayList<ServiceHook> shs = each.getServices();
			if (shs != null) {
				for (ServiceHook sh:shs)
					subprovided.add(sh.getServname());
			}
		}
		
		for (Transition t:lts.transitionList){
			Label e = t.getLabel();
			String port   = e.getChannel();
			String message   = e.getMessage();
			
			switch (e.getActionType()) {
				case Spec.CALL : {
					// The port decides the list: __CALLER goes to calrequired, __SELF to
					// intrequired, any other port (or null) to extrequired; e.g. a call on port
					// "db" lands in extrequired.
					if ("__CALLER".equals(port)) { // __CALLER.!!
						calrequired.add(message); break;
					}
					if ("__SELF".equals(port)) { // __SELF.!!
						intrequired.add(message); break;
					}
					extrequired.add(message);
					break;
				}
				case Spec.RECEIVE : {
					// Receptions and emissions on other ports are dropped, as are action types
					// with no case here.
					if ("__CALLER".equals(port)) // __CALLER.?
						receptions.add(message);
					break;
				}
				case Spec.EMIT : {
					if ("__CALLER".equals(port)) // __CALLER.!
						sendings.add(message);
					break;
				}
				case Spec.MANDATORY_CALL : {
					// A mandatory call is counted as provided, whatever its port.
					subprovided.add(message); break;
				}
			}
		}
	}
	
	public ServiceInterface(ServiceInterface s)
	{
		// Each list is cloned, so the copy can grow or shrink without touching the source; the
		// String entries themselves are shared.
		calrequired = (ArrayList<String>)s.getCalrequired().clone();
		extrequired = (ArrayList<String>)s.getExtrequired().clone();
		subprovided = (ArrayList<String>)s.getSubprovided().clone();
		intrequired = (ArrayList<String>)s.getIntrequired().clone();
		receptions = (ArrayList<String>)s.getReceptions().clone();
		sendings = (ArrayList<String>)s.getSendings().clone();
	}
	
	public String toString()
	{
		String s = "";
		// listToString yields an empty string for an empty list, so empty categories vanish; e.g.
		// subprovided [a,b] gives "  subprovides : {a,b}" plus a newline, and the "Interface"
		// header is added only if some category printed.
		s+=Spec.listToString(subprovided,"  subprovides : {",",","}\n");
		s+=Spec.listToString(calrequired,"  calrequires : {",",","}\n");
		s+=Spec.listToString(extrequired,"  extrequires : {",",","}\n");
		s+=Spec.listToString(intrequired,"  intrequires : {",",","}\n");
		s+=Spec.listToString(receptions,"  receptions : {",",","}\n");
		s+=Spec.listToString(sendings,"  sendings : {",",","}\n");
		if (s.length()>0) s="Interface \n" + s;
		return s;
	}

	public ArrayList<String> getCalrequired() {
		return calrequired;
	}
	
	public ArrayList<String> getAllRequired()
	{
		ArrayList<String> all = new ArrayList<String>();
		// The list opens with the literal "__CALLER" entry before the cal, ext and int names;
		// duplicates are kept.
		all.add("__CALLER");
		all.addAll(calrequired);
		all.addAll(extrequired);
		all.addAll(intrequired);
		return all;
	}
	
	public ArrayList<String> getAllProvided()
	{
		ArrayList<String> all = new ArrayList<String>();
		all.addAll(subprovided);
		return all;
	}

	/**
	 * A null argument is ignored; otherwise entries are appended, duplicates included.
	 */
	public void addCalrequired(ArrayList<String> icalrequired) {
		if (icalrequired!= null)
			calrequired.addAll(icalrequired);
	}

	public ArrayList<String> getExtrequired() {
		return extrequired;
	}

	public void addExtrequired(ArrayList<String> extrequired) {
		if (extrequired!= null )
			this.extrequired.addAll(extrequired);
	}

	public ArrayList<String> getIntrequired() {
		return intrequired;
	}

	public void addIntrequired(ArrayList<String> intrequired) {
		if (intrequired!= null )
			this.intrequired.addAll(intrequired);
	}

	public ArrayList<String> getSubprovided() {
		return subprovided;
	}

	public void addSubprovided(ArrayList<String> subprovided) {
		if (subprovided!= null) this.subprovided.addAll(subprovided);
	}
	
	public boolean isCompatibleWith(ServiceInterface s)
	{
		//TODO Manage contravariant of input and covariant of output
		return true;
	}

	public ArrayList<String> getReceptions() {
		return receptions;
	}

	public void addReceptions(ArrayList<String> receptions) {
		if (receptions!= null)
			this.receptions.addAll(receptions);
	}
	
	public ArrayList<String> getSendings() {
		return sendings;
	}

	public void addSendings(ArrayList<String> sendings) {
		if (sendings!= null)
			this.sendings.addAll(sendings);
	}

	public void setCalrequired(ArrayList<String> calrequired) {
		// Null is swapped for an empty list so other methods never meet a null; a non-null list is
		// stored as is, not copied, so later changes through the caller's reference show here.
		if (calrequired==null) 
			this.calrequired = new ArrayList<>();
		else
			this.calrequired = calrequired;
	}

	public void setExtrequired(ArrayList<String> extrequired) {
		if (extrequired==null) 
			this.extrequired = new ArrayList<>();
		else
			this.extrequired = extrequired;
	}

	public void setIntrequired(ArrayList<String> intrequired) {
		if (intrequired==null) 
			this.intrequired = new ArrayList<>();
		else
			this.intrequired = intrequired;
	}

	public void setReceptions(ArrayList<String> receptions) {
		if (receptions==null) 
			this.receptions = new ArrayList<>();
		else
			this.receptions = receptions;
	}

	public void setSendings(ArrayList<String> sendings) {
		if (sendings==null) 
			this.sendings = new ArrayList<>();
		else
			this.sendings = sendings;
	}

	public void setSubprovided(ArrayList<String> subprovided) {
		if (subprovided==null) 
			this.subprovided = new ArrayList<>();
		else
			this.subprovided = subprovided;
	}

	public String toStringXML() {
		String s = "<interface>\n";
		// Writes one element per name inside the category's tag, e.g. subprovided [a] gives
		// <subprovides>, <service name="a"/>, </subprovides> on separate lines; empty categories
		// are left out but the interface tags always appear.
		s+=Spec.listToString(subprovided,"<subprovides>\n<service name=\"","\"/>\n<service name=\"",
				"\"/>\n</subprovides>\n");
		s+=Spec.listToString(calrequired,"<calrequires>\n<service name=\"","\"/>\n<service name=\"",
						"\"/>\n</calrequires>\n");
		s+=Spec.listToString(extrequired,"<extrequires>\n<service name=\"","\"/>\n<service name=\"",
						"\"/>\n</extrequires>\n");
		s+=Spec.listToString(intrequired,"<intrequires>\n<service name=\"","\"/>\n<service name=\"",
				"\"/>\n</intrequires>\n");
		s+=Spec.listToString(receptions,"<receptions>\n<message name=\"","\"/>\n<message name=\"",
				"\"/>\n</receptions>\n");
		s+=Spec.listToString(sendings,"<sendings>\n<message name=\"","\"/>\n<message name=\"",
				"\"/>\n</sendings>\n");
		s+="</interface>";
		return s;
	}

	
	
	public void checkExistenceAndUse(Component owner) {
		// Subprovided and intrequired names must be provided services of the owner, extrequired
		// and calrequired names required ones.
		checkServiceExistence(subprovided,owner,true);
		checkServiceExistence(intrequired,owner,true);
		checkServiceExistence(extrequired,owner,false);
		checkServiceExistence(calrequired,owner,false);
	}
	
	private void checkServiceExistence(ArrayList<String> servicelist,Component owner,boolean provided)
	{
		if (servicelist==null) return;
		// Each name logs at most one error: a missing service first, otherwise a provided/required
		// mismatch.
		for (String sname:servicelist)	{
			Service serv = owner.getService(sname);
			if (serv==null) {
				owner.getLogger().log("Service "+sname+" not found",
						this,"RESOLUTION ERROR",
						getLine(),getColumn(),owner.getFilePath());
			}
			else if (serv.isProvided()!=provided) {
			owner.getLogger().log("Service "+sname+" should be a "+
					(provided?"provided":"required")+ " service",
					this,"INTERFACE ERROR",
					getLine(),getColumn(),owner.getFilePath());				
			}
		}
	}

	public ArrayList<String> getRequired() {
		// Unlike getAllRequired, leaves out calrequired and the __CALLER entry.
		ArrayList<String> all = new ArrayList<String>();
		all.addAll(extrequired);
		all.addAll(intrequired);
		return all;
	}

}
