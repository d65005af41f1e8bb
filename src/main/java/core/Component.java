package core;

/**
 * Base of the components that hand out values of type T (ProviderWrapper wraps a Provider in one).
 */
public class Component<T> {
}
