package com.fentanix.ae.util.search;

import com.fentanix.util.logging.DebugSeverity;
import com.fentanix.util.logging.Logger;
import com.fentanix.util.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The Class CBRSearchUtil.
 */
public class CBRSearchUtil { 

    /** The Constant VERITY_KW_CASE. */
    public static final String VERITY_KW_CASE = "<Case>";

    /** The Constant VERITY_KW_MANY. */
    public static final String VERITY_KW_MANY = "<Many>";

    /** The Constant OPER_NEAR. */
    public static final String OPER_NEAR = "near";

    /** The Constant NOT_CHAR. */
    public static final char NOT_CHAR = '!';

    /** The Constant QUESTION_MARK. */
    public static final char QUESTION_MARK = '?';

    /** The Constant QUOTE_CHAR. */
    public static final char QUOTE_CHAR = '"';

    /** The Constant WILDCARD_CHAR. */
    public static final char WILDCARD_CHAR = '*';

    /**
     * Content search special characters for Verity.
     */
    public static final char[] VERITY_SPECIAL_CHARS = new char[] {
            ',', '(', ')', '[', '{',
            '=', '>', '<', '!', '`',
            '\'', '@', '/', '\\', '&',
            '|'
    };


    /**
     * Content search special characters for text (cascade) search.
     */
    public static final char[] TEXT_SPECIAL_CHARS = new char[] {
            '^', ':', '-', '(', ')',
            '~', '#', '$', '%', '&',
            '+', '@', '[', ']', '{',
            '}',
            '!', '\\', '=', '/',
            '<', '>', ';',
            '\'',
            '|'
    };

    /**
     * Content search reserved words that are treated as "operators".
     */
    public static final String[] CONTENT_RESERVED_WORDS = new String[] {
            "AND",
            "OR",
            "NOT",
            "&&",
            "||"
    };

    /**
     * The Constant DEFAULT_PROXIMITY.
     */
    public static final int DEFAULT_PROXIMITY = 1024; // Default document size

    /** The Constant LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getInstance();

    /**
     * Instantiates a new CBR search util.
     */
    private CBRSearchUtil() {
    }

    /**
     * Checks if a character is a special content search character.
     * 
     * @param c
     *            the character to be checked, which must be cast as a char data
     *            type.
     * @param cascadeSearch
     *            the cascade search
     * @return boolean flag indicating whether or not the character is a special
     *         content search character
     */
    public static boolean isContentSpecialChar(final char c, final boolean cascadeSearch) {
        boolean b = false;
        char[] specialChars = getContentSpecialChars(cascadeSearch);

        for (int i = 0; i < specialChars.length; i++) {
            if (c == specialChars[i]) {
                b = true;
                break;
            }
        }

        return b;
    }

    /**
     * Escape single quotes in content search criteria by doubling each
     * single quote.
     * 
     * @param text
     *            the String that may contain single quotes to be escaped
     * @return the String with its single quotes escaped
     */
    public static String escapeSingleQuotes(final String text) {
        // Use only default escaping
        return escapeSpecialChars(text, true, false, false);
    }

    /**
     * Escape special characters in content search criteria.
     * 
     * @param textToBeEscaped
     *            the text to be escaped, which may contain special characters
     * @param includeQuotes
     *            boolean flag that causes each single quote to be doubled
     * @param isContentSpecialCharsEscaped
     *            boolean flag that causes content special characters to be
     *            prefixed with a backslash
     * @param cascadeSearch
     *            the cascade search
     * @return the String objects with the special characters escaped
     */
    public static String escapeSpecialChars(final String textToBeEscaped,
            final boolean includeQuotes, final boolean isContentSpecialCharsEscaped,
            final boolean cascadeSearch) {
        LOGGER.enter();
        StringBuilder buffer = new StringBuilder();
        // textToBeEscaped must not be null.
        char[] charVals = textToBeEscaped.toCharArray();

        for (int i = 0; i < charVals.length; i++) {
            // The backslash goes before the character and the quote doubling after it. With both
            // flags and cascade search a single quote is itself special, so "a'b" becomes "a\''b".
            if (isContentSpecialCharsEscaped
                    && isContentSpecialChar(charVals[i], cascadeSearch)) {
                buffer.append('\\');
            }

            buffer.append(charVals[i]);

            if (includeQuotes && charVals[i] == '\'') {
                buffer.append(charVals[i]);
            }
        }

        LOGGER.debug(DebugSeverity.MEDIUM, "Escaped text: {0}, text = {1}, escapeSingleQuotes = {2}, "
                +
                "escapeContentSpecialChars = {3}", new Object[] {buffer, textToBeEscaped,
                Boolean.valueOf(includeQuotes), Boolean.valueOf(isContentSpecialCharsEscaped)});
        LOGGER.exit();
        return buffer.toString();
    }

