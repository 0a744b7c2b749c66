package net.brirodor.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list that can only be read.
 *
 * @param <T> The element type.
 */
public final class ReadOnlyList<T> {

  /** The elements. */
  private final List<T> elements;

  /**
   * Creates a new ReadOnlyList holding a copy of the given elements.
   *
   * @param pElements The elements, in order.
   */
  public ReadOnlyList(List<T> pElements) {
    elements = Collections.unmodifiableList(new ArrayList<T>(pElements));
  }

  /**
   * Returns the elements for iterating over them in order.
   *
   * @return The elements.
   */
  public Iterable<T> iterable() {
    return elements;
  }

}
