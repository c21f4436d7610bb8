/*
 * Stand-in for the content server API's property filter, which CBRSearchCompatibilityUtil
 * names only as a parameter type of SearchScope.fetchRows.
 */
package com.fentanix.api.property;

/**
 * Selects the properties that a fetch returns.
 */
public class PropertyFilter {
}
