/*
 * Singleton boolean primitive type.
 */
package costo.graph.types;

public final class CostoBoolean extends PrimitiveType{
	private CostoBoolean() {
		super("Boolean");
	}

	public static final CostoBoolean instance= new CostoBoolean();









}
