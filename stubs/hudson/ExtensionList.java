// Stand-in for Jenkins core, which no registry reachable here serves: see README.
package hudson;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import jenkins.model.Jenkins;

/**
 * Looks up the extensions of the current Jenkins.
 */
public final class ExtensionList {

    /** the extensions made so far, kept per Jenkins instance. */
    private static final Map<Jenkins, Map<Class<?>, Object>> INSTANCES = new WeakHashMap<>();

    private ExtensionList() {
    }

    /**
     * The one instance of the extension in the current Jenkins, made with its no-argument
     * constructor at the first lookup.
     */
    public static <T> T lookupSingleton(Class<T> type) {
        Jenkins jenkins = Jenkins.get();
        synchronized (INSTANCES) {
            Map<Class<?>, Object> made = INSTANCES.computeIfAbsent(jenkins, j -> new HashMap<>());
            Object instance = made.get(type);
            if (instance == null) {
                try {
                    // Any class with a no-argument constructor is made here. Jenkins returns only
                    // a discovered extension and throws unless there is exactly one.
                    instance = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make the extension " + type.getName(), e);
                }
                made.put(type, instance);
            }
            return type.cast(instance);
        }
    }
}
