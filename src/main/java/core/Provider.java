package core;

/**
 * A source of values of type T, as ProviderWrapper holds it.
 */
public interface Provider<T> {
}
