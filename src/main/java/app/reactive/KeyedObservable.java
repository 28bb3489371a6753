package app.reactive;

import io.reactivex.rxjava3.core.l_2;

/**
 * The key is set once at construction and readable within the package.
 */
public abstract class KeyedObservable<K, T> extends l_2<T> {
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }
}
