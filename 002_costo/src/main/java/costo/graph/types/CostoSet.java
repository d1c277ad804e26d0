/*
 * Set type over an element type. conformsTo compares element types when the expected type is also
 * a set, then falls back to expected.isAssignableFrom. A set without an element type never
 * conforms. Instantiation and resolution both delegate to the element type, and a missing element
 * counts as resolved.
 */
package costo.graph.types;

import costo.graph.KmlContext;

public class CostoSet extends CostoType {

	protected CostoType reftype;

	public CostoSet() {
		super();
	}

	@Override
	public String getRawdescription() {
		return "setOf " + (reftype == null ? "null" : reftype.getRawdescription());
	}

	public CostoType getReftype() {
		return reftype;
	}
	public void setReftype(CostoType reftype) {
		this.reftype = reftype;
	}

	public CostoSet(CostoType reftype) {
		this.reftype = reftype;
	}

	public CostoSet(String type) {
		// The name is wrapped in a plain CostoType, not looked up.
		this.reftype = new CostoType(type);
	}

	@Override
	public boolean conformsTo(CostoType expected) {
		if (reftype==null) return false;
		CostoSet other=null;
		boolean ok = false;

		if (expected instanceof CostoSet) {
			other=(CostoSet)expected;
			ok = reftype.conformsTo(other.reftype);
		}
		if (!ok)
			ok = expected.isAssignableFrom(this);

		return ok;
	}

	@Override
	public CostoType instanciatedWithType(CostoType lastType) {
		if (reftype == null)
			return new CostoSet((CostoType) null);

		return new CostoSet(reftype.instanciatedWithType(lastType));
	}

	@Override
	public boolean resolve(KmlContext context) {
		return (reftype == null) ? true : reftype.resolve(context);
	}
}
