/*
 * Holds one assembly: its named component variables, sub-assembly variables, links and
 * component-initialisation expressions, plus the factory it was loaded through.
 * structureCompletion loads sub-assemblies, then components, then resolves the init expressions.
 * resolveLinks is a separate call that wires each link to this assembly. The KmlContext methods
 * pass the logger and current file through to the factory, and the lookup methods all return null.
 */
package costo.graph;

import costo.checks.errorLogger.KmlLogger;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlCompInitExpression;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlSignature;
import costo.graph.types.CostoType;
import costo.graph.visitors.KmlElementVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Object description of a loaded assembly (collection of sub assemblies and components)
 * <br>contains also the configuration, i.e. components and sub assemblies activity
 * @see ComponentFactory
 */
public class Assembly extends KmlStructuralElement implements KmlContext {

	/**
	 * Name of the assembly
	 */
	private String name;

	private String filePath;

	/**
	 * all the sub-assemblies
	 */
	private ArrayList<AssemblyVariable> assemblies = new ArrayList<AssemblyVariable>();

	/**
	 * components explicitly existing in this assembly
	 */
	private ArrayList<ComponentVariable> namedComponents = new ArrayList<ComponentVariable>();
	
	/**
	 * The set of links in this assembly
	 */
	private HashMap<String, Link> links = new HashMap<String, Link>();

	/**
	 * to access other components and factories definitions
	 */
	private ComponentFactory context;
	
	/**
	 * owner component (Me)
	 */
	private Component owner;

	/**
	 * The init expressions are shared, not copied, by shallowCopy.
	 */
	private ArrayList<KmlCompInitExpression> inits = new ArrayList<KmlCompInitExpression>(); 
	
	
	/**
	 * Flattens components depth-first: this assembly's own variables come first, then each
	 * sub-assembly's, recursively. Every sub-assembly variable must already be loaded, since
	 * getAssembly() is dereferenced. A null assemblies list is replaced by an empty one.
	 */
	public ArrayList<ComponentVariable> getAssemblyNamedComponents() {
		ArrayList<ComponentVariable> all = new ArrayList<ComponentVariable>();
		all.addAll(namedComponents);
		
		if(assemblies == null)
			assemblies = new ArrayList<AssemblyVariable>();
		
		for(AssemblyVariable av : assemblies)
			all.addAll(av.getAssembly().getAssemblyNamedComponents());
		
		return all;
	}

	public ArrayList<ComponentVariable> getNamedComponents() {
		return namedComponents;
	}

	/*
	 * @return the list of component variables without "SELF"
	 */
	public ArrayList<ComponentVariable> getNamedComponentsWithoutSelf() {
		ComponentVariable myself = getComponentVariable("SELF");
		// This is a shallow clone, so the variables themselves are shared. If there is no SELF
		// variable, myself is null and remove takes out only a null element, so the copy normally
		// equals the list.
		ArrayList<ComponentVariable> components = (ArrayList<ComponentVariable>)namedComponents.clone();
		components.remove(myself);
		return components;
	}

	/**
	 * Get a named component
	 * @param name the name of the variable
	 * @return the ComponentVariable designed by name or null
	 */
	public ComponentVariable getComponentVariable(String name) {
		// A linear search in which the first match wins when names repeat. A null name matches
		// nothing, so the method returns null.
		for(ComponentVariable cvar : namedComponents) {
			if (cvar.getVarName().equals(name))
				return cvar;
		}
		return null;
	}
	
