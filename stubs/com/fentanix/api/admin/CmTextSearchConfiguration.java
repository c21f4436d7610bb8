/*
 * Stand-in for the content server API's text search configuration class, whose presence tells
 * CBRSearchCompatibilityUtil that the API has text (cascade) search.
 */
package com.fentanix.api.admin;

/**
 * The configuration of text search.
 */
public class CmTextSearchConfiguration {
}
