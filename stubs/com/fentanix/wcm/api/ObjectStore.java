/*
 * Stand-in for the content server client API's object store: an in-memory store of property
 * values by name.
 */
package com.fentanix.wcm.api;

import java.util.HashMap;
import java.util.Map;

/**
 * An object store and its property values.
 */
public class ObjectStore {

    /** The property values by property name. */
    private final Map<String, Object> propertyValues = new HashMap<String, Object>();

    /**
     * Gets the value of a property.
     *
     * @param name the property name
     * @return the value, or null when the store has none
     */
    public Object getPropertyValue(final String name) {
        return propertyValues.get(name);
    }

    /**
     * Sets the value of a property.
     *
     * @param name the property name
     * @param value the value
     */
    public void setPropertyValue(final String name, final Object value) {
        propertyValues.put(name, value);
    }
}
