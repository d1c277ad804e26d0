/*
 * A variable whose type is a component, known first only by its type name and resolved later
 * through a ComponentFactory. Once the type is found, its optional initialization clause is
 * resolved against that component; if it is not found, a loading error is logged.
 */
package costo.graph;

public class ComponentVariable extends VariableData {

	public ComponentVariable(String varName, String typeName, int line, int column) {
		super (varName,typeName,line,column);
	}

	/**
	 * Sets componentType directly but, unlike setComponentType, leaves isLoaded as the superclass
	 * set it.
	 */
	public ComponentVariable(String varName, Component ctype) {
		super (varName,ctype.getName(),0,0);
		componentType=ctype;
	}

	private String tag="";
	private Component componentType;
	private InitializationsClause initialization; 
	Assembly context;


	/**
	 * getComponent parses the type on a cache miss and yields null on a load loop. On success the
	 * initialization is resolved against the component; on failure a LOADING ERROR is logged at
	 * this declaration's line and column in the factory's current file.
	 */
	@Override
	public void loadType(ComponentFactory cf) {
		try {
			
			
			componentType=cf.getComponent(getTypeName());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		isLoaded=componentType!=null;
		
		if (isLoaded && initialization!=null){
			initialization.resolve(this.componentType, cf.getLogger(), cf.getCurrentFile());
		}
		if (!isLoaded)
			cf.getLogger().log("Component "+getTypeName() +" not found ", this,
				"LOADING ERROR", getLine(), getColumn(), cf.getCurrentFile());
	}

	public Component getComponentType() {
		return componentType;
	}

	/**
	 * Marks the variable loaded without resolving its initialization clause, which only loadType
	 * does.
	 */
	public void setComponentType(Component componentType) {
		this.componentType = componentType;
		isLoaded=true;
	}

	public InitializationsClause getInitialization() {
		return initialization;
	}

	public void setInitialization(InitializationsClause initialization) {
		this.initialization = initialization;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Assembly getContext() {
		return context;
	}

	public void setContext(Assembly context) {
		this.context = context;
	}

}
