/*
 * Holds a named function or operator signature: an optional list of parameter types, plus a return
 * type kept in the inherited type field. Every constructor that takes parameters passes them
 * through checkGenericity, which flags the signature as generic when the list holds the SameType
 * placeholder. getSignatureWithCurrentTypes then builds a concrete copy from the type SameType
 * last recorded and links it back through genericPrototype. canBeCalledWithTypes matches argument
 * types by conformance, and equals compares name, return type and parameter sets. Deprecated
 * constructors parse text such as "f, g : A;B -> R".
 */
package costo.graph.expressions;

import costo.graph.KmlContext;
import costo.graph.Spec;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;
import costo.graph.types.SameType;

import java.util.ArrayList;

public class KmlSignature extends KmlTypedStuff {

	/**
	 * Set by checkGenericity when the parameter list contains SameType.instance; setGeneric can
	 * also force it.
	 */
	private boolean isGeneric = false;
	private boolean isOp = false;
	private CostoType currentGenericReturn = null;
	/**
	 * Filled only on copies made by getSignatureWithCurrentTypes, where it points to the generic
	 * signature they were built from.
	 */
	private KmlSignature genericPrototype = null;

	private String name;

	/**
	 * Stays null when no list or an empty list reaches checkGenericity, but setParameters stores
	 * an empty list as given.
	 */
	private ArrayList<CostoType> parameters;

	private String declarSite ="";

	public KmlSignature(String name, ArrayList<CostoType> theparameters,
			CostoType returnType) {
		this.name = name;
		// Parameters are stored only through checkGenericity, so an empty list leaves the field
		// null here.
		checkGenericity(theparameters);

		this.type = returnType;
	}
	public KmlSignature(String name, ArrayList<CostoType> theparameters,
			CostoType returnType, boolean isop) {
		this.name = name;
		checkGenericity(theparameters);

		this.type = returnType;
		isOp = isop;
	}
	public KmlSignature(String name,
			CostoType returnType) {
		this (name,null,returnType);
	}
	/**
	 * isGeneric is reset first, so a later call with a list lacking SameType clears an earlier
	 * generic flag.
	 */
	protected void checkGenericity(ArrayList<CostoType> theparameters) {
		isGeneric = false;
		if (theparameters!=null && theparameters.size()>0) {
			this.parameters = theparameters;
			if (this.parameters.contains(SameType.instance)) isGeneric = true;
		}
	}

	/**
	 * The result depends on the type SameType.instance last recorded, so it reflects whichever
	 * resolution ran most recently. With no declared parameters the new list is empty, and the
	 * copy's constructor turns that into null.
	 */
	public KmlSignature getSignatureWithCurrentTypes() {

		CostoType returntype = type.instanciatedWithType(SameType.instance
				.getLastType());

		ArrayList<CostoType> instanciatedParameters = new ArrayList<CostoType>();
		if (this.parameters != null)
			for (CostoType costoType : this.parameters) {
				instanciatedParameters.add(costoType
						.instanciatedWithType(SameType.instance.getLastType()));

			}
		KmlSignature sig = new KmlSignature(this.name, instanciatedParameters,
				returntype);
		sig.genericPrototype = this;
		return sig;
	}

	public KmlSignature() {
	}

	public KmlSignature(CostoType type,String rawvalue) {
		super(type, rawvalue);
	}

	/**
	 * When one side has no list, the call matches only if the other side is empty or starts with
	 * CostoVoid.
	 * Otherwise the counts must be equal, and each actual type must conform to its declared type.
	 * A null entry on either side rejects.
	 */
	public boolean canBeCalledWithTypes(ArrayList<CostoType> actualParameterTypes)
	{
		// Example: declared null with actual [CostoVoid] gives true; declared [Int] with actual
		// null gives false, because the first declared entry is not CostoVoid.
		if(actualParameterTypes==null && parameters==null) return true;
		if(actualParameterTypes==null) {if(parameters.isEmpty() || parameters.get(0)==CostoVoid.instance) return true; return false;}
		if(parameters==null) {if(actualParameterTypes.isEmpty() || actualParameterTypes.get(0)==CostoVoid.instance) return true; return false;}


		// A count mismatch rejects before any types are compared, e.g. declared (A;B) against
		// actual (A).
		if(actualParameterTypes.size()!=parameters.size()) return false;

		for(int i=0;i<parameters.size();i++)
		{
			if(parameters.get(i)==null || actualParameterTypes.get(i)==null) return false;
			// Conformance is checked from actual to declared, so an argument of a subtype-like
			// type is accepted where its declared type is expected.
			if(!actualParameterTypes.get(i).conformsTo(parameters.get(i))) return false;
		}
		return true;
	}

