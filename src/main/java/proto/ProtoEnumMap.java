package proto;

/**
 * Marks the map from numbers to the values of the enum T (its converters have no members of their own).
 */
public interface ProtoEnumMap<T> {
}