	public void setNamedComponents(ArrayList<ComponentVariable> namedComponents) {
		this.namedComponents = namedComponents;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public HashMap<String, Link> getLinks() {
		return links;
	}

	public ArrayList<AssemblyVariable> getAssemblies() {
		return assemblies;
	}

	public void setAssemblies(ArrayList<AssemblyVariable> assemblies) {
		this.assemblies = assemblies;
	}

	public void setLinks(HashMap<String, Link> links) {
		this.links = links;
	}

	@Override
	public String toString() {
		return toString("");
	}

	public String toString(String indent) {
		// The indent is doubled for entries. With indent "\t" the heading is "\tComponents" and
		// each component is prefixed "\t\t". SELF is left out of the listing.
		String s = indent + (name == null? "Assembly" : ("ASSEMBLY " + name));

		s += Spec.listToString(getNamedComponentsWithoutSelf(), "\n" + indent + "Components\n" + indent + indent, ";\n" + indent + indent, "");
		s += Spec.listToString(inits, "\n" + indent + "Configuration\n" + indent + indent, ";\n" + indent + indent, "\n");
		s += Spec.listToString(assemblies, "\n" + indent + "Assemblies\n" + indent + indent, ";\n" + indent + indent, "\n");
		s += Spec.mapToString(links, indent + "Links ////////////assembly links//////////\n" + indent + indent + "@", ":" + indent, "\n" + indent + indent + "@", "");		s += indent + "\nEnd // assembly\n";
		return s;
	}


	/**
	 * setContext must be called first, because loading and the empty-assembly warning both use the
	 * factory. Init expressions are resolved last, after the component variables they name have
	 * been loaded. An assembly with neither components nor sub-assemblies only gets a warning;
	 * processing continues.
	 */
	public void structureCompletion() {

		if(assemblies != null)
			resolveAssemblies();

		if (namedComponents != null)
			resolveComponents();

		if((assemblies == null || assemblies.isEmpty()) && (namedComponents == null || namedComponents.isEmpty()))
			context.getLogger().log("an assembly should have components or other assemblies",
					this, "CONSISTENCY WARNING", this.getLine(), this.getColumn(),
					context.getCurrentFile());
		
		resolveCompInit();		
	}

	private void resolveCompInit() {
		if(inits == null)		
			return;
		
		// A missing component variable is logged, and the expression keeps a null variable. Its
		// type is still resolved against the owner component if one is set, otherwise against the
		// factory. The service is resolved only when type resolution returns true.
		for(KmlCompInitExpression compinit: inits){
			ComponentVariable cv = getComponentVariable(compinit.getCompvarname());
			compinit.setCompvar(cv);
			if (cv == null) {
				context.getLogger().log("Component Variable "+compinit.getCompvarname()+" not found ",
						this, "RESOLUTION ERROR", compinit.getLine(), compinit.getColumn(),
						context.getCurrentFile());				
			}
			KmlContext varcontext = (owner == null) ? context : owner;  
			if (compinit.resolveType(varcontext))
				compinit.resolveService(context);
		}
	}
	
	/**
	 * @return the context (component factory) which loaded this component
	 */
	public ComponentFactory getContext() {
		return context;
	}

	public void setContext(ComponentFactory context) {
		this.context = context;
	}

	/**
	 * builds the links from the sublinks
	 */
	public void resolveLinks() {
		// Each link gets this assembly as owner before its sublinks are resolved against the whole
		// link map and the link itself is resolved.
		if (links == null)
			return;

		for (Link link : links.values()) {
			link.setOwner(this);
			link.resolveSubLinks(links);
			link.resolve(this);
		}
	}

	/**
	 * resolves the components if it wasn't done outside this class
	 */
	private void resolveComponents() {
		// SELF and variables that are already loaded are skipped, so calling this again does not
		// reload them.
		for(ComponentVariable cvar : namedComponents) {
			if (!(cvar.getVarName().equals("SELF")) && !cvar.isLoaded())
			{
				cvar.loadType(context);
				cvar.setContext(this);
			}
		}
	}

	/**
	 * resolves the sub-assemblies
	 */
	private void resolveAssemblies() {
		for(AssemblyVariable avar : assemblies) {
			// A sub-assembly that fails to load leaves its variable unloaded, and nothing is
			// logged here.
			avar.loadType(context);
		}
	}

	@Override
	public void accept(KmlElementVisitor visitor) {
		// Links are visited directly, and only when the visitor returns true for the assembly.
		// Sub-assemblies and components are not visited by this method.
		if(visitor.visit(this) && links != null)
			for(Link ln: links.values())
				visitor.visit(ln);
	}

	@Override
	public String getFilePath()
	{
		return filePath;
	}

	@Override
	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	/**
	 * An unknown name raises NonExistingLinkException. A name mapped to null returns null.
	 */
	public Link getLink(String linkname) throws NonExistingLinkException {
		if(links.containsKey(linkname)) 
		{
			return links.get(linkname);
		}
		else {
			throw new NonExistingLinkException(linkname);
		}
	}

	@Override
	public void addFunction(KmlSignature sig) 
	{}

	@Override
	public KmlLogger getLogger() {
		return context.getLogger();
	}

	@Override
	public Variable lookupVariable(String n) 
	{return null;}

	@Override
	public KmlSignature resolveCommunication(KmlCommunication comm) 
	{return null;}

	@Override
	public KmlSignature resolveFunction(String functionName, ArrayList<CostoType> operandsTypes, KmlExpression source) 
	{return null;}

	@Override
	public CostoType resolveType(String name) 
	{return null;}

	public void setCurrentFile(String currentFile) {
		context.setCurrentFile(currentFile);
	}

	@Override
	public void setLogger(KmlLogger log) {
		context.setLogger(log);
	}

	/**
	 * @return the owner component
	 */
	public Component getOwner() {
		return owner;
	}

	public void setOwner(Component owner) {
		this.owner = owner;
	} 
	
	@Override
	public Set<KmlSignature> getAllFunctions() {
		// Returns null, not an empty set, so callers must check for null before iterating.
		return null;
	}

	
	public void setCompInit(ArrayList<KmlCompInitExpression> inits) {
		this.inits = inits;
	}
	
	public ArrayList<KmlCompInitExpression> getCompInits() {
		return inits;
	}
	
	public Assembly shallowCopy() {
		// Only the assemblies and component lists are cloned, so their elements are shared. Links,
		// inits, owner and context are the same objects as in the original. Both lists must be
		// non-null, and a name such as "Main" becomes "MainCopy".
		Assembly copy = new Assembly();
		copy.setAssemblies((ArrayList<AssemblyVariable>) assemblies.clone());
		copy.setNamedComponents((ArrayList<ComponentVariable>) namedComponents.clone());
		copy.name = (this.name == null)? null : new String(getName()) + "Copy";
		copy.context = context;
		copy.filePath = filePath;
		copy.inits = inits;
		copy.links = links;
		copy.owner = owner;
		return copy;
	}

}
