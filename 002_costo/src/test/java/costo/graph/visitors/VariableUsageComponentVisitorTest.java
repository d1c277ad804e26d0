/*
 * Loads the Account component of the bank spec, runs a VariableUsageComponentVisitor over it, and
 * checks the VariableUsage that each service then holds under the "variablevisit" property. For
 * deposit, guard variable a counts as read, and assigned variables bal and ops as both read and
 * modified.
 */
package costo.graph.visitors;

import static org.junit.Assert.assertEquals;

import java.util.Collection;
import java.util.TreeSet;

import org.junit.Test;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.Variable;

/**
 * Read and modified variables of each service of a loaded component, guards included.
 */
public class VariableUsageComponentVisitorTest {

	/**
	 * Sorted names collapse duplicates and ignore the collection's order, so comparing plain
	 * strings is enough; an empty collection gives "[]".
	 */
	private static String names(Collection<Variable> vars) {
		TreeSet<String> names = new TreeSet<String>();
		for (Variable v : vars)
			names.add(v.getName());
		return names.toString();
	}

	@Test
	public void collectsReadAndModifiedVariablesPerService() {
		Component acc = new ComponentFactory("test", "spec/bank/").getComponent("Account");
		acc.accept(new VariableUsageComponentVisitor(acc));
		// The cast assumes the visitor stored a VariableUsage here; if the property is missing,
		// the lookups below throw a NullPointerException.
		VariableUsage deposit = (VariableUsage) acc.getService("deposit").getProperty("variablevisit");
		assertEquals("[a, bal, ops]", names(deposit.getReadVarlist()));
		assertEquals("[bal, ops]", names(deposit.getModifiedVarlist()));
		VariableUsage balance = (VariableUsage) acc.getService("balance").getProperty("variablevisit");
		assertEquals("[bal]", names(balance.getReadVarlist()));
		// balance only reads bal, so its modified list prints as "[]".
		assertEquals("[]", names(balance.getModifiedVarlist()));
	}
}
