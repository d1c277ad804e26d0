package costo.graph.types;

/**
 * The Unknown type
 * 
 */
public class CostoUnknownType extends CostoType {

	/**
	 * Constructor of the "Unknown" type
	 */
	public CostoUnknownType() {
		super("Unknown");
	}

	/**
	 * Shared instance, found by createType through its "instance" field.
	 */
	public static final CostoUnknownType instance = new CostoUnknownType();

}
