package costo.graph.visitors;

import costo.graph.Variable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Stores the usage of variables in a single expression
 * 
 * it holds lists of used and modified variables + a dependency graph
 * 
 *
 */
public class VariableUsage {

	private HashSet<Variable> modifiedVarlist = new HashSet<Variable>();

	/**
	 * Sets, so repeated use of a variable counts once, by Variable equality.
	 */
	private HashSet<Variable> readVarlist = new HashSet<Variable>();
	
	/**
	 * This hashmap stores variables that may affect others
	 * { modified var -> {read vars} }
	 */
	private HashMap<Variable,HashSet<Variable>> dependencies = new HashMap<Variable, HashSet<Variable>>(); 
	
	/**
	 * constructor
	 */
	public VariableUsage() {}

	/**
	 * constructor
	 * @param modifiedVarlist
	 * @param readVarlist
	 */
	public VariableUsage(HashSet<Variable> modifiedVarlist,
			HashSet<Variable> readVarlist) {
		// Keeps the given sets themselves, so add() later modifies the caller's sets. Null sets
		// would make add() fail.
		this.modifiedVarlist = modifiedVarlist;
		this.readVarlist = readVarlist;
	}

	/**
	 * @return the modifiedVarlist
	 */
	public HashSet<Variable> getModifiedVarlist() {
		return modifiedVarlist;
	}

	/**
	 * @param modifiedVarlist the modifiedVarlist to set
	 */
	public void setModifiedVarlist(HashSet<Variable> modifiedVarlist) {
		this.modifiedVarlist = modifiedVarlist;
	}

	/**
	 * @return the readVarlist
	 */
	public HashSet<Variable> getReadVarlist() {
		return readVarlist;
	}

	/**
	 * @param readVarlist the readVarlist to set
	 */
	public void setReadVarlist(HashSet<Variable> readVarlist) {
		this.readVarlist = readVarlist;
	}

	/**
	 * Add a dependency between two variables
	 * @param modified modified variable
	 * @param read used variable
	 */
	public void addDependency(Variable modified, Variable read) {
		HashSet<Variable> deps = dependencies.get(modified);
		// The modified variable gets an entry even when read is null, recording a write with no
		// source.
		if (deps==null)
			deps = new HashSet<Variable>();
		if (read!=null)
			deps.add(read);
		dependencies.put(modified,deps);
	}
	
	/**
	 * Add a dependency
	 * @param modified
	 * @param read
	 */
	public void addDependencies(Variable modified, HashSet<Variable> read) {
		// read must not be null, since addAll on null throws.
		HashSet<Variable> deps = dependencies.get(modified);
		if (deps==null)
			deps = new HashSet<Variable>();
		deps.addAll(read);
		dependencies.put(modified,deps);
	}
	
	
	/**
	 * Add the variables and dependencies of another usage
	 * @param other the usage to merge into this one
	 */
	public void add(VariableUsage other) {
		// Unions both lists and every dependency set. Entries missing here get a new set, so
		// other's sets are copied, not shared.
		modifiedVarlist.addAll(other.modifiedVarlist);
		readVarlist.addAll(other.readVarlist);
		for (Map.Entry<Variable, HashSet<Variable>> dep : other.dependencies.entrySet()) 
			addDependencies(dep.getKey(), dep.getValue());
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The dependencies are left out of this text.
		return "VariableUsage [modifiedVarlist=" + modifiedVarlist
				+ ", readVarlist=" + readVarlist + "]";
	}

	/**
	 * @return the dependencies
	 */
	public HashMap<Variable, HashSet<Variable>> getDependencies() {
		return dependencies;
	}
	
	
}
