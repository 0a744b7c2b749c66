package net.brirodor.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Iterator over an Enumeration.
 *
 * @param <T> The element type.
 */
public class EnumerationIterator<T> implements Iterator<T> {

  /** The enumeration iterated over. */
  private final Enumeration<T> enumeration;

  /**
   * Creates a new EnumerationIterator.
   *
   * @param pEnumeration The enumeration to iterate over.
   */
  public EnumerationIterator(Enumeration<T> pEnumeration) {
    enumeration = pEnumeration;
  }

  /**
   * Creates an iterator over an enumeration whose element type is not checked.
   *
   * @param <T> The element type assumed.
   * @param pEnumeration The enumeration to iterate over.
   * @return The iterator.
   */
  @SuppressWarnings("unchecked")
  public static <T> EnumerationIterator<T> createUnchecked(Enumeration pEnumeration) {
    return new EnumerationIterator<T>(pEnumeration);
  }

  public boolean hasNext() {
    return enumeration.hasMoreElements();
  }

  public T next() {
    return enumeration.nextElement();
  }

}
