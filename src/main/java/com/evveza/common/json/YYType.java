package com.evveza.common.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type at runtime: create an anonymous subclass, e.g.
 * {@code new YYType<NewApiResponse<Foo>>() {}.getType()}.
 */
public abstract class YYType<T> {

    private final Type type;

    protected YYType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("YYType needs a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
