/*
 * Singleton character primitive type.
 */
package costo.graph.types;

public final class CostoChar extends PrimitiveType{
	private CostoChar() {
		super("Char");
	}

	public static final CostoChar instance= new CostoChar();
}
