/*
 * Array type with an element type and an optional index range. conformsTo first tries the expected
 * type as an array and compares element types. Failing that, it lets the expected type judge
 * through isAssignableFrom. equals looks only at the element type, by reference, and ignores the
 * range. resolve checks only the range against the context.
 */
package costo.graph.types;

import costo.graph.KmlContext;

public class CostoArray extends CostoType {
	/**
	 * Shared array of the wildcard element type, with no range.
	 */
	public static final CostoArray instance = new CostoArray(AnyType.instance);

	protected CostoType reftype;
	protected CostoRange range;

	public CostoArray(CostoType reftype, CostoRange range) {
		super();
		this.reftype = reftype;
		this.range = range;
	}


	public CostoArray() {
		super();
	}

	public CostoArray(CostoType reftype) {
		this.reftype = reftype;

	}

	@Override
	public String getRawdescription() {
		// With neither range nor element type set, this yields "array [] of null".
		return "array " + (range == null ? "[]" : range.getRawdescription())
				+ " of "
				+ (reftype == null ? "null" : reftype.getRawdescription());
	}
	public CostoType getReftype() {
		return reftype;
	}
	public void setReftype(CostoType reftype) {
		this.reftype = reftype;
	}
	public void setReftype(String reftype) {
		this.reftype = new CostoType(reftype);
	}

	public CostoRange getRange() {
		return range;
	}
	public void setRange(CostoRange range) {
		this.range = range;
	}

	/**
	 * Both bound getters need a range, which the element-only constructors do not set.
	 */
	public int getBorneInf() {
		return range.getBorneInf();
	}

	public int getBorneSup() {
		return range.getBorneSup();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CostoArray))
			return false;
		CostoArray other = (CostoArray) obj;

		// Element types are compared by reference, so two arrays built around distinct but
		// equivalent element objects are unequal.
		if (other.reftype != reftype) {
			return false;
		} else
			return true;
	}

	@Override
	public boolean conformsTo(CostoType expected) {
		boolean ok = false;

		if (reftype == null)
			return false;
		try {
			// A non-array expected type throws here and leaves ok false, so only the fallback
			// below can still accept it.
			CostoArray other = (CostoArray) expected;
			ok = reftype.conformsTo(other.getReftype());
		} catch (ClassCastException e) {
			ok = false;
		}

		// on laisse la priorité à elle
		if (!ok) ok = expected.isAssignableFrom(this);

		return ok;
	}

	public boolean isInRange(int index) {
		return range.isInRange(index);
	}

	public boolean isInRange(String index) {
		return range.isInRange(index);
	}

	@Override
	public CostoType instanciatedWithType(CostoType lastType) {
		// With no element type, the copy keeps the same range and a null element type.
		if (reftype == null) // tout les arrays cassees renvoient sur un array
			// instancié avec la var
			// associee au dessus.
			return new CostoArray(reftype, range);

		return new CostoArray(reftype.instanciatedWithType(lastType), range);
	}

	/**
	 * Only the range is resolved, not the element type. A missing range counts as resolved.
	 */
	@Override
	public boolean resolve(KmlContext context) {
		return (range == null) ? true : range.resolve(context);
	}


}
