/*
 * Stand-in for the content server client API's session: holds, by name, the in-memory object
 * stores that it reaches.
 */
package com.fentanix.wcm.api;

import java.util.HashMap;
import java.util.Map;

/**
 * A session with the content server.
 */
public class Session {

    /** The object stores that the session reaches, by name. */
    private final Map<String, ObjectStore> objectStores = new HashMap<String, ObjectStore>();

    /**
     * Adds an empty object store that the session reaches.
     *
     * @param name the object store name
     * @return the new object store
     */
    public ObjectStore addObjectStore(final String name) {
        ObjectStore objectStore = new ObjectStore();
        objectStores.put(name, objectStore);
        return objectStore;
    }

    /**
     * Gets an object store that the session reaches.
     *
     * @param name the object store name
     * @return the object store, or null when the session does not reach it
     */
    ObjectStore getObjectStore(final String name) {
        return objectStores.get(name);
    }
}
