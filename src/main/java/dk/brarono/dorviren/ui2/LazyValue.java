/*
 * Wraps a resolver function so that a resource id's value is looked up only when `get` is called.
 */
package dk.brarono.dorviren.ui2;

import kotlin.jvm.functions.Function1;

/**
 * Resolves a resource id to its value when asked, through the resolver it was made with.
 */
public final class LazyValue<T> {
    private final Function1<Integer, T> resolver;

    public LazyValue(Function1<Integer, T> resolver) {
        this.resolver = resolver;
    }

    /**
     * There is no caching: each call runs the resolver again.
     */
    public T get(int id) {
        return resolver.invoke(id);
    }
}
