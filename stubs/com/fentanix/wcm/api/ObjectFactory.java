/*
 * Stand-in for the content server client API's object factory: finds an object store among
 * those of a Session stand-in.
 */
package com.fentanix.wcm.api;

/**
 * Gets content server objects.
 */
public final class ObjectFactory {

    /**
     * Instantiates nothing; the factory has only static methods.
     */
    private ObjectFactory() {
    }

    /**
     * Gets an object store that a session reaches.
     *
     * @param name the object store name
     * @param session the session
     * @return the object store
     * @throws IllegalArgumentException when the session does not reach a store of that name
     */
    public static ObjectStore getObjectStore(final String name, final Session session) {
        ObjectStore objectStore = session.getObjectStore(name);
        if (objectStore == null) {
            throw new IllegalArgumentException("No object store named " + name);
        }
        return objectStore;
    }
}
