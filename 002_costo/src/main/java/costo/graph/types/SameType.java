/*
 * A placeholder type named LIKE. The first conformance or assignability check stores the type it
 * meets, and later checks compare against that stored type until resetLastType clears it.
 */
package costo.graph.types;

import costo.graph.KmlContext;

public class SameType extends CostoType {


	public SameType() {
		super("LIKE");
	}

	/**
	 * Conforms at first
	 * Then all the next ones must conform to the last
	 */
	@Override
	public boolean conformsTo(CostoType expected) {
		if(lastType == null) {
			lastType = expected;
			return true;
		}
		return expected.conformsTo(lastType);
	}

	@Override
	public boolean isAssignableFrom(CostoType costoType) {
		if(lastType == null) {
			lastType = costoType;
			return true;
		}
		return lastType.isAssignableFrom(costoType);
	}
	private CostoType lastType;

	/**
	 * This one shared instance keeps lastType across every check that uses it, so resetLastType
	 * must be called before the next use starts.
	 */
	public static final SameType instance = new SameType();

	public CostoType getLastType() {
		return lastType;
	}

	public void resetLastType() {
		this.lastType = null;
	}

	@Override
	public CostoType instanciatedWithType(CostoType lastType) {
		return lastType;
	}

	@Override
	public boolean resolve(KmlContext context) {
		return (lastType==null)?true:lastType.resolve(context);
	}

}
