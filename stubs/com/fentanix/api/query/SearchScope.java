/*
 * Stand-in for the content server API's search scope, which CBRSearchCompatibilityUtil
 * probes for its fetchRows method.
 */
package com.fentanix.api.query;

/**
 * The object stores that a search runs against.
 */
public class SearchScope {
}
