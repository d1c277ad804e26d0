package costo.utils.linkgenerator;

import costo.graph.Component;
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
	 * Generates a composite component from two components; currently returns an empty composition.
	 */
	public Composition generate(Component comp1, Component comp2){
		
		
		return new Composition();
	}

}
