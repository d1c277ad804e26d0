/*
 * Refers to one service of one component variable, kept as a type name (the component variable)
 * and a var name (the service). Identifiers parsed from a KmlIdentifier hold only names until
 * resolve fills compVar and serv, which getCompVar, getServ, equals and getLink read.
 */
package costo.graph;

import costo.graph.expressions.KmlIdentifier;

import java.util.Iterator;

public class ServiceIdentifier extends VariableData {
	private ComponentVariable compVar;
	private Service serv;
	
	public ServiceIdentifier(ComponentVariable compVar,Service serv) {
		// The service name goes in as var name and the component variable name as type name,
		// matching getServiceName and getCompVarName; there is no source position, hence 0,0.
		super(serv.getName(),compVar.getVarName(),0,0);
		this.compVar = compVar;
		this.serv = serv;
	}
	
	public ServiceIdentifier(String varName,String typeName,int line,int column)
	{
		super(varName,typeName,line,column);
	}
	
	public ServiceIdentifier(KmlIdentifier id)
	{
		String sid = id.getRawValue();
		// Splits at the last dot: "a.b.run" gives type "a.b" and var "run", while "run" alone gets
		// type "SELF".
		int sep = sid.lastIndexOf('.');
		if (sep ==-1) // non qualified
		{
			setTypeName("SELF");
			setVarName(sid);
		}
		else
		{
			setVarName(sid.substring(sep+1));
			setTypeName(sid.substring(0,sep));
			
		}
		setLine(id.getLine());
		setColumn(id.getColumn());
	}
	
	@Override
	public String toString()
	{
		return getTypeName()+"."+getVarName();
	}

	public String getCompVarName() {
		return getTypeName();
	}

	public String getServiceName() {
		return getVarName();
	}
	
	@Override
	public void loadType(ComponentFactory loader) {
	}

	public void setCompVar(ComponentVariable compVar) {
		this.compVar = compVar;
	}

	public void setServ(Service serv) {
		this.serv = serv;
	}

	public ComponentVariable getCompVar() {
		return compVar;
	}

	public Service getServ() {
		return serv;
	}
	
	public void resolve(Assembly assembly) {
		
		compVar= assembly.getComponentVariable(getCompVarName());
		if (compVar==null)
		{
			assembly.getContext().getLogger().log("Can not resolve compname "+getCompVarName(),
					this,"RESOLUTION ERROR",getLine(),getColumn(),assembly.getFilePath());
			return;
		}
		// Loading may fail, so isLoaded is checked again before the service lookup; isLoaded
		// becomes true only when both the component variable and its service were found.
		if (!compVar.isLoaded())
		{
			compVar.loadType(assembly.getContext());
		}
		if (compVar.isLoaded())
		{
			serv = compVar.getComponentType().getService(getServiceName());
			if (serv==null)
			{
				assembly.getContext().getLogger().log("Can not resolve service "+getServiceName()+" in "+compVar,
						this,"RESOLUTION ERROR",getLine(),getColumn(),assembly.getFilePath());
				return;
			}
			isLoaded = true;
		}
		
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ServiceIdentifier)
		{
			ServiceIdentifier other = (ServiceIdentifier)obj;
			// Compares the resolved component variable and service objects, not their names.
			if (other.getCompVar().equals(compVar) && other.getServ().equals(serv))
			{
				return true;
			}
			return false;
		}
		return false;
	}
	
	public Link getLink()
	{
		for (Iterator iterator = getCompVar().getContext().getLinks().values().iterator(); iterator.hasNext();) {
			Link l = (Link) iterator.next();
			if (l.getFirst().equals(this) || l.getSecond().equals(this))
			{
				return l;
			}
		}
		return null;
	}
}
