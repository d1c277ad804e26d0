package costo.graph.types;

import costo.graph.Variable;

import java.util.Objects;

/**
 * Renamed types are used for model lightening,
 * by including a somehow renamed type inside a component
 * 
 *
 */
public class RenamedType extends CostoType {

    
	/**
	 * To resolve from a sourcetypename, we need the context of execution
	 */
	protected CostoType sourcetype;
	
	/**
	 * Set by the name-only constructor. sourcetype then stays null until setSourcetype is called,
	 * and isResolved reports which case applies.
	 */
	protected String sourcetypename;
    
    /**
     * Constructor
     * @param name the type name
     * @param sourcetype the renamed type
     */
    public RenamedType(String name, CostoType sourcetype) {
        super(name);
        this.sourcetype = sourcetype;
    }

    public RenamedType(String name, String sourcetypename) {
        super(name);
        this.sourcetypename = sourcetypename;
    }
    
    public RenamedType() {
	}

	/**
     * This class can be gone after the resolution
     * @return true if the source type is known
     */
    public boolean isResolved()
    {
        if (sourcetype!=null)
            return true;
        return false;
    }

	/**
	 * @return the sourcetype
	 */
	public CostoType getSourcetype() {
		return sourcetype;
	}

	/**
	 * @param sourcetype the sourcetype to set
	 */
	public void setSourcetype(CostoType sourcetype) {
		this.sourcetype = sourcetype;
	}

	/**
	 * @return the sourcetypename
	 */
	public String getSourcetypename() {
		return sourcetypename;
	}

	/**
	 * @param sourcetypename the sourcetypename to set
	 */
	public void setSourcetypename(String sourcetypename) {
		this.sourcetypename = sourcetypename;
	}
	
    /**
     * A renamed type conforms to a type if its source type conforms to expected
     * or if expected accepts it
     */
    @Override
    public boolean conformsTo(CostoType expected) {
    	
    	// Needs sourcetype set. conformsTo, createVariable, equals and getRawdescription all call
    	// through it.
    	if (sourcetype.conformsTo(expected))
    		return true;
        return expected.isAssignableFrom(this);
    }
    
    @Override
    public Variable createVariable(String name, boolean constant) {
    		return sourcetype.createVariable(name, constant);
    }



    @Override
    public boolean equals(Object obj)
    {
        if (obj==null)
            return false;
        if (!(obj instanceof RenamedType))
        	return false;
        RenamedType other = (RenamedType)obj;
        // The type's own name is ignored; only the source name, which may be null on both, and the
        // source type must match.
        if (!Objects.equals(sourcetypename, other.getSourcetypename()))
            return false;
        return sourcetype.equals(other.getSourcetype());
    }

	@Override
	public String getRawdescription() {
		// For example, sourcetypename "a" with a source type named "int" gives "a : int".
		return sourcetypename + " : " + sourcetype.getName();
	}

	@Override
	public CostoType instanciatedWithType(CostoType lastType) {
		// The result keeps this type's name and wraps the instantiated source type.
		return new RenamedType(name, sourcetype.instanciatedWithType(lastType));
	}

	@Override
	public boolean isAssignableFrom(CostoType costoType) {
		// Uses RenamedType.equals, so only another RenamedType with the same source is accepted.
		return this.equals(costoType);
	}


}
