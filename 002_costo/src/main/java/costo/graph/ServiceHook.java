/*
 * Refers to a service by name from a given channel, together with a hook type. computeService
 * binds the name to a Service of a component. setInterlocutorSet keeps the channel equal to that
 * set's channel. toString wraps the channel and name in the hook type's delimiters.
 */
package costo.graph;

public class ServiceHook extends KmlElement {

	private String channel;
	private String servname;
	private Service service;
	private ServiceHookType hooktype;
	private InterlocutorSet interlocutorSet;
	
	public ServiceHook(String channel, String servname, ServiceHookType hooktype) {
		super();
		this.channel = channel;
		this.servname = servname;
		this.hooktype = hooktype;
	}
	
	public ServiceHook(String servname, ServiceHookType hooktype) {
		// With no channel given, the channel "__CALLER" is used.
		this("__CALLER", servname, hooktype);
	}


	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	public String getServname() {
		return servname;
	}

	public void setServname(String servname) {
		this.servname = servname;
	}

	/**
	 * @param context the component in which the service is looked up by name
	 */
	public void computeService(Component context) {
		// The service found by name replaces any earlier one, even when the lookup finds a
		// different service.
		this.service = context.getService(servname);
	}
	
	public String toString(){
		// For example, MANDATORY with channel "c" and service "s" gives "[[c s]]". A null channel
		// leaves only the name between the delimiters.
		return hooktype.getStart()+(channel==null?"":channel+" ")+servname+hooktype.getEnd();
	}

	/**
	 * @return the hookType
	 */
	public ServiceHookType getHooktype() {
		return hooktype;
	}

	public InterlocutorSet getInterlocutorSet() {
		return interlocutorSet;
	}

	public void setInterlocutorSet(InterlocutorSet interlocutorSet) {
		this.interlocutorSet = interlocutorSet;
		// The interlocutor set's channel overwrites any earlier channel, so the set must not be
		// null here.
		this.channel = interlocutorSet.getChannel();
	}

}
