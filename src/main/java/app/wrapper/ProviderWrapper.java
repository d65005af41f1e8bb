/*
 * Wraps a Provider as a Component, exposing it through a public final field.
 */
package app.wrapper;

import core.Component;
import core.Provider;

public final class ProviderWrapper<T> extends Component<T> {

    public final Provider<T> provider;

    public ProviderWrapper(Provider<T> provider) {
        // Stored as passed; a null provider is accepted without a check.
        this.provider = provider;
    }

}
