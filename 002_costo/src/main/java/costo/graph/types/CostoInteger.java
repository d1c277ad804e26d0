/*
 * Singleton integer type that, beyond the PrimitiveType rules, accepts any range.
 */
package costo.graph.types;

public final class CostoInteger extends PrimitiveType {

	public static final CostoInteger instance = new CostoInteger();



	private CostoInteger() {
		super("Integer");
	}

	@Override
	public boolean isAssignableFrom(CostoType costoType) {
		if (costoType instanceof CostoRange)
			return true;
		return super.isAssignableFrom(costoType);
	}





}
