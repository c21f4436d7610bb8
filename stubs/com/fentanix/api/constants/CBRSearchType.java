/*
 * Stand-in for the content server API's content-based retrieval search types, as an API version
 * with text (cascade) search: the int values are this stand-in's own.
 */
package com.fentanix.api.constants;

/**
 * The search engine that an object store uses for content-based retrieval.
 */
public final class CBRSearchType {

    /** Verity search, as an int. */
    public static final int VERITY_AS_INT = 1;

    /** Text (cascade) search, as an int. */
    public static final int TEXT_SEARCH_AS_INT = 2;

    /** Text (cascade) search. */
    public static final CBRSearchType TEXT_SEARCH = new CBRSearchType();

    /**
     * Instantiates a search type.
     */
    private CBRSearchType() {
    }
}
