package costo.graph.types;

/**
 * A special type which is not encoded in messages for example:
 * &lt;&lt;x=5&gt;&gt;mypredefinedservice() where x contents 5 will not appear in traces
 *
 */
public class PrimitiveType extends CostoType {
	public PrimitiveType() {
		this("");
	}
	
	public PrimitiveType(String name) {
		super(name);
		// Marks values of this type as left out of synthesized messages.
		setPrimitive(true);
	}
	
}
