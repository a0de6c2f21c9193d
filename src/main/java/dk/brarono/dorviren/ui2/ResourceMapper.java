/*
 * Wraps a function from an int resource id to a value of type T. map boxes the id and returns
 * whatever that function produces.
 */
package dk.brarono.dorviren.ui2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceMapper<T> {

    private final Function1<Integer, T> mapRes;

    public ResourceMapper(Function1<? super Integer, ? extends T> mapRes) {
        Intrinsics.checkNotNullParameter(mapRes, "mapRes");
        this.mapRes = (Function1<Integer, T>) mapRes;
    }

    public final T map(int i) {
        return (T) this.mapRes.invoke(Integer.valueOf(i));
    }

}
