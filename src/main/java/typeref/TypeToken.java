/*
 * Captures a generic Java type at runtime. It keeps the type returned by $Gson$Types.a, its raw
 * Class and a cached hash. Two tokens are equal when $Gson$Types.equals holds for their types.
 */
package typeref;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final int hash;
    public final Class<? super T> rawType;
    public final Type type;

    public TypeToken() {
        // The no-arg form needs an anonymous subclass, such as new TypeToken<List<String>>() {},
        // so that the superclass is parameterized; a plain new TypeToken() sees Object, which is a
        // Class, and throws.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (!(genericSuperclass instanceof Class)) {
            Type canonical = $Gson$Types.a(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
            this.type = canonical;
            this.rawType = (Class<? super T>) $Gson$Types.getRawType(canonical);
            this.hash = canonical.hashCode();
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

    public TypeToken(Type type) {
        // A null type fails here with NullPointerException before any field is set.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.a(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
}
