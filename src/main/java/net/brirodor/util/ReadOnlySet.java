package net.brirodor.util;

/**
 * A set that can only be read.
 *
 * @param <T> The element type.
 */
public interface ReadOnlySet<T> extends Iterable<T> {
}
