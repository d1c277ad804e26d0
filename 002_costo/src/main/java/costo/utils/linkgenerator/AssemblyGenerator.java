package costo.utils.linkgenerator;

import costo.graph.Assembly;
import costo.graph.Component;
import costo.graph.ComponentVariable;
import costo.graph.Composition;

/**
 * Keeps a replaceable LinksGenerator reference. The constructor and setter store whatever is
 * passed, null included.
 */
public class AssemblyGenerator {
	
	private LinksGenerator GenAssemblage_Services ;
	

	public AssemblyGenerator(LinksGenerator genAssemblage_Services) {
		super();
		GenAssemblage_Services = genAssemblage_Services;
	}

	public LinksGenerator getGenAssemblage_Services() {
		return GenAssemblage_Services;
	}

	public void setGenAssemblage_Services(LinksGenerator genAssemblage_Services) {
		GenAssemblage_Services = genAssemblage_Services;
	}
	
	
	/**
	 * Generates the composition of two components: an assembly holding one variable of each,
	 * named after its type in lower case and its position ("account1", "auditor2"). No links are
	 * made.
	 */
	public Composition generate(Component comp1, Component comp2){
		Assembly assembly = new Assembly();
		for (Component comp : new Component[] { comp1, comp2 }) {
			ComponentVariable cvar = new ComponentVariable(comp.getName().toLowerCase()
					+ (assembly.getNamedComponents().size() + 1), comp.getName(), 0, 0);
			cvar.setComponentType(comp);
			assembly.getNamedComponents().add(cvar);
		}
		Composition composition = new Composition();
		composition.setAssembly(assembly);
		return composition;
	}

}
