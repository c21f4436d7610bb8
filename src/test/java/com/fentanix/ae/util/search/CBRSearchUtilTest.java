package com.fentanix.ae.util.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

/**
 * Tests of CBRSearchUtil.
 */
public class CBRSearchUtilTest {

    /**
     * Text search and Verity escape their own special characters; single quotes are doubled
     * after the backslash that escapes them.
     */
    @Test
    public void escapeSpecialChars() {
        assertEquals("a\\'b\\-c,", CBRSearchUtil.escapeSpecialChars("a'b-c,", false, true, true));
        assertEquals("a\\'b-c\\,", CBRSearchUtil.escapeSpecialChars("a'b-c,", false, true, false));
        assertEquals("a\\''b", CBRSearchUtil.escapeSpecialChars("a'b", true, true, true));
        assertEquals("it''s (x)", CBRSearchUtil.escapeSingleQuotes("it's (x)"));
    }

    /**
     * Reserved words match whole words in any case and are quoted, with escaped quotes on request.
     */
    @Test
    public void reservedWords() {
        assertTrue(CBRSearchUtil.isContentReservedWord("and"));
        assertFalse(CBRSearchUtil.isContentReservedWord("andy"));
        assertEquals("cats \"and\" dogs \"OR\" (AND",
                CBRSearchUtil.quoteContentReservedWords("cats  and\tdogs OR (AND", false));
        assertEquals("a \\\"&&\\\" b", CBRSearchUtil.quoteContentReservedWords("a && b", true));
    }

    /**
     * One flag escapes and quotes; "!" marks the next word or phrase, and stands alone at the end.
     */
    @Test
    public void tokenizeCbrCriteria() throws Exception {
        String criteria = "full-text ! x \"a and b\" ! \"p q\" y.z \"  \" !";
        assertEquals(Arrays.asList("full\\-text", "\\!x", "\"a \\\"and\\\" b\"", "\\!\"p q\"", "y",
                "z", "\\!"), CBRSearchUtil.tokenizeCbrCriteria(criteria, true, true));
        assertEquals(Arrays.asList("full-text", "!x", "\"a and b\"", "!\"p q\"", "y", "z", "!"),
                CBRSearchUtil.tokenizeCbrCriteria(criteria, true, false));
    }

    /**
     * Reserved words are quoted after escaping, so escaped ones are no longer reserved.
     */
    @Test
    public void tokenizeEscapesBeforeQuoting() throws Exception {
        assertEquals(Arrays.asList("a", "\"&&\"", "\"AND\""),
                CBRSearchUtil.tokenizeCbrCriteria("a && AND", true, false, true));
        assertEquals(Arrays.asList("a", "\\&\\&", "\"AND\""),
                CBRSearchUtil.tokenizeCbrCriteria("a && AND", true, true, true));
    }

    /**
     * A lone "*" is escaped for text search; Verity wildcard words lose their "}".
     */
    @Test
    public void tokenizeWildcards() throws Exception {
        assertEquals(Arrays.asList("\\*", "ab*\\}"),
                CBRSearchUtil.tokenizeCbrCriteria("* ab*}", true, true));
        assertEquals(Arrays.asList("*", "ab*", "c?", "d}"),
                CBRSearchUtil.tokenizeCbrCriteria("* ab*} c?} d}", false, true));
    }

    /**
     * Tokens are lowercased and joined by the operator, or quoted one by one for exact words.
     */
    @Test
    public void getTextQuery() throws Exception {
        assertEquals("contains(*, 'budget OR report')",
                CBRSearchUtil.getTextQuery("Budget Report", "or", 0, false, Locale.ROOT));
        assertEquals("contains(*, '\"Budget\" AND \"Big Report\"')",
                CBRSearchUtil.getTextQuery("Budget \"Big Report\"", "and", 0, true, Locale.ROOT));
    }

    /**
     * Near quotes the whole query with the default proximity when no range is given.
     */
    @Test
    public void getTextQueryNear() throws Exception {
        assertEquals("contains(*, '\"Budget Report\"~1024')",
                CBRSearchUtil.getTextQuery("Budget Report", "near", 0, true, Locale.ROOT));
        assertEquals("contains(*, '\"budget report\"~5')",
                CBRSearchUtil.getTextQuery("Budget Report", "NEAR", 5, false, Locale.ROOT));
    }

    /**
     * A prohibited phrase loses its "!" and a prohibited word keeps it; criteria that give no token
     * are used whole.
     */
    @Test
    public void queriesOfProhibitedAndNoTokens() throws Exception {
        assertEquals("contains(*, '\\!x AND \"p q\"')",
                CBRSearchUtil.getTextQuery("!x !\"p q\"", "and", 0, false, Locale.ROOT));
        assertEquals("contains(*, '<and> (\\!x, \"p q\", \\!)')",
                CBRSearchUtil.getVerityQuery("!x !\"p q\" !", "and", 0, false, false, Locale.ROOT));
        assertEquals("contains(*, '. .')",
                CBRSearchUtil.getTextQuery(". .", "and", 0, false, Locale.ROOT));
        assertEquals("contains(*, '<and> (. .)')",
                CBRSearchUtil.getVerityQuery(". .", "and", 0, false, false, Locale.ROOT));
    }

    /**
     * Wildcard words take Many, quoted ones too without their quotes; exact words are quoted, and
     * take Case when case-sensitive.
     */
    @Test
    public void getVerityQuery() throws Exception {
        String criteria = "Budget rep* \"ab?\" \"Big Report\"";
        assertEquals("contains(*, '<and> (budget, <Many> rep*, <Many> ab?, \"big report\")')",
                CBRSearchUtil.getVerityQuery(criteria, "and", 0, false, false, Locale.ROOT));
        assertEquals("contains(*, '<or> (<Case> \"Budget\", <Many> rep*, <Many> ab?, "
                + "<Case> \"Big Report\")')",
                CBRSearchUtil.getVerityQuery(criteria, "or", 0, true, true, Locale.ROOT));
        assertEquals("contains(*, '<or> (\"budget\", <Many> rep*, <Many> ab?, \"big report\")')",
                CBRSearchUtil.getVerityQuery(criteria, "or", 0, true, false, Locale.ROOT));
    }

    /**
     * Near takes a positive range only, and no default.
     */
    @Test
    public void getVerityQueryNear() throws Exception {
        assertEquals("contains(*, '<near/5> (a, b)')",
                CBRSearchUtil.getVerityQuery("a b", "near", 5, false, false, Locale.ROOT));
        assertEquals("contains(*, '<near> (a, b)')",
                CBRSearchUtil.getVerityQuery("a b", "near", 0, false, false, Locale.ROOT));
    }
}
