/*
 * Stand-in for the content server API's search template parameters, whose presence tells
 * CBRSearchCompatibilityUtil that the API has stored searches.
 */
package com.fentanix.api.query;

/**
 * The values that a stored search is run with.
 */
public class SearchTemplateParameters {
}
