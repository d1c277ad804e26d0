/*
 * Wildcard type that conforms to, and accepts, every type except the void singleton, checked by
 * identity.
 */
package costo.graph.types;

public class AnyType extends CostoType {
	public AnyType() {
		super("ANYTYPE");
	}
	public static final AnyType instance=new AnyType();

	@Override
	public boolean conformsTo(CostoType expected) {
		if (expected==CostoVoid.instance) return false;
		return true;
	}



	@Override
	public boolean isAssignableFrom(CostoType costoType) {

		if (costoType==CostoVoid.instance) return false;
		return true;

	}


}
