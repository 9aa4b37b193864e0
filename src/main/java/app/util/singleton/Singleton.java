/*
 * Keeps one lazily created instance per subclass. Each instance is made by reflection through its
 * no-argument constructor and cached in a map keyed by class. getInstance locks on
 * Singleton.class, so two threads asking for the same class get the same object.
 */
package app.util.singleton;

import java.util.HashMap;
import java.util.Map;

    public abstract class Singleton {

        /**
         * The cache key is the exact class passed, so a subclass and its parent get separate
         * instances. Callers must cast the result back to their type.
         */
        public static synchronized <E extends Singleton> Singleton getInstance(Class<E> instance) {
            if (CacheHolder.instances().containsKey(instance)) {
                return (Singleton) CacheHolder.instances().get(instance);
            } else {
                // On a reflective failure, the stack trace is printed and null is returned without
                // caching, so the next call tries again. Class.newInstance also lets any exception
                // thrown by the constructor escape unchecked.
                Singleton newInstance = null;
                try {
                    newInstance = instance.newInstance();
                    CacheHolder.instances().put(instance, newInstance);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                return newInstance;
            }
        }

        public static final class CacheHolder {

            /**
             * This public HashMap is guarded only by the lock in getInstance, so code that touches
             * it directly bypasses that lock.
             */
            public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<>();

            /**
             * Returns a raw Map, so values come back as Object, which is why getInstance casts
             * them.
             */
            public static Map instances() {
                return instances;
            }
        }


    }
