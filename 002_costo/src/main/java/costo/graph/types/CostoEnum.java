/*
 * Enumeration type holding its literal names. setEnums also rebuilds the raw description from the
 * list. generateConstants turns each literal into an observable Variable of this type. Its
 * expression is an identifier that points back to that Variable, so literals can be looked up by
 * name as constants.
 */
package costo.graph.types;

import costo.graph.Variable;
import costo.graph.expressions.KmlIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CostoEnum extends CostoType {


	protected ArrayList<String> enums;

	public ArrayList<String> getEnums() {
		return enums;
	}

	public void setEnums(ArrayList<String> enums) {
		this.enums = enums;
		// For example ["RED", "GREEN"] gives "enum {RED, GREEN}".
		String raw = "enum {";
		for (Iterator<String> iterator = enums.iterator(); iterator
				.hasNext();) {
			String value = iterator.next();
			raw += value;
			if (iterator.hasNext())
				raw += ", ";

		}
		this.setRawdescription(raw + "}");

	}

	public CostoEnum(ArrayList<String> enums) {

		this.setEnums(enums);
	}

	public CostoEnum(String name, ArrayList<String> enums) {
		super(name);
		this.setEnums(enums);
	}

	public CostoEnum() {

	}

	public Map<? extends String, ? extends Variable> generateConstants() {

		// The enums list must have been set; the no-argument constructor leaves it null.
		HashMap<String, Variable> vars = new HashMap<String, Variable>();
		for (String val: this.enums){
			Variable enumvar = new Variable(val, this, true);
			enumvar.setObservable(true);
			KmlIdentifier value = new KmlIdentifier();
			value.setRawValue(val);
			value.setVar(enumvar);
			value.setType(this);
			enumvar.setExpression(value);

			// The key is trimmed but the variable and identifier keep the untrimmed text; literals
			// equal after trimming leave only the last one.
			vars.put(val.trim(),enumvar);
		}
		return vars;
	}

}
