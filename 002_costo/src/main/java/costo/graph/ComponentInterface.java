/*
 * Holds a component's interface as four lists of names: provided, required, config and autorun. It
 * prints them as text or as XML through Spec.listToString, which takes an opening, a separator and
 * a closing string, and it answers whether a name belongs to the provided or required side.
 */
package costo.graph;

import java.util.ArrayList;
import java.util.HashMap;

public class ComponentInterface extends KmlStructuralElement {

	private ArrayList<String> provided;
	private ArrayList<String> required;
	private ArrayList<String> config;
	private ArrayList<String> autorun;
	
	public ComponentInterface (){
		provided = new ArrayList<String>();
		required = new ArrayList<String>();
		config = new ArrayList<String>();
		autorun = new ArrayList<String>();
	}
	
	/**
	 * Each list is taken from the map under "provides", "requires", "config" or "autorun"; a
	 * missing key leaves that list null, and toString treats that like an empty list, while
	 * isDirectlyAccessible and shallowCopy need the lists they read to be non-null.
	 */
	public ComponentInterface (HashMap<String,ArrayList<String>> map){
		provided=map.get("provides");
		required=map.get("requires");
		config=map.get("config");
		autorun=map.get("autorun");
	}

	/**
	 * A null or empty list prints as a commented "#name: {}" line, so each of the four headings
	 * appears once whatever the contents.
	 */
	@Override
	public String toString (){
		String s = "INTERFACE\n";
		if (provided!=null && !provided.isEmpty())
			s+="  provides : "+Spec.listToString(provided,"{",", ","}")+"\n";
		else
			s+="  #provides: {}\n";
		if (required!=null && !required.isEmpty())
			s+="  requires : "+Spec.listToString(required,"{",", ","}")+"\n";
		else
			s+="  #requires: {}\n";
		if (config!=null && !this.config.isEmpty())
			s+="  config : "+Spec.listToString(config,"{",", ","}")+"\n";
		else
			s+="  #config: {}\n";
		if (autorun!=null && !autorun.isEmpty())
			s+="  autorun : "+Spec.listToString(autorun,"{",", ","}")+"\n";
		else
			s+="  #autorun: {}\n";
		return s;
	}

	/**
	 * config and autorun stay null when this constructor is used.
	 */
	public ComponentInterface(ArrayList<String> provided, ArrayList<String> required) {
		this.provided = provided;
		this.required = required;
	}

	public void setRequired(ArrayList<String> required) {
		this.required = required;
	}

	public ArrayList<String> getRequired() {
		return required;
	}

	public void setProvided(ArrayList<String> provided) {
		this.provided = provided;
	}

	public ArrayList<String> getProvided() {
		return provided;
	}

	/**
	 * Only provided and required are written; config and autorun do not appear in the XML form,
	 * and a null list is skipped entirely.
	 */
	public String toStringXML() {
		String s = "<INTERFACE>\n";
		if (provided != null)
			s += Spec.listToString(provided,
					"<provided><servicename=\"", "\"/>\n<servicename=\"",
					"\"/>\n</provided>")
					+ "\n";
		if (required != null)
			s += Spec.listToString(required,
					"<required><servicename=\"", "\"/>\n<servicename=\"",
					"\"/>\n</required>")
					+ "\n";
		return s + "</INTERFACE>\n";

	}

	/**
	 * A name counts only if it is in provided or required; names that appear only in config or
	 * autorun give false.
	 */
	public boolean isDirectlyAccessible(String name) {
		if (provided.contains(name))
			return true;
		if (required.contains(name))
			return true;

		return false;
	}

	public ArrayList<String> getConfig() {
		return config;
	}

	public void setConfig(ArrayList<String> config) {
		this.config = config;
	}

	public ArrayList<String> getAutorun() {
		return autorun;
	}

	public void setAutorun(ArrayList<String> autorun) {
		this.autorun = autorun;
	}

	/**
	 * Each of the four lists is cloned, so adding to or removing from the copy's lists leaves this
	 * interface unchanged, while the String elements themselves are shared.
	 */
	public ComponentInterface shallowCopy() {
		ComponentInterface copy = new ComponentInterface();
		copy.provided = (ArrayList<String>) this.getProvided().clone();
		copy.required = (ArrayList<String>) this.getRequired().clone();
		copy.config = (ArrayList<String>) this.getConfig().clone();
		copy.autorun = (ArrayList<String>) this.getAutorun().clone();
		return copy;
	}

}
