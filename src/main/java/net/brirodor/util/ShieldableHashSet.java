package net.brirodor.util;

import java.util.HashSet;

/**
 * A HashSet that can be handed out as a ReadOnlySet.
 *
 * @param <T> The element type.
 */
public class ShieldableHashSet<T> extends HashSet<T> implements ReadOnlySet<T> {
}
