package com.fentanix.ae.util.search;

/**
 * The Class CBRSearchTerm.
 */
public class CBRSearchTerm {

    /** The value. */
    private String value;

    /** The is phrase. */
    private boolean isPhrase = false;

    /** The prohibited. */
    private boolean prohibited = false;

    /**
     * Instantiates a new CBR search term.
     * 
     * @param value
     *            the value
     * @param isPhrase
     *            the is phrase
     * @param prohibited
     *            the prohibited
     */
    public CBRSearchTerm(final String value, final boolean isPhrase, final boolean prohibited) {
        // A null value becomes empty, so getValue never returns null.
        this.value = value != null ? value : "";
        this.isPhrase = isPhrase;
        this.prohibited = prohibited;
    }

    /**
     * Gets the value.
     * 
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Checks if is phrase.
     * 
     * @return true, if is phrase
     */
    public boolean isPhrase() {
        return isPhrase;
    }

    /**
     * Checks if is prohibited.
     * 
     * @return true, if is prohibited
     */
    public boolean isProhibited() {
        return prohibited;
    }

    /**
     * Parses the given cbr term string and builds the search term object.
     * 
     * @param str
     *            the str
     * @return the cBR search term
     */
    public static CBRSearchTerm fromString(final String str) {
        // Input is trimmed first. A one-character string gets no flags, so a lone "!" or quote
        // stays the value. "!\"a b\"" gives value a b, marked as phrase and prohibited.
        String value = str != null ? str.trim() : "";
        boolean isPhrase = false;
        boolean prohibited = false;

        if (value.length() > 1) {
            if (value.charAt(0) == CBRSearchUtil.NOT_CHAR) {
                prohibited = true;
                value = value.substring(1);
            }

            // Checked again after dropping "!", so "!\"" leaves a lone quote as a plain prohibited
            // value.
            isPhrase = value.length() > 1 && value.charAt(0) == CBRSearchUtil.QUOTE_CHAR
                    && value.charAt(value.length() - 1) == CBRSearchUtil.QUOTE_CHAR;

            if (isPhrase) {
                value = value.substring(1, value.length() - 1);
            }
        }

        return new CBRSearchTerm(value, isPhrase, prohibited);
    }

    /**
     * To string.
     * 
     * @return the string
     */
    @Override
    public String toString() {
        // Quotes go on first and "!" goes outside them, mirroring fromString.
        String result = value;

        if (isPhrase) {
            result = CBRSearchUtil.QUOTE_CHAR + result + CBRSearchUtil.QUOTE_CHAR;
        }

        if (prohibited) {
            result = CBRSearchUtil.NOT_CHAR + result;
        }

        return result;
    }
}
