/*
 * Models a link between two service ends, first and second, together with a link type, a context
 * mapping for virtual variables and a message mapping. resolve drives the checks: it resolves both
 * ends against an assembly, marks the link loaded only if both ends loaded, compares the service
 * signatures, then either assigns the PR/RP type or checks that the ends follow it, and finally
 * checks that required virtual variables are mapped and well typed. Sublinks are declared by name,
 * held as a shared placeholder, and then bound by resolveSubLinks, which also records this link as
 * their parent. Errors go to the owner's logger, so the owner must be set before resolving.
 */
package costo.graph;

import costo.checks.process.ObservablePredicateCheckingVisitor;
import costo.graph.expressions.CommunicationVisitorExtractor;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlSignature;
import costo.graph.expressions.KmlTypedStuff;
import costo.graph.visitors.KmlElementAbstractVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class Link extends KmlElement {
	
	/**
	 * A shared placeholder stored for every declared sublink name until resolveSubLinks finds the
	 * real link.
	 */
	public static final Link UNRESOLVEDLINK = new Link("UNKNOWN",0,0);

	private String name;

	private Link superLink;
	
	private int line;
	
	private int column;

	/**
	 * Zero means no type was declared, and resolve then derives the type from which end is
	 * provided.
	 */
	private int linktype;

	private ServiceIdentifier first;

	private ServiceIdentifier second;

	/**
	 * Maps sublink names to links. It stays null when no names were given.
	 */
	private HashMap<String, Link> namedSublinks;

	private KmlContext owner;

	/**
	 * Keyed by "<component variable name>.<virtual variable name>" of the required end. For
	 * example, component variable "c" and variable "x" give the key "c.x".
	 */
	private HashMap<String,ContextMapping> contextMapping;
	private HashMap<String,String> messageMapping;
	/**
	 * True only when both ends were loaded by the last resolve.
	 */
	private boolean loaded;

	
	public Link(String name, int line, int column) {
		this.name = name;
		this.line = line;
		this.column = column;
	}
	
	public boolean isSubLink() {
		if (superLink != null) return true;
		else return false;
		
	}

	public HashMap<String, ContextMapping> getContextMapping() {
		return contextMapping;
	}

	public void setContextMapping(HashMap<String, ContextMapping> contextMapping) {
		this.contextMapping = contextMapping;
	}

	public HashMap<String,String> getMessageMapping() {
		return messageMapping;
	}

	public void setMessageMapping(HashMap<String,String> messageMapping) {
		this.messageMapping = messageMapping;
	}

	public void setSublinksNames(ArrayList<String> namelist) {
		// A null or empty list leaves the current map untouched. Duplicate names collapse into one
		// key.
		if (namelist == null || namelist.size() == 0) return;
		namedSublinks = new HashMap<String, Link>();
		for (String s: namelist) {
			namedSublinks.put(s, UNRESOLVEDLINK);
		}
	}

	public Link getSuperLink() {
		return superLink;
	}

	protected void setSuperLink(Link superlink) {
		this.superLink = superlink;
	}

	/**
	 * For each name, a link missing from links is logged and keeps the placeholder. A link found
	 * is stored in the map. If that link already has a parent, a shared-sublink error is logged
	 * and the existing parent is kept; otherwise this link becomes its parent.
	 */
	public void resolveSubLinks(HashMap<String, Link> links) {
		Link l = null;
		if (namedSublinks != null)
		for (String s: namedSublinks.keySet()) {
			l = links.get(s);
			if (l == null) {
				owner.getLogger().log("sublink " + s + " not found ", this, "RESOLUTION ERROR", this.getLine(), this.getColumn(), owner.getFilePath());
			}
			else {
				namedSublinks.put(s,l);
				if (l.getSuperLink() != null) {
					owner.getLogger().log("sublink " + s + " is shared between " + this.getName() + " and " + l.getName(), this, "RESOLUTION ERROR", this.getLine(), this.getColumn(), owner.getFilePath());
				}
				else {
				
				l.setSuperLink(this);
				}
			}
		}
	}
	/**
	 * @return the first
	 */
	public ServiceIdentifier getFirst() {
		return first;
	}

	/**
	 * @param first the first to set
	 */
	public void setFirst(ServiceIdentifier first) {
		this.first = first;
	}

	/**
	 * @return the second
	 */
	public ServiceIdentifier getSecond() {
		return second;
	}

	/**
	 * @param second the second to set
	 */
	public void setSecond(ServiceIdentifier second) {
		this.second = second;
	}

	public Link() {
		
	}

    /**
     * Two links are equal when their first ends are equal and their second ends are equal, order
     * included. Name, type and mappings are ignored.
     */
    @Override
	public boolean equals(Object obj) {
    	if (obj instanceof Link) {
    		Link other = (Link) obj;
    		if ((other.first.equals(this.first)) && 
    			(other.second.equals(this.second))) return true;
    		else return false;
    	}
    	else return false;
	}

	/**
	 * @return the linktype
	 */
	public int getLinktype() {
		return linktype;
	}

	/**
	 * @param linktype the linktype to set
	 */
	public void setLinktype(int linktype) {
		this.linktype = linktype;
	}
	
	public void setLinktype(String slinktype) {
		linktype = Spec.getLinkType(slinktype);
	}

	public String toString(){
		
		// Gives the type name, then both ends, then the context mapping block if present, then the
		// message mapping, then the sublink names in braces if any.
		String s =Spec.getLinkType(getLinktype())+"    "+first+" "+second+
			((contextMapping != null) ?
				Spec.listToString(contextMapping.values(), "\n \t context mapping\n", ",\n\t", "\n")
				: "")+
			Spec.mapToString(messageMapping, "\n \t message mapping\n", " = ", ",\n\t", "\n")+
			((namedSublinks != null) ? 
			(Spec.listToString(namedSublinks.keySet(), " sublinks {", ",", "}\n")):"");
		return s;
	}

	/**
	 * Returns the map's values view, so it can still contain the placeholder for names that were
	 * not resolved.
	 */
	public Collection<Link> getSubLinks() {
		if (namedSublinks == null) return null;
		return namedSublinks.values();
	}

	/**
	 * @return the line
	 */
	public int getLine() {
		return line;
	}

	/**
	 * @param line the line to set
	 */
	public void setLine(int line) {
		this.line = line;
	}

	/**
	 * @return the column
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * @param column the column to set
	 */
	public void setColumn(int column) {
		this.column = column;
	}

	public KmlContext getOwner() {
		return owner;
	}

	/**
	 * Passes the owner down to every non-null sublink, recursively through nested sublinks.
	 */
	public void setOwner(KmlContext owner) {
		this.owner = owner;
		if (getSubLinks() != null)
		for (Link lnk: getSubLinks()) {
			if (lnk != null)
			lnk.setOwner(owner);
		}
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public HashMap<String, Link> getNamedSublinks() {
		return namedSublinks;
	}

	public void setNamedSublinks(HashMap<String, Link> namedSublinks) {
		this.namedSublinks = namedSublinks;
	}

    public boolean resolveType(KmlContext context) {
    	return true;
    }

	/**
	 * Collects the communications of the provided service and of the local callers
	 * of the required service.
	 */
	private void checkMessageMappings() {
		// Promotion links, where one end is SELF, are skipped. The provided end is first if
		// first's service is provided, and second otherwise.
		if (isPromotionLink()) return;
		ServiceIdentifier provided = (first.getServ().isProvided())?first:second; 
		ServiceIdentifier required = (provided == first)?second:first;
		CommunicationVisitorExtractor providedcomvisit = 
			new CommunicationVisitorExtractor(
					24,
					"_CALLER"
					);
		// Wrapping the extractor in an element visitor lets a service walk feed its expressions to
		// the extractor. getComms is read after each walk.
		KmlElementAbstractVisitor visitor = new KmlElementAbstractVisitor(providedcomvisit);
		provided.getServ().accept(visitor);
		Collection<KmlCommunication> commoutofprovided = providedcomvisit.getComms();
		ArrayList<KmlCommunication> callercomms = new ArrayList<KmlCommunication>();
		// Before the callers are visited, the mask is set to the required service's name. Each
		// caller gets a reset, so callercomms collects every caller's communications one after
		// another.
		providedcomvisit.setChannelmask(required.getServ().getName());
Collection<Service> callers = required.getCompVar().getComponentType().getLocalCallersOfRequiredServices(required.getServ());
for (Service caller: callers){
	providedcomvisit.reset();
	caller .accept(visitor);
	callercomms.addAll(providedcomvisit.getComms());
}
	}

	private void checkIfAllVirtualVariableAreAssigned() {
		// An end is checked only when it is loaded, has a service, that service is required, and
		// it declares variables. The other end then acts as the provider.
		if (first.isLoaded() && first.getServ() != null &&
			(first.getServ().isRequired()) &&
			first.getServ().getVariables() != null) {
				checkIfAllVirtualVariableAreAssignedFor(first,second);
			}
		if (second.isLoaded() && second.getServ() != null && 
				(second.getServ().isRequired()) &&
				second.getServ().getVariables() != null) {
				checkIfAllVirtualVariableAreAssignedFor(second,first);
			}
	}

	private void checkIfAllVirtualVariableAreAssignedFor(ServiceIdentifier req, ServiceIdentifier prov) {
		ContextMapping cm = null;
		// Every virtual variable of the required service must have a mapping under its
		// "compVar.var" key. A missing one is logged, and all of them are logged when there is no
		// mapping map at all.
		for (String vVarName: req.getServ().getVariables().keySet()) {

			if (contextMapping != null) {
					cm = contextMapping.get(req.getCompVarName()+"."+vVarName);
			}
			if (cm == null) {
				owner.getLogger().log("virtual Variable " +vVarName+" is missing a mapping ", this, "COMPATIBILITY ERROR", this.getLine(), this.getColumn(), owner.getFilePath());
			}
		}
		if (contextMapping != null)	
		for (ContextMapping cmap: contextMapping.values()) {
				// The left side of each mapping is resolved in a context built on the required
				// service. The right side is resolved in the provider's component type, which is
				// where the call is made from.
				DelegateKmlContext newcontext = new DelegateKmlContext(req.getServ(),cmap, owner);
				cmap.getVirtualVariable().resolveType(newcontext);
				
				/* note the context of the expression is in the component type where (not from which) the service call is made*/
				if (prov.getCompVar().getComponentType() == null) {
					System.out.println(prov.getCompVar() + " not found in" + owner.getName());
					owner.getLogger().log("unknown comp variable "+prov.getCompVar() , this, "RESOLUTION ERROR", cmap.getLine(), cmap.getColumn(), owner.getFilePath());
					return; // stop here, otherwise the same error is reported for every mapping
				}
				DelegateKmlContext provcontext = new DelegateKmlContext(prov.getCompVar().getComponentType(),cmap,owner);
			boolean rightExprOK = cmap.getValue().resolveType(provcontext);
			// Runs even when the right side failed to resolve. The type comparison below runs only
			// when it succeeded.
			cmap.getValue().accept(new ObservablePredicateCheckingVisitor(provcontext));
			if (rightExprOK && ! KmlTypedStuff.typeCheck(cmap.getVirtualVariable(), cmap.getValue().getType())) {
				owner.getLogger().log(
						" in context mapping: "+cmap.getValue()+" of type "+cmap.getValue().getType()+
						"cannot be mapped to " + cmap.getVirtualVariable() +
						" of type " + cmap.getVirtualVariable().getType()
						, this, "TYPE ERROR", cmap.getLine(), cmap.getColumn(), owner.getFilePath());
				
			}
			
		}
	}

	public void resolve(Assembly assembly) {
		first.resolve(assembly);
		second.resolve(assembly);
		// Checked first, because the signature and order checks below need both services and run
		// only when loaded is true.
		loaded = (first.isLoaded() && second.isLoaded());
		if (this.isLoaded()) {
			checkServicesSignatureMatch();
			// A declared type is never overwritten. It is only checked against which end is
			// provided.
			if (linktype == 0) assignLinkType();
			else checkPRRP();
		}
		// Runs whether or not the link loaded, because its helper checks each end's loaded state
		// on its own.
		checkIfAllVirtualVariableAreAssigned();
	}

	private void assignLinkType() {
		// The type is PR when first is provided and RP otherwise, even when first is neither
		// provided nor required.
		if (first.getServ().isProvided()) 
			this.setLinktype(Spec.PR);
		else this.setLinktype(Spec.RP);
	}

	private void checkPRRP() {
		// Client and server come from the declared type, while required and provided come from the
		// services. For example, a PR link whose first end is required has first as server but
		// second as provided, so the error is logged.
		if (getClient() != getRequired() || getServer() != getProvided()) {
			owner.getLogger().log("services "+first.toString()+" and "+second.toString()+
					" are not ordered according to "+ Spec.getLinkType(linktype)
					, this, "LINK ORDER ERROR", this.getLine(), this.getColumn(), owner.getFilePath());
		}
	}

	public boolean isPromotionLink() {
		// The check is case-sensitive, so only the exact name "SELF" marks a promotion.
		if (first.getCompVarName().equals("SELF") || 
			second.getCompVarName().equals("SELF")) return true;
		else return false;
	}
	
	private void checkServicesSignatureMatch() {
		// A missing service on either end prints a reminder on stderr and skips the comparison
		// without logging an error.
		if (first.getServ() == null || second.getServ() == null) {
			System.err.println("remember to link promoted services");
			return;
		}
		KmlSignature firstsig=first.getServ().getKmlSignature();
		KmlSignature secondsig=second.getServ().getKmlSignature();
		// The signatures are compared with names ignored, so two services with different names can
		// still be linked.
		if (! firstsig.equalsIgnoreName(secondsig)) {
			owner.getLogger().log("services "+first.toString()+" and "+second.toString()+
					" have incompatible signatures : "+firstsig.toString()+" != "+secondsig.toString() 
					, this, "LINK COMPATIBILITY ERROR", this.getLine(), this.getColumn(), owner.getFilePath());
		}
	}


	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	@Deprecated
	public ServiceIdentifier getClient() {
		if (linktype == Spec.RP) return first;
		else return second;
	}

	public ServiceIdentifier getProvided() {
		// If first is not provided, second is returned without checking it, so a link with no
		// provided end returns second.
		if (first.getServ().isProvided()) return first;
		return second;
	}
	public ServiceIdentifier getRequired() {
		// Same fallback as getProvided: second is returned whenever first is not required.
		if (first.getServ().isRequired()) return first;
		return second;
	}

	@Deprecated
	public ServiceIdentifier getServer() {
		if (linktype == Spec.PR) return first;
		else return second;
	}

	/**
	 * Matching uses ServiceIdentifier.equals. The result is null when reqsi matches neither end.
	 */
	public ServiceIdentifier getOther(ServiceIdentifier reqsi) {
		if (reqsi.equals(first)) return second;
		else if (reqsi.equals(second)) return first;
		else return null;
	}

	

	

	
	
	
}
