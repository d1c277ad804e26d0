/*
 * Copies each element of coll that the matcher accepts into a new ArrayList, keeping iteration
 * order.
 */
package costo.utils.query;

import java.util.ArrayList;
import java.util.Collection;

public class Query {
	public static<T> Collection<T> filter(Collection<T> coll, ElementMatcher<T> matcher){
		ArrayList<T> list = new ArrayList<T>();
		for (T elem: coll) {
			if (matcher.matches(elem)){
				list.add(elem);
			}
		}
		return list;
	}
}
