/*
 * Describes a record type as a map from field name to field type, filled from a map or from
 * variables' names and types. Its raw description, variable creation, instantiation and resolution
 * each walk that map and call the field's own type. The map must be set before any of them is
 * called.
 */
package costo.graph.types;

import costo.graph.KmlContext;
import costo.graph.StructuredVariable;
import costo.graph.Variable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is a StructuredType, ie a structure of variables
 * 
 *
 */
public class StructuredType extends CostoType {


	/**
	 * (FieldName -> CostoType)
	 */
	protected HashMap<String, CostoType> fields;


	public StructuredType() {
	}

	public StructuredType(HashMap<String, CostoType> fields) {
		this.fields = fields;
	}

	public StructuredType(String name, HashMap<String, CostoType> fields) {
		super(name);
		this.fields = fields;
	}

	public HashMap<String, CostoType> getFields() {
		return fields;
	}

	public CostoType getField(String fieldname) {
		if (fields==null)
			return null;
		return fields.get(fieldname);
	}

	/**
	 * @param fields the fields to set
	 */
	public void setFields(HashMap<String, CostoType> fields) {
		this.fields = fields;
	}

	public void setVarAsFields(HashMap<String, Variable> varfields) {
		//Fill in the fields hashmap by creating new links between the encapsulated variables and
		//their types
		fields = new HashMap<String, CostoType>();
		for (Variable field: varfields.values())
			fields.put(field.getName(), field.getCtype());
	}

	public void setVarAsFields(ArrayList<Variable> varfields) {
		//Fill in the fields hashmap by creating new links between the encapsulated variables and
		//their types
		fields = new HashMap<String, CostoType>();
		for (Variable field: varfields)
			fields.put(field.getName(), field.getCtype());
	}

	/* (non-Javadoc)
	 * @see costo.graph.types.CostoType#getRawdescription()
	 */
	@Override
	public String getRawdescription() {
		String raw= "struct {";
		
		// The field names are sorted so the description does not depend on HashMap order; for
		// example, fields y:int and x:bool give struct {x:bool;y:int}.
		ArrayList<String> ugly = new ArrayList<String>();
		ugly.addAll(fields.keySet());
		Collections.sort(ugly);
		for (Iterator<String> it = ugly.iterator(); it.hasNext();) {
			String key = it.next();
			raw+= key + ":" + fields.get(key).getName();
			// The separator goes only between entries, so an empty map gives struct {}.
			if (it.hasNext())
				raw+=";";
		}
		return raw+"}";
	}

	/* (non-Javadoc)
	 * @see costo.graph.types.CostoType#createVariable(java.lang.String, boolean)
	 */
	@Override
	public Variable createVariable(String name, boolean constant) {
		HashMap<String, Variable> fieldsVars = new HashMap<String, Variable>();
		for (Map.Entry<String, CostoType> entry : fields.entrySet())
			fieldsVars.put(entry.getKey(), entry.getValue().createVariable(entry.getKey(), false));
		return new StructuredVariable(name, this, constant, fieldsVars);
	}

	@Override
	public CostoType instanciatedWithType(CostoType lastType) {
		HashMap<String, CostoType> newmap = new HashMap<String, CostoType>();
		for (Map.Entry<String, CostoType> entry : fields.entrySet()) 
			newmap.put(entry.getKey(), entry.getValue().instanciatedWithType(lastType));
		// Builds a new type with the same name and leaves this one unchanged; every field type is
		// instantiated with the same lastType.
		return new StructuredType(name, newmap);
	}

	@Override
	public boolean resolve(KmlContext context) {
		boolean ok = true;
		// The &= operator does not short-circuit, so every field is resolved even after one fails;
		// the result is true only if all fields succeed.
		for (CostoType ct: fields.values())
			ok&= ct.resolve(context);
		return ok;
	}
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof StructuredType) {
			StructuredType other = (StructuredType) obj;
			// Two structured types are equal only when their names and field maps are equal; any
			// other object falls back to comparing raw descriptions.
			if (name.equals(other.getName())) {
				if (fields.equals(other.getFields()))
					return true;
			}
			return false;
		}

		return super.equals(obj);
	}

}
