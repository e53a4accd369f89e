/*
 * Reflection helpers that read the generic arguments a subclass declares, used to learn callback
 * and proxy reply types.
 */
package com.torvivo.commom.http.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Null checks and the generic types that callbacks and proxies declare.
 */
public class Utils {
    /**
     * Returns its argument, so the check can wrap an expression inline.
     */
    public static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    /** The first type argument given to the nearest generic superclass of cls (Object if none). */
    public static Type findNeedType(Class<?> cls) {
        // Walks up superclasses, not interfaces. For B extends A, where A extends
        // CallBack<List<X>>, B yields List<X>.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    /** {@link #findNeedType} without its own type arguments. */
    public static Type findRawType(Class<?> cls) {
        Type type = findNeedType(cls);
        // List<X> gives List, and a plain class comes back unchanged.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
    }

    /** The class a type stands for: a parameterized type's raw class, a type variable's bound at index. */
    public static Class<?> getClass(Type type, int index) {
        if (type instanceof ParameterizedType) {
            return getClass(((ParameterizedType) type).getRawType(), index);
        } else if (type instanceof TypeVariable) {
            // index picks among the variable's bounds and must be below their count; the chosen
            // bound is resolved again at index 0. Wildcard and array types fall through to Object.
            return getClass(((TypeVariable<?>) type).getBounds()[index], 0);
        } else if (type instanceof Class) {
            return (Class<?>) type;
        }
        return Object.class;
    }
}