    /**
     * Checks if is content reserved word.
     * 
     * @param word
     *            A word (contiguous string of characters) that is to be checked
     *            to see if it is reserved.
     * @return true, if is content reserved word
     */
    public static boolean isContentReservedWord(final String word) {
        // Matches whole words ignoring case; word must not be null.
        boolean reserved = false;
        for (int i = 0; i < CONTENT_RESERVED_WORDS.length; i++) {
            reserved = word.equalsIgnoreCase(CONTENT_RESERVED_WORDS[i]);

            if (reserved) {
                break;
            }
        }

        return reserved;
    }

    /**
     * Quotes the content reserved words within the given text.
     * 
     * @param content
     *            The string to be scanned and content reserved words
     *            quoted.
     * @param escapeChar
     *            whether the quotes are escaped with a backslash
     * @return A new string denoting the content value with content
     *         reserved words quoted.
     */
    public static String quoteContentReservedWords(final String content, final boolean escapeChar) {
        LOGGER.enter();
        // Splits on whitespace only, so runs of whitespace become one space and a reserved word
        // joined to other characters, like "(AND", is not quoted. "cats and dogs" gives cats "and"
        // dogs.
        StringTokenizer t = new StringTokenizer(content);
        String quotedText = "";

        while (t.hasMoreTokens()) {
            String token = t.nextToken();

            if (isContentReservedWord(token)) {
                if (escapeChar) {
                    token = "\\" + QUOTE_CHAR + token + "\\" + QUOTE_CHAR;
                } else {
                    token = QUOTE_CHAR + token + QUOTE_CHAR;
                }
            }

            if (quotedText.length() > 0) {
                quotedText = quotedText + " ";
            }

            quotedText = quotedText + token;
        }

        LOGGER.debug(DebugSeverity.MEDIUM, "Verity reserved words quoted: {0}, text = {1}, "
                +
                "escape = {2}", new Object[] {quotedText, content, Boolean.valueOf(escapeChar)});
        LOGGER.exit();
        return quotedText;
    }

    /**
     * Tokenize cbr criteria.
     * 
     * @param str
     *            the str
     * @param cascadeSearch
     *            the cascade search
     * @param escapeSearchCriteria
     *            the escape search criteria
     * @return A list of strings, one string for each "word" in the search.
     * @throws IOException
     *             the IO exception
     */
    public static List<String> tokenizeCbrCriteria(
            final String str,
            final boolean cascadeSearch,
            final boolean escapeSearchCriteria)
            throws IOException {

        // One flag drives both special-character escaping and reserved-word quoting.
        return tokenizeCbrCriteria(str, cascadeSearch, escapeSearchCriteria, escapeSearchCriteria);
    }

