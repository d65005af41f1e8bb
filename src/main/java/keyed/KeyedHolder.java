/*
 * Holder whose value is paired with a key fixed at construction.
 */
package keyed;

import holder.Holder;

public abstract class KeyedHolder<K, T> extends Holder<T> {

    public final K key;

    public KeyedHolder(K _key) {
        key = _key;
    }
}
