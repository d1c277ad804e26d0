package costo.graph.types;

/**
 * Void type used for messages without data
 * 
 *
 */
public class CostoVoid extends CostoType {

	/**
	 * Constructor of the "Void" type
	 */
	public CostoVoid() {
		super("Void");
	}

	/**
	 * Shared instance, found by createType through its "instance" field.
	 */
	public static final CostoVoid instance = new CostoVoid();

}
