/*
 * Stand-in for the content server API's text search server class, whose presence tells
 * CBRSearchCompatibilityUtil that the API has text (cascade) search.
 */
package com.fentanix.api.admin;

/**
 * A text search server.
 */
public class CmTextSearchServer {
}