    /**
     * Tokenize cbr criteria.
     * 
     * @param text the text
     * @param cascadeSearch the cascade search
     * @param escapeSpecialChars the escape special characters
     * @param escapeContentReservedWords the escape content reserved words
     * @return the list
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static List<String> tokenizeCbrCriteria(
            final String text,
            final boolean cascadeSearch,
            final boolean escapeSpecialChars,
            final boolean escapeContentReservedWords)
            throws IOException {

        LOGGER.enter();
        Reader strReader = new StringReader(text);
        Reader bufferedReader = new BufferedReader(strReader);

        // resetSyntax clears all character classes, so the settings below decide the tokens;
        // whitespace is set last so control characters and space always split words.
        StreamTokenizer parser = new StreamTokenizer(bufferedReader);

        // parseNumbers() is not used since it treats a comma (,) as a
        // decimal point.

        parser.resetSyntax(); // Allow all chars to be regular words.
        // Text between double quotes comes back as one token without its quotes, inner spaces
        // kept, with ttype set to the quote character.
        parser.quoteChar(QUOTE_CHAR); // Change the quote char from (') to (").

        // Basic alphabetic chars.
        parser.wordChars('a', 'z');
        parser.wordChars('A', 'Z');
        parser.wordChars('0', '9');

        parser.wordChars('\'', '\''); // Single quote character.
        parser.wordChars('#', '&');
        parser.wordChars('*', '+');
        parser.wordChars('-', '-');

        parser.wordChars('?', '@');

        parser.wordChars(']', '_');
        parser.wordChars('}', '~');
        // StreamTokenizer treats characters above 255 as word characters without any setting.
        // Characters in no class here, such as '.' for cascade search, become ordinary tokens that
        // split words and are then dropped.
        parser.wordChars(160, 255); // Supports the Latin-1 supplement chars.

        // The following special character set identifies characters
        // allowed in content (not property) search criteria
        // that may be used within the "word chunker", such that
        // "full-text" is not tokenized into two words.
        char[] specialChars = getContentSpecialChars(cascadeSearch);

        // Both special sets contain '!', so "!foo" is one word; neither contains '"', which must
        // stay the quote character.
        for (int i = 0; i < specialChars.length; i++) {
            parser.wordChars(specialChars[i], specialChars[i]);
        }

        // These are the characters that are always used to chunk (divide)
        // words within the string.
        parser.whitespaceChars(0, ' ');

        List<String> tokens = new ArrayList<String>();
        boolean notNextPhrase = false;
        // With escaping on, a prohibited token starts with "\!", which the query builders test
        // for.
        String notStr = escapeSpecialChars ? "\\" + NOT_CHAR : String.valueOf(NOT_CHAR);

        while (parser.nextToken() != StreamTokenizer.TT_EOF) {
            if (parser.sval == null) {
                continue; // Ordinary characters carry no string value.
            }

            // Quoted tokens holding only spaces are dropped here.
            String value = parser.sval.trim();

            if (value.length() == 0) {
                continue;
            }

            // A stand alone "!" is not added as a token itself; it marks
            // the next token as prohibited. If the search criteria ends
            // with "!" the marker is added at the end of the tokens.
            if (value.charAt(0) == NOT_CHAR && value.length() == 1) {
                notNextPhrase = true;
                continue;
            }

            // '}' is a word character, so Verity wildcard words may carry it; it is removed.
            // "ab*}" becomes "ab*".
            if (!cascadeSearch &&
                    (value.indexOf(WILDCARD_CHAR) >= 0 || value.indexOf(QUESTION_MARK) >= 0) &&
                    value.indexOf('}') >= 0) {
                value = value.replaceAll("}", "");
            }

            // A lone "*" for cascade search is emitted already escaped and skips the escaping
            // below.
            if (cascadeSearch && value.length() == 1 && value.equals(String.valueOf(WILDCARD_CHAR))) {
                tokens.add("\\" + value);
            } else if (parser.ttype == QUOTE_CHAR) {
                // Escaping runs before the outer quotes are added, so they stay unescaped;
                // reserved words inside get backslash-escaped quotes because they sit within the
                // phrase. A quoted "a and b" becomes "a \"and\" b".
                if (escapeSpecialChars) {
                    value = escapeSpecialChars(value, true, true, cascadeSearch);
                }
                if (escapeContentReservedWords) {
                    value = quoteContentReservedWords(value, true);
                }
                value = QUOTE_CHAR + value + QUOTE_CHAR;

                if (notNextPhrase) {
                    value = notStr + value;
                }

                tokens.add(value);
            } else if (parser.ttype == StreamTokenizer.TT_WORD) {
                // Escaping runs before reserved-word quoting, so with both on, "&&" and "||" are
                // already "\&\&" and "\|\|" when checked and are not quoted.
                if (escapeSpecialChars) {
                    value = escapeSpecialChars(value, true, true, cascadeSearch);
                }
                if (escapeContentReservedWords) {
                    value = quoteContentReservedWords(value, false);
                }

                if (notNextPhrase) {
                    value = notStr + value;
                }

                tokens.add(value);
            }

            // Reset after every emitted token, so the marker applies only to the next one.
            notNextPhrase = false;
        }

        // A trailing NOT condition is added as a separate token.
        if (notNextPhrase) {
            // A trailing "!" stays as its own token: "foo !" gives "foo" and "\!" when escaping.
            tokens.add(notStr);
        }

        LOGGER.debug(DebugSeverity.MEDIUM, "Verity tokens: {0}", new Object[] {tokens});
        LOGGER.exit();
        return tokens;
    }

    /**
     * Gets the content special chars.
     * 
     * @param cascadeSearch the cascade search
     * @return the content special chars
     */
    private static char[] getContentSpecialChars(final boolean cascadeSearch) {
        if (cascadeSearch) {
            return TEXT_SPECIAL_CHARS;
        } else {
            return VERITY_SPECIAL_CHARS;
        }
    }