	// the constructor from a string , trying
	// to parse it
	@Deprecated
	public KmlSignature(String name, String line, KmlContext context) {

		// Splits at the first "->", so "Int;Bool -> Int" gives parameters "Int;Bool" and return
		// "Int". A line with no arrow makes substring(0, -1) throw.
		int arrowindex = line.indexOf("->");
		String parameterTypes = line.substring(0, arrowindex).trim();
		String returnType = line.substring(arrowindex + 2).trim();

		// An empty parameter part leaves parameters null, as for a signature with no parameters.
		if (parameterTypes.length() > 0) {
			parameters = new ArrayList<CostoType>();
			String[] types = parameterTypes.split(";");
			for (String typeName : types)
				parameters.add(context.resolveType(typeName.trim()));
		}

		this.type = context.resolveType(returnType.trim());
		// there is always a return type in a function signature
		this.name = name;
	}
	@Deprecated
	// parses a whole signature line
	public static void addKmlSignatures(String line,
			ArrayList<KmlSignature> list, KmlContext library) {

		// "f, g : Int -> Bool" yields two signatures f and g; each parses the text after the colon
		// on its own and gets its own parameter list.
		int colonindex = line.indexOf(":");
		String[] names = line.substring(0, colonindex).trim().split(",");
		String rest = line.substring(colonindex + 1);
		for (String singleName : names) {

			KmlSignature sig = new KmlSignature(singleName.trim(), rest, library);

			list.add(sig);
		}

	}

	public CostoType getReturnType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<CostoType> getParameters() {
		return parameters;
	}

	public void setParameters(ArrayList<CostoType> parameters) {
		this.parameters = parameters;
		checkGenericity(parameters);
	}

	@Override
	public String getRawValue() {
		// The return part after ":" is left empty when the return type is null or CostoVoid.
		return (name
				+ Spec.listToString(parameters, "(",";", ")")
		 + ":" + (type == null || type.equals(CostoVoid.instance) ? "" : type));
	}

	public CostoType getCurrentGenericReturn() {
		return currentGenericReturn;
	}

	public void setCurrentGenericReturn(CostoType currentGenericReturn) {
		this.currentGenericReturn = currentGenericReturn;
	}

	/**
	 * With both lists null, return types are compared by identity. Otherwise lists are compared as
	 * sets, so order and duplicates are ignored: [A;A;B] equals [B;A].
	 */
	public boolean equalsIgnoreName(KmlSignature other) {
		if (other == null)
			return false;
		if (parameters == null && other.parameters == null) {
			return type == other.type;
		} else if (parameters != null && other.parameters != null) {
			if (!type.equals(other.type))
				return false;
			else {
				// TODO non, il fauty comparer les types des paramètres en
				// posant =OK ou conforme
				return parameters.containsAll(other.parameters)
						&& other.parameters.containsAll(parameters);
			}

		} else
			// finalement j'ai un param et une sig sans param
			return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof KmlSignature) {
			KmlSignature other = (KmlSignature) obj;
			// Requires equal names in addition to equalsIgnoreName.
			if (this.name.equals(other.getName())
					&& equalsIgnoreName(other)) {

				return true;

			} else
				return false;
		} else
			return false;
	}

	public boolean isGeneric() {
		return isGeneric;
	}

	public void setGeneric(boolean isGeneric) {
		this.isGeneric = isGeneric;
	}

	public KmlSignature getGenericPrototype() {
		return genericPrototype;
	}

	public void setGenericPrototype(KmlSignature genericPrototype) {
		this.genericPrototype = genericPrototype;
	}

	/**
	 * Overridden so the visitor's KmlSignature overload is chosen instead of the KmlTypedStuff
	 * one.
	 */
	@Override
	public <T> T acceptEval(ExpressionEvaluatorVisitor<T> visitor) {
		return visitor.visit(this);
	}

	public boolean isOp() {
		return isOp;
	}

	public void setOp(boolean isOp) {
		this.isOp = isOp;
	}

@Override
public String toString() {
	StringBuilder builder = new StringBuilder();
	builder.append("KmlSignature [name=");
	builder.append(name);
	builder.append(", parameters=");
	builder.append(parameters);
	builder.append(", getReturnType()=");
	builder.append(getReturnType());
	builder.append("]");
	return builder.toString();
}
public String getDeclarSite() {
	return declarSite;
}
public void setDeclarSite(String declarSite) {
	this.declarSite = declarSite;
}

}
