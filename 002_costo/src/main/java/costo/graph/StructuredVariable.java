package costo.graph;

import costo.graph.types.CostoType;
import costo.graph.types.StructuredType;

import java.util.HashMap;

public class StructuredVariable extends Variable {

	private HashMap<String,Variable> fields = null;
	
	public StructuredVariable(String name, CostoType ctype) {
		super(name, ctype);
	}
	
	public StructuredVariable() {
		super();
	}
	
	/**
	 * The field map is kept by reference, and each field gets this variable as its container.
	 */
	public StructuredVariable(String name,StructuredType structuredType,boolean constant,HashMap<String,Variable> fieldsVars) {
		this(name,structuredType);
		setConstant(constant);
		setWritable(!constant);		
		fields = fieldsVars;
		for (Variable v:fieldsVars.values())
		{
			v.setContainer(this);
		}
	}
	
	
	/**
	 * Resolves one segment per level: "a.b.c" looks up "a" and then asks it for "b.c". A leading
	 * dot counts as no dot, and an unknown name at any level gives null.
	 */
	public Variable resolve(String name)
	{
		String n = "";
		int index = name.indexOf(".");
		if (index>0)
		{
			n = name.substring(0,index);
		}
		else
		{
			n = name;
		}
		Variable temp = fields.get(n);
		if (index>0 && temp!=null)
		{
			temp = temp.resolve(name.substring(index+1));
		}
		return temp;
	}

}
