package costo.graph.types;

/**
 * This Type are used when they will be resolved afterwards
 * Must not be present in final models
 */
public class CostoUnresolvedType extends CostoType {

	public CostoUnresolvedType(String name, String rawdescription) {
		super(name, rawdescription);
	}

	public CostoUnresolvedType(String name, String rawdescription, boolean anonymous) {
		super(name, rawdescription, anonymous);
	}

	/**
	 * Implicitly calls CostoType(), so it gets a generated name such as anonymous0.
	 */
	public CostoUnresolvedType() {}

	public CostoUnresolvedType(String name) {
		super(name);
	}

}
