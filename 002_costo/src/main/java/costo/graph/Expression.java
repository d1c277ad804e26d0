package costo.graph;

/**
 * Named integer value. The no-argument constructor leaves name null and intvalue 0.
 */
public class Expression {

	private String name;
	private int intvalue;

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return value
	 */
	public int getIntvalue() {
		return intvalue;
	}

	/**
	 * @param value The intvalue to set.
	 */
	public void setIntvalue(int value) {
		this.intvalue = value;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Constructor for expression with one arg.
	 * 
	 * @param name
	 * 
	 */

	public Expression(String name) {
		this.name = name;
	}
	
	/**
	 * Constructor for expression with no args.
	 * 
	 * 
	 */

	public Expression() {
		
	}
}
