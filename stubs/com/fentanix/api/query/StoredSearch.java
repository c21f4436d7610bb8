/*
 * Stand-in for the content server API's stored search, whose presence tells
 * CBRSearchCompatibilityUtil that the API has stored searches.
 */
package com.fentanix.api.query;

/**
 * A search saved on the content server.
 */
public class StoredSearch {
}
