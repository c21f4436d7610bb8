/*
 * Stand-in for the content server API's search scope, as an API version with stored searches:
 * CBRSearchCompatibilityUtil probes for its fetchRows method. Stored searches run on the content
 * server, which this stand-in does not rebuild, so fetchRows only throws.
 */
package com.fentanix.api.query;

import com.fentanix.api.property.PropertyFilter;

/**
 * The object stores that a search runs against.
 */
public class SearchScope {

    /**
     * Runs a stored search; the stand-in has no content server to run it on.
     *
     * @param storedSearch the stored search
     * @param version the version of the stored search
     * @param parameters the parameter values
     * @param pageSize the page size
     * @param filter the properties to fetch
     * @param continuable whether the result can be paged
     * @return nothing; always throws
     * @throws UnsupportedOperationException always
     */
    public Object fetchRows(final StoredSearch storedSearch, final String version,
            final SearchTemplateParameters parameters, final Integer pageSize,
            final PropertyFilter filter, final Boolean continuable) {
        throw new UnsupportedOperationException("Stored searches run on the content server");
    }
}
