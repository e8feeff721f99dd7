package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import types.TypeUtils;

/**
 * Represents a generic type {@code T}.
 */
public class TypeToken<T> {

    /**
     * Canonical form of the type argument; equality and the hash are both taken from it.
     */
    public final Type type;

    /**
     * The raw (non-generic) type for this type.
     */
    public final Class<? super T> rawType;
    /**
     * Computed once in the constructor from the canonical type, so hashCode never recomputes it.
     */
    public final int hash;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter.
     *
     * <p>Clients create an empty anonymous subclass. Doing so embeds the type
     * parameter in the anonymous class's type hierarchy so we can reconstitute it
     * at runtime despite erasure.
     *
     * <p>For example, {@code new TypeToken<List<String>>() {}}.
     */
    @SuppressWarnings("unchecked")
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // An anonymous subclass written without a type argument has a plain Class as superclass,
        // leaving no argument to read back.
        if(superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Index 0 is the argument given for T.
        this.type = TypeUtils.canonicalize(((ParameterizedType)superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(type);
        this.hash = type.hashCode();
    }

    /** Constructs a type literal manually. */
    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        this.type = TypeUtils.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean equals(Object o) {
        // Only the canonical types are compared; rawType and hash both follow from type.
        return o instanceof TypeToken<?>
                && TypeUtils.equals(type, ((TypeToken<T>)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override public final String toString() {
        return TypeUtils.typeToString(type);
    }
}
