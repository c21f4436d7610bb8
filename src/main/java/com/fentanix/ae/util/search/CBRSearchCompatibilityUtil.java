package com.fentanix.ae.util.search;

import com.fentanix.api.property.PropertyFilter;
import com.fentanix.api.query.SearchScope;
import com.fentanix.util.logging.DebugSeverity;
import com.fentanix.util.logging.Logger;
import com.fentanix.util.logging.LoggerFactory;
import com.fentanix.wcm.api.ObjectFactory;
import com.fentanix.wcm.api.ObjectStore;
import com.fentanix.wcm.api.Session;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Class CBRSearchCompatibilityUtil.
 */
public final class CBRSearchCompatibilityUtil {

    /** Logger for the class. */
    private static final Logger LOGGER = LoggerFactory
            .getInstance(CBRSearchCompatibilityUtil.class);

    /** Name of the CBRSearchType object store property. */
    public static final String CBRSEARCH_TYPE = "CBRSearchType";

    /** The search engine mapping for content based retrieval as TEXT search. */
    private static final Map<String, Boolean> OS_CASCADE_CACHE = new ConcurrentHashMap<String, Boolean>();

    /** The search engine mapping for content based retrieval as VERITY search. */
    private static final Map<String, Boolean> OS_VERITY_CACHE = new ConcurrentHashMap<String, Boolean>();

    /** Flag that needs to be set based on its existence. */
    private static Boolean CASCADE_SUPPORTED;

    /** Flag that needs to be set based on its existence; volatile, so a thread that reads it
     * as true also sees searchScopeClassFetchRows, which is set before it. */
    public static volatile Boolean STORED_SEARCH_SUPPORTED;

    /** The Method for the fetchRows with Stored Search. */
    private static Method searchScopeClassFetchRows;

    /**
     * Instantiates a new CBR search compatibility util.
     */
    private CBRSearchCompatibilityUtil() {
    }

    /**
     * Determines if the Cascade classes and fields are supported in the current
     * API version.
     * 
     * @return true, if is cascade supported
     */
    public static boolean isCascadeSupported() {
        // The probe result is kept for the life of the class; concurrent first callers may each
        // probe, but all store the same answer.
        if (CASCADE_SUPPORTED != null) {
            return CASCADE_SUPPORTED;
        } else {
            // Any exception from the lookups, such as a missing class or field, leaves the flag
            // false from then on.
            try {
                // Attempt to access required classes, throws a
                // ClassNotFoundException if any classes are not available.
                Class.forName("com.fentanix.api.admin.CmTextSearchServer");
                Class.forName("com.fentanix.api.admin.CmTextSearchConfiguration");

                Class<?> cbrSearchType = Class
                        .forName("com.fentanix.api.constants.CBRSearchType");
                // Try to access the required field, throws a NoSuchFieldException.
                cbrSearchType.getDeclaredField("TEXT_SEARCH");
                // Set only after all three classes and the TEXT_SEARCH field were found.
                CASCADE_SUPPORTED = true;
            } catch (Exception e) {
                LOGGER.debug(DebugSeverity.MEDIUM, "Cascade not supported");
                CASCADE_SUPPORTED = false;
            }
        }

        return CASCADE_SUPPORTED;
    }

    /**
     * Determines if the Stored Search classes and method are supported in the current
     * API version.
     * 
     * @return true, if stored search is supported
     */
    public static boolean isStoredSearchSupported() {
        // Any non-null value skips the probe, including one assigned from outside, since the field
        // is public.
        if (STORED_SEARCH_SUPPORTED != null) {
            return STORED_SEARCH_SUPPORTED;
        } else {
            try {
                // Attempt to access required classes, throws a
                // ClassNotFoundException if any classes are not available.
                Class<?> storedSearch = Class
                        .forName("com.fentanix.api.query.StoredSearch");

                // getDeclaredMethod needs the exact parameter list, with boxed Integer and
                // Boolean, and finds the method only if SearchScope itself declares it.
                Class<?> searchParameters = Class
                        .forName("com.fentanix.api.query.SearchTemplateParameters");
                // Try to access the required method, throws a NoSuchMethodException.

                searchScopeClassFetchRows = SearchScope.class.getDeclaredMethod("fetchRows",
                        storedSearch, String.class, searchParameters, Integer.class,
                        PropertyFilter.class, Boolean.class);

                // The method is stored before the flag turns true, so on this path true means
                // searchScopeClassFetchRows is set.
                STORED_SEARCH_SUPPORTED = true;
            } catch (Exception e) {
                LOGGER.debug(DebugSeverity.MEDIUM, "Cascade for stored searches not supported");
                STORED_SEARCH_SUPPORTED = false;
            }
        }

        return STORED_SEARCH_SUPPORTED;
    }

