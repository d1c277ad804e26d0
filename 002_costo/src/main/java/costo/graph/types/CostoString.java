/*
 * Singleton string primitive type.
 */
package costo.graph.types;

public final class CostoString extends PrimitiveType{
	private CostoString() {
		super("String");
	}

	public static final CostoString instance= new CostoString();
}
