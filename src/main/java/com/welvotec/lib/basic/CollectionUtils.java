/*
 * Offers a null-tolerant emptiness test and de-duplication of lists that keeps order.
 */
package com.welvotec.lib.basic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollectionUtils {
	public static boolean isEmpty(Collection<? extends Object> collection) {
		return collection == null || collection.isEmpty() || collection.size() <= 0;
	}

	public static List removeDuplicateWithOrder(List list) {
		Set set = new HashSet();
		List newList = new ArrayList();
		for (Iterator iter = list.iterator(); iter.hasNext(); ) {
			Object element = iter.next();
			// HashSet.add returns false for an element already seen, so first occurrences win: [a,
			// b, a, c] gives [a, b, c].
			if (set.add(element))
				newList.add(element);
		}
		return newList;
	}
}
