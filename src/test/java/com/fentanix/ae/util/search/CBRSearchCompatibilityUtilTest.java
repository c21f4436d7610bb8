package com.fentanix.ae.util.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentanix.api.constants.CBRSearchType;
import com.fentanix.api.query.SearchScope;
import com.fentanix.wcm.api.Session;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * Tests of CBRSearchCompatibilityUtil against an API version with text search and stored searches.
 */
public class CBRSearchCompatibilityUtilTest {

    /**
     * Text (cascade) search is found.
     */
    @Test
    public void isCascadeSupported() {
        assertTrue(CBRSearchCompatibilityUtil.isCascadeSupported());
    }

    /**
     * Stored searches are found, with SearchScope's fetchRows method.
     */
    @Test
    public void isStoredSearchSupported() {
        assertTrue(CBRSearchCompatibilityUtil.isStoredSearchSupported());
        Method fetchRows = CBRSearchCompatibilityUtil.getFetchRowsMethodForStoredSearch();
        assertEquals(SearchScope.class, fetchRows.getDeclaringClass());
        assertEquals("fetchRows", fetchRows.getName());
    }

    /**
     * A store's CBRSearchType property tells which engine it is enabled for.
     */
    @Test
    public void isObjectStoreEnabled() {
        Session session = new Session();
        session.addObjectStore("TextStore").setPropertyValue(
                CBRSearchCompatibilityUtil.CBRSEARCH_TYPE, CBRSearchType.TEXT_SEARCH_AS_INT);
        session.addObjectStore("VerityStore").setPropertyValue(
                CBRSearchCompatibilityUtil.CBRSEARCH_TYPE, CBRSearchType.VERITY_AS_INT);
        session.addObjectStore("PlainStore");

        assertTrue(CBRSearchCompatibilityUtil.isObjectStoreEnabledForCascade(session, "TextStore"));
        assertFalse(CBRSearchCompatibilityUtil.isObjectStoreEnabledForVerity(session, "TextStore"));
        assertFalse(CBRSearchCompatibilityUtil.isObjectStoreEnabledForCascade(session, "VerityStore"));
        assertTrue(CBRSearchCompatibilityUtil.isObjectStoreEnabledForVerity(session, "VerityStore"));
        assertFalse(CBRSearchCompatibilityUtil.isObjectStoreEnabledForCascade(session, "PlainStore"));
        assertFalse(CBRSearchCompatibilityUtil.isObjectStoreEnabledForVerity(session, "PlainStore"));
    }

    /**
     * The lookup of a store that the session does not reach fails to the caller.
     */
    @Test(expected = IllegalArgumentException.class)
    public void isObjectStoreEnabledForMissingStore() {
        CBRSearchCompatibilityUtil.isObjectStoreEnabledForCascade(new Session(), "MissingStore");
    }
}
