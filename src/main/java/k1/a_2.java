/*
 * Keeps one process-wide instance that builds objects on request and caches each result by class.
 * b creates that instance lazily and holds only the application context. a creates the requested
 * class with its no-argument constructor, builds every uncached class listed by that object's a()
 * first, then caches the result of its b(context). Lock e is held the whole time, and recursion
 * reenters it on the same thread.
 */
package k1;

import android.content.Context;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class a_2 {
    public static volatile a_2 d;
    public static final Object e = new Object();
    public final Context c;
    public final Set<Class<? extends b_2<?>>> b;
    public final Map<Class<?>, Object> a;

    // Creates the component for the given class after its dependencies; the set tracks classes in progress to detect cycles.
    public <T> T a(Class<? extends b_2<?>> cls, Set<Class<?>> set) {
        Object obj;
        synchronized (e) {
            boolean tracing = l1.a_2.a();
            try {
                if (tracing) {
                    Trace.beginSection(cls.getSimpleName());
                }
                // A class already in the set is still being built further up the recursion, e.g. A
                // needs B and B needs A: a(A) adds A, a(B) adds B, then a(A) finds A here and
                // throws.
                if (set.contains(cls)) {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
                }
                if (!this.a.containsKey(cls)) {
                    set.add(cls);
                    try {
                        b_2<?> initializer = (b_2<?>) cls.getDeclaredConstructor().newInstance();
                        List dependencies = initializer.a();
                        if (!dependencies.isEmpty()) {
                            for (Class dependency : (List<Class>) dependencies) {
                                if (!this.a.containsKey(dependency)) {
                                    a(dependency, set);
                                }
                            }
                        }
                        obj = initializer.b(this.c);
                        set.remove(cls);
                        this.a.put(cls, obj);
                    } catch (Throwable th) {
                        // Any failure, including a cycle found in a nested call, reaches the
                        // caller wrapped in c_2.
                        throw new c_2(th);
                    }
                } else {
                    obj = this.a.get(cls);
                }
            } finally {
                Trace.endSection();
            }
        }
        return (T) obj;
    }

    public a_2(Context context) {
        this.c = context.getApplicationContext();
        this.b = new HashSet<>();
        this.a = new HashMap<>();
    }

    public static a_2 b(Context context) {
        // Double-checked locking on the same lock that a uses; d is volatile so the unlocked read
        // sees a fully built instance.
        if (d == null) {
            synchronized (e) {
                if (d == null) {
                    d = new a_2(context);
                }
            }
        }
        return d;
    }
}
