/*
 * A one-method predicate: matches tells whether one element passes the test, as Query.filter uses
 * it.
 */
package costo.utils.query;

public interface ElementMatcher<T>{
	public boolean matches(T element);
}
