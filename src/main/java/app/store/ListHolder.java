/*
 * Generic class whose no-argument constructor delegates to the capacity constructor with 10.
 */
package app.store;

import java.util.ArrayList;
import java.util.Collections;

public class ListHolder<T> {

  public ListHolder() {
    this(10);
  }

  public ListHolder(int capacity) {
    Collections.synchronizedList(new ArrayList<T>());
  }


}
