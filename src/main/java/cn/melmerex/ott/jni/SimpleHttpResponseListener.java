/*
 * Fixes, once at construction, the class that HttpRequest parses an answer into.
 */
package cn.melmerex.ott.jni;

import java.lang.reflect.ParameterizedType;

/**
 * A listener whose answer HttpRequest parses into T. T is read from the generic superclass, so
 * listeners are subclasses with a concrete type argument, e.g.
 * new SimpleHttpResponseListener&lt;Foo&gt;() {}. A body that does not parse arrives as onSuccess(null).
 */
public abstract class SimpleHttpResponseListener<T> implements HttpResponseListener2<T> {
    private final Class<T> clz;

    @SuppressWarnings("unchecked")
    public SimpleHttpResponseListener() {
        // Works only for a direct subclass whose argument is a plain class; a deeper subclass, a
        // type variable or an argument such as List<Foo> makes these casts throw.
        this.clz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    Class<T> getResponseClass() {
        return clz;
    }
}
