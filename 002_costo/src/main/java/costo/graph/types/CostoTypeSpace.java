package costo.graph.types;

import costo.graph.KmlStructuralElement;

import java.util.HashMap;

public class CostoTypeSpace extends KmlStructuralElement {

	/**
	 * Map a typename to its CostoType
	 */
	private HashMap<String, CostoType> typeMap = new HashMap<String, CostoType>();
	
	/**
	 * Gets the CostoType with the name key, null if it does not exists
	 * @param key
	 * @return the CostoType or null
	 */
	public CostoType get(String key) {
		// Exact, case-sensitive key lookup, unlike CostoType.equals, which ignores case.
		return typeMap.get(key);
	}
	
	@Deprecated
	public CostoType getOrCreate(CostoType ct) {
		// Keyed by getName(), which is the raw description for an anonymous type. The first type
		// registered under a name is kept.
		CostoType cos = typeMap.get(ct.getName());
		if (cos==null) {
			typeMap.put(ct.getName(), ct);
			cos = ct;
		}
		return cos;
	}

	public CostoType put(String key, CostoType value) {
		// Replaces any existing entry and returns the one it displaced, or null.
		return typeMap.put(key, value);
	}

	/**
	 * @return the typeMap
	 */
	public HashMap<String, CostoType> getTypeMap() {
		return typeMap;
	}

	/**
	 * @param typeMap the typeMap to set
	 */
	public void setTypeMap(HashMap<String, CostoType> typeMap) {
		this.typeMap = typeMap;
	}

	
}
