/*
 * Reorders a list in place so that its elements spread outward from the middle, alternating left
 * and right.
 */
package com.valbevel.android.ui.views.tags;

import java.util.List;
import java.util.ListIterator;

final class SortUtil {

  private SortUtil() {
    throw new AssertionError();
  }

  // Even-indexed items fill from the middle leftwards, odd-indexed items from the middle rightwards.
  public static <T> void symmetricSort(final List<T> target) {
    T [] temp = (T[]) new Object[target.size()];
    for (int i = 0; i < target.size(); ++i) {
      // For five elements e0 to e4, the result is e4, e2, e0, e1, e3. For four elements, it is e2,
      // e0, e1, e3.
      if (i%2==0) {temp[(target.size()-i)/2+(target.size()%2-1)] = target.get(i);}
      else {temp[(target.size()+i)/2] = target.get(i);}

    }

    int i = 0;
    final ListIterator<T> it = target.listIterator();
    while (it.hasNext()) {
      it.next();
      it.set(temp[i++]);
    }
  }

}
