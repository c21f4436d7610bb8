package com.fentanix.ae.util.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Tests of CBRSearchTerm.
 */
public class CBRSearchTermTest {

    /**
     * A word, a phrase and a prohibited phrase are parsed and written back.
     */
    @Test
    public void fromStringAndToString() {
        CBRSearchTerm word = CBRSearchTerm.fromString(" budget ");
        assertEquals("budget", word.getValue());
        assertFalse(word.isPhrase() || word.isProhibited());
        assertEquals("budget", word.toString());

        CBRSearchTerm phrase = CBRSearchTerm.fromString("\"draft copy\"");
        assertEquals("draft copy", phrase.getValue());
        assertTrue(phrase.isPhrase() && !phrase.isProhibited());
        assertEquals("\"draft copy\"", phrase.toString());

        CBRSearchTerm prohibited = CBRSearchTerm.fromString("!\"draft copy\"");
        assertEquals("draft copy", prohibited.getValue());
        assertTrue(prohibited.isPhrase() && prohibited.isProhibited());
        assertEquals("!\"draft copy\"", prohibited.toString());
    }

    /**
     * A lone "!" stays the value, a lone quote after "!" is no phrase, and null gives "".
     */
    @Test
    public void shortTerms() {
        CBRSearchTerm not = CBRSearchTerm.fromString("!");
        assertEquals("!", not.getValue());
        assertFalse(not.isProhibited());

        CBRSearchTerm quote = CBRSearchTerm.fromString("!\"");
        assertEquals("\"", quote.getValue());
        assertTrue(quote.isProhibited() && !quote.isPhrase());

        assertEquals("", CBRSearchTerm.fromString(null).getValue());
    }
}