    /**
     * Checks if is object store enabled for cascade.
     * 
     * @param session
     *            The session.
     * @param objectStoreName
     *            The object store name.
     * 
     * @return true, if is object store enabled for cascade
     */
    public static boolean isObjectStoreEnabledForCascade(final Session session,
            final String objectStoreName) {

        // If cascade is not supported, then the object store is not capable of
        // cascade either.
        if (!isCascadeSupported()) {
            return false;
        }

        // Keyed by object store name alone, so the first answer for a name is reused for every
        // session. A null name fails, since ConcurrentHashMap rejects null keys.
        if (OS_CASCADE_CACHE.containsKey(objectStoreName)) {
            return OS_CASCADE_CACHE.get(objectStoreName).booleanValue();
        }

        boolean enabled = false;
        // This call is outside the try: its exceptions reach the caller and nothing is cached.
        final ObjectStore objectStore = ObjectFactory.getObjectStore(objectStoreName, session);

        try {
            // A null or non-Integer property value throws inside the try, so the store is reported
            // and cached as not enabled.
            Integer searchType = (Integer) objectStore.getPropertyValue(CBRSEARCH_TYPE);
            Class<?> cbrSearchType = Class.forName("com.fentanix.api.constants.CBRSearchType");
            Field cascade = cbrSearchType.getDeclaredField("TEXT_SEARCH_AS_INT");
            // The constant is read by reflection, so this class does not need CBRSearchType at run
            // time; the static field takes a null receiver.
            enabled = searchType.intValue() == cascade.getInt(null);
        } catch (Exception e) {
            LOGGER.debug(DebugSeverity.HIGH, "Failed to get the value of TEXT_SEARCH_AS_INT");
        }

        // Failures are cached as false too, so they are not retried for this name.
        OS_CASCADE_CACHE.put(objectStoreName, enabled);
        return enabled;
    }

    /**
     * Checks if is object store enabled for verity.
     * 
     * @param session
     *            The session.
     * @param objectStoreName
     *            The object store name.
     * 
     * @return true, if is object store enabled for verity
     */
    public static boolean isObjectStoreEnabledForVerity(final Session session,
            final String objectStoreName) {

        // If cascade is not supported, the search type property cannot be
        // compared, so verity is not reported either.
        if (!isCascadeSupported()) {
            return false;
        }

        if (OS_VERITY_CACHE.containsKey(objectStoreName)) {
            return OS_VERITY_CACHE.get(objectStoreName).booleanValue();
        }

        boolean enabled = false;
        final ObjectStore objectStore = ObjectFactory.getObjectStore(objectStoreName, session);

        try {
            Integer searchType = (Integer) objectStore.getPropertyValue(CBRSEARCH_TYPE);
            Class<?> cbrSearchType = Class.forName("com.fentanix.api.constants.CBRSearchType");
            Field verity = cbrSearchType.getDeclaredField("VERITY_AS_INT");
            enabled = searchType.intValue() == verity.getInt(null);
        } catch (Exception e) {
            LOGGER.debug(DebugSeverity.HIGH, "Failed to get the value of VERITY_AS_INT");
        }

        OS_VERITY_CACHE.put(objectStoreName, enabled);
        return enabled;
    }


    /**
     * Gets the fetchRows method for StoredSearch support.
     *
     * @return the fetchRows method
     */
    public static Method getFetchRowsMethodForStoredSearch() {
        Method retVal = null;

        // Null when stored search is unsupported; callers must check before invoking it.
        if (isStoredSearchSupported()) {
            retVal = searchScopeClassFetchRows;
        }

        return retVal;
    }

}
