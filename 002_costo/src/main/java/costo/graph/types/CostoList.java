/*
 * List type over an element type. conformsTo compares element types when the expected type is also
 * a list, then falls back to expected.isAssignableFrom. A list without an element type never
 * conforms. Instantiation and resolution both pass through to the element type.
 */
package costo.graph.types;

import costo.graph.KmlContext;

public class CostoList extends CostoType {

	protected CostoType reftype;

	public CostoList() {
		super();
	}

	@Override
	public String getRawdescription() {
		return "listOf " + (reftype == null ? "null" : reftype.getRawdescription());
	}
	public CostoType getReftype() {
		return reftype;
	}
	public void setReftype(CostoType reftype) {
		this.reftype = reftype;
	}

	public CostoList(CostoType reftype) {
		this.reftype = reftype;
	}

	public CostoList(String type) {
		// The name is wrapped in a plain CostoType, not looked up.
		this.reftype = new CostoType(type);
	}

	@Override
	public boolean conformsTo(CostoType expected) {
		if (reftype==null) return false;
		CostoList other=null;
		boolean ok = false;

		if (expected instanceof CostoList) {
			other=(CostoList)expected;
			ok = reftype.conformsTo(other.reftype);
		}
		if (!ok)
			ok = expected.isAssignableFrom(this);

		return ok;
	}

	@Override
	public CostoType instanciatedWithType(CostoType lastType) {
		// No element type gives a new list that also has none.
		if (reftype == null)
			return new CostoList((CostoType) null);

		return new CostoList(reftype.instanciatedWithType(lastType));
	}

	@Override
	public boolean resolve(KmlContext context) {
		return (reftype == null) ? true : reftype.resolve(context);
	}

}
