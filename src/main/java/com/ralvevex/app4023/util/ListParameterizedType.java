package com.ralvevex.app4023.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * The type List&lt;T&gt; for a given element class, which erasure hides at run time. Gson reads a
 * JSON array into a list of T with it.
 */
public class ListParameterizedType<T> implements ParameterizedType {

    private final Class<T> mElementType;

    public ListParameterizedType(Class<T> elementType) {
        mElementType = elementType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{mElementType};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) other;
        return that.getOwnerType() == null && List.class.equals(that.getRawType())
                && Arrays.equals(getActualTypeArguments(), that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getActualTypeArguments()) ^ List.class.hashCode();
    }

    @Override
    public String toString() {
        return List.class.getName() + "<" + mElementType.getName() + ">";
    }
}
