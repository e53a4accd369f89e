package com.torvivo.commom.http.callback;

import java.lang.reflect.Type;

/**
 *
 * 方便获取 abstracts 中得 type 类型的转换
 *
 */
public interface IType<T> {
    /**
     * Returns the reflected Type that implementations resolve for T.
     */
    Type getType();
}
