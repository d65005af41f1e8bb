package holder;

/**
 * Base of the holders of values of type T (KeyedHolder adds a key).
 */
public abstract class Holder<T> {
}