    /**
     * Translates CBR search criteria and operator into a text search
     * query string of the form "contains(*, '...')".
     * 
     * @param cbrop the CBR search criteria
     * @param operator the operator
     * @param range the range
     * @param exactWords the exact words
     * @param locale the locale
     * @return the text query
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getTextQuery(
            String cbrop,
            final String operator,
            int range,
            final boolean exactWords,
            final Locale locale)
            throws IOException {
        LOGGER.enter();
        StringBuilder textQuery = new StringBuilder();
        boolean nearSearch = OPER_NEAR.equalsIgnoreCase(operator);
        List<String> tokens = tokenizeCbrCriteria(cbrop, true, true);
        String value;

        // If no tokens were produced, escape and use the whole criteria text.
        if (tokens.size() < 1) {
            // Reached when the criteria formed no word, only whitespace or ordinary characters;
            // the whole text is escaped so single quotes cannot end the contains literal early.
            cbrop = escapeSpecialChars(cbrop, true, true, true);
            cbrop = quoteContentReservedWords(cbrop, false);
            textQuery.append(cbrop);
        } else {
            for (Iterator<String> itr = tokens.iterator(); itr.hasNext();) {
                value = itr.next();
                // A prohibited phrase loses its "\!" here and is searched as a plain phrase;
                // prohibited words keep it.
                if (value.startsWith("\\" + NOT_CHAR + QUOTE_CHAR))
                {
                    value = value.substring(2);
                }
                if (!exactWords)
                {
                    // Lowercasing uses the given locale and runs after reserved-word quoting, so a
                    // quoted "AND" is searched as "and".
                    value = value.toLowerCase( locale );
                }
                // Near queries are not quoted per word, since the whole query is quoted below.
                if (exactWords && !nearSearch && !value.startsWith(String.valueOf(QUOTE_CHAR)))
                {
                    value = QUOTE_CHAR + value + QUOTE_CHAR;
                }

                if (textQuery.length() > 0) {
                    textQuery.append(" ");

                    // Do not add the logical operator for the near operator.  
                    // The near operator is not a logical search but a ranking. 
                    if (!nearSearch) {
                        // operator must be non-null whenever more than one token is joined.
                        textQuery.append(operator.toUpperCase()).append(" ");
                    }
                }
                textQuery.append(value);
            }
        }

        if (nearSearch) {
            if (range < 1) {
                range = DEFAULT_PROXIMITY;
            }
            // Near searches wrap the whole query in quotes with a proximity: tokens a and b with
            // range 0 give "a b"~1024.
            textQuery.insert(0, QUOTE_CHAR).append(QUOTE_CHAR).append("~").append(range);
        }

        // Single quotes inside were doubled by escaping, keeping them inside this literal.
        String fullQueryString = "contains(*, '" + textQuery + "')";
        LOGGER.debug(DebugSeverity.MEDIUM, "Text query: {0}", new Object[] {fullQueryString});
        LOGGER.exit();
        return fullQueryString;
    }


    /**
     * Translates CBR search criteria and operator into a Verity search
     * query string of the form "contains(*, '&lt;operator&gt; (...)')".
     * 
     * <p>
     * Tokens containing wildcards are prefixed with &lt;Many&gt;; exact and
     * case sensitive words are quoted and prefixed with &lt;Case&gt;.
     * </p>
     * 
     * @param cbrop the CBR search criteria
     * @param operator the operator
     * @param range the range
     * @param exactWords the exact words
     * @param caseSensitive the case sensitive
     * @param locale the locale
     * @return the verity query
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getVerityQuery(
            String cbrop,
            String operator,
            final int range,
            final boolean exactWords,
            final boolean caseSensitive,
            final Locale locale)
            throws IOException {

        LOGGER.enter();
        StringBuilder verityText = new StringBuilder();
        List<String> tokens = tokenizeCbrCriteria(cbrop, false, true);

        // If no tokens were produced, escape and use the whole criteria text.
        if (tokens.size() < 1) {
            cbrop = escapeSpecialChars(cbrop, true, true, false);
            cbrop = quoteContentReservedWords(cbrop, false);
            verityText.append(cbrop);
        } else {
            for (Iterator<String> itr = tokens.iterator(); itr.hasNext();) {
                String token = itr.next();

                if (token.startsWith("\\" + NOT_CHAR + QUOTE_CHAR))
                {
                    token = token.substring(2);
                }
                // Case here follows caseSensitive, not exactWords as in the text query.
                if (!caseSensitive) {
                    token = token.toLowerCase(locale);
                }

                // A quoted single word with a wildcard loses its quotes and takes <Many>: a quoted
                // "ab*" becomes <Many> ab*. Quoted phrases with spaces keep their quotes.
                if (token.startsWith(String.valueOf(QUOTE_CHAR))) {
                    if (token.indexOf(" ") < 0 && (token.indexOf(WILDCARD_CHAR) > -1 
                                               || token.indexOf(QUESTION_MARK) > -1)) {
                        token = VERITY_KW_MANY + " " + token.substring(1, token.length() - 1);
                    } else if (exactWords && caseSensitive) {
                        token = VERITY_KW_CASE + " " + token;
                    }
                } else if (token.indexOf(WILDCARD_CHAR) < 0 && token.indexOf(QUESTION_MARK) < 0) {
                    // Unquoted words without wildcards; prohibited words, which start with a
                    // backslash, also land here.
                    if (exactWords) {
                        token = QUOTE_CHAR + token + QUOTE_CHAR;
                        if (caseSensitive) {
                            token = VERITY_KW_CASE + " " + token;
                        }
                    }
                } else {
                    token = VERITY_KW_MANY + " " + token;
                }

                if (verityText.length() > 0) {
                    // Verity terms are separated by commas inside the operator's parentheses.
                    verityText.append(", ");
                }

                verityText.append(token);
            }
        }

        // Only a positive range is appended, as "near/5"; unlike the text query there is no
        // default proximity.
        if (OPER_NEAR.equalsIgnoreCase(operator) && range > 0) {
            operator = operator + "/" + range;
        }

        // The operator goes into the angle brackets as given: operator "and" with tokens a and b
        // gives contains(*, '<and> (a, b)').
        String fullQueryString = "contains(*, '<" + operator + "> (" + verityText + ")')";
        LOGGER.debug(DebugSeverity.MEDIUM, "Verity query: {0}", new Object[] {fullQueryString});
        LOGGER.exit();
        return fullQueryString;
    }

}
