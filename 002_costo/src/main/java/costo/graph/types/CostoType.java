package costo.graph.types;

import costo.graph.KmlContext;
import costo.graph.Variable;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlSignature;

import java.util.ArrayList;

/**
 * This class represents the type of a variable.
 * An algebraic structure could also be represented here.
 *
 */
public class CostoType {
	
	/**
	 * Only ever sets the flag; the constructors, setName and setRawdescription can also set it to
	 * true, and nothing else resets it.
	 */
	public void setPrimitive(boolean primitive) {
		this.primitive = primitive;
	}

	public boolean isPrimitive() {
		return primitive;
	}

	/**
	 * Type name
	 */
	protected String name = "anonymous";
	/**
	 * Type raw description
	 */
	protected String rawdescription = "";
	/**
	 * ContractTypes can have operations
	 */
	private ArrayList<KmlSignature> operations = null;
	/**
	 * Is this an anonymous type ? i.e.: "int x", int is an anonymous type
	 */
	protected boolean anonymous = true;
	
	/**
	 * A primitiveType is a type whose variable is not represented in synthesized event messages
	 * i.e. Primitive types are not annotated to messages
	 * Ex: &lt;&lt;x=5&gt;&gt;test(),x is a primitive variable
	 */
	private boolean primitive = false;
	
	/**
	 * Constructor
	 */
	public CostoType(String name, String rawdescription) {
		// Passes anonymous=false, so getName returns the given name and not the raw description.
		this(name, rawdescription, false);
	}
	@Override
	public boolean equals(Object obj) {
		if (obj==null)
			return false;
		// Equality depends only on the raw descriptions, compared ignoring case; names play no
		// part. Two types named "a" and "b", both described "{x:int}", are equal.
		return ((CostoType)obj).getRawdescription().equalsIgnoreCase(getRawdescription());
	}
	
	public CostoType(String name, String rawdescription, boolean anonymous) {
		this.name = name;
		this.rawdescription = rawdescription;
		this.anonymous = anonymous;
		// A type whose name equals its raw description is primitive. For example, new
		// CostoType("int") sets both to "int".
		if (name.equals(rawdescription))
			primitive = true;
	}
	
	/**
	 * Counter shared by all instances. Each default-constructed type gets the next name:
	 * anonymous0, anonymous1, and so on.
	 */
	protected static int number = 0;
	public CostoType() {
		super();
		name = "anonymous" + number;
		number++;
	}
	/**
	 * Constructor from a type with no rawdescription ( int,bool, String, ...)
	 */
	public CostoType(String name) {
		this(name,name,false);
	}
	/**
	 * The name of a type can be its implementation class, a rawdescription ...
	 * The name must be unambiguous
	 * @return name
	 */
	public String getName() {
		// An anonymous type is named by its raw description. The stored name is used only once
		// anonymous is false.
		if (anonymous)
			return getRawdescription();
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
		// A null raw description takes the name, which then makes the type primitive. Setting a
		// name always makes the type non-anonymous.
		if (rawdescription==null)
			rawdescription = name;
		if (name.equals(rawdescription))
			primitive = true;
		anonymous = false;
	}
	
	
	/**
	 * A raw description can be the KML description of a type.
	 * i.e.
	 * A type a name "a" and a raw description "{x:int;y:int}"
	 * @return rawdescription
	 */
	public String getRawdescription() {
		return rawdescription;
	}

	public void setRawdescription(String rawdescription) {
		this.rawdescription = rawdescription;
		// Primitive can become true here but is never reset to false.
		if (name.equals(rawdescription))
			primitive = true;
	}
	
	@Override
	public String toString() {
		// Only named, non-primitive types show both parts, e.g. "a : {x:int;y:int}".
		if (!anonymous && !primitive)
			return getName() + " : " + getRawdescription();
		else
			return getRawdescription();
	}

	/**
	 * True if this type conforms to the expected type.
	 * @param expected, the expected type
	 * @return true if this type conforms to the expected type
	 */
	public boolean conformsTo(CostoType expected) {
		// Equality is tried first. Otherwise expected decides through its own isAssignableFrom,
		// which subclasses override to accept more. A null expected gives false.
		boolean ok = this.equals(expected);
		if (!ok && expected!=null)
			ok = expected.isAssignableFrom(this);
		return ok;
	}

	/**
	 * Returns true if CostoType costoType conforms to this type, false otherwise
	 * @param costoType the type to test compliance
	 * @return true if costoType conforms to this type
	 */
	public boolean isAssignableFrom(CostoType costoType) {
		return this.equals(costoType);
	}

	
	public boolean isAnonymous() {
		return anonymous;
	}
	
	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}
	
	/**
	 * Creates a new Costo variable from a type
	 * @param name
	 * @param constant is this variable constant type
	 * @return variable a newly created variable for this
	 */
	public Variable createVariable(String name, boolean constant) {
		return new Variable(name, this, constant);
	}
	
	
	/**
	 * Creates a new CostoType from file:
	 * typename @ classname
	 * Ex: c@costo.graph.types.CostoCounter
	 * @param line in the above format
	 * @return a new CostoType
	 */
	public static CostoType createType(String line) {
		CostoType temp = null;
		String [] split = line.split("@");
		try {
			temp = (CostoType) Class.forName(split[1].trim()).getField("instance").get(null);
			if (!temp.getName().equalsIgnoreCase(split[0].trim())) {
				System.err.println("Warning ! Type " + split[0] + " is implemented with " + temp.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
	
    public static CostoType getNewCostoType(KmlExpression referenceclass) {
        CostoType type = null;
        try {
            // Same reflective "instance" lookup as createType. The listed exceptions print a trace
            // and return null; unchecked ones not listed, such as ClassCastException, propagate.
            type = (CostoType) Class.forName(referenceclass.getRawValue()).getField("instance").get(null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
        	e.printStackTrace();
        }
        return type;
    }
	
	/**
	 * This method must be called when a same(type) expression is encountered
	 * @param lastType
	 * @return the new type
	 */
	public CostoType instanciatedWithType(CostoType lastType) {
		// Plain types have no same(type) part and stay unchanged.
		return this;
	}
	
	/**
	 * Resolve Complex types
	 * 
	 * @param context
	 * @return true if the type is resolved
	 */
	public boolean resolve(KmlContext context) {
		// A plain type has nothing to resolve.
		return true;
	}
	public ArrayList<KmlSignature> getOperations() {
		return operations;
	}
	public void setOperations(ArrayList<KmlSignature> operations) {
		this.operations = operations;
	}
	
	
}
