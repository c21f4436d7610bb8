package com.fentanix.ae.util.bidi;

import java.util.Locale;

/**
 * The BiDiOrientation class provides information about the
 * orientation of text in a locale and adjusts text to the left-to-right or
 * right-to-left orientation for that locale.
 */
public final class BiDiOrientation
{
    // /////////////////// Left to Right Marker (hex 200E)
    /**
     * The Left to Right Marker (LRM).
     */
    public static final char LRM = '\u200e';
    
    // /////////////////// Right to Left Marker (hex 200F)
    /**
     * The Right to Left Marker (RLM).
     */
    public static final char RLM = '\u200f';
    
    // /////////////////// Left to Right Embedding (Hex 202A)
    /**
     * The Left to Right Embedding character.
     */
    public static final char LRE = '\u202a';
    
    // /////////////////// Right to Left Embedding (Hex 202B)
    /**
     * The Right to Left Embedding character.
     */
    public static final char RLE = '\u202b';
    
    // /////////////////// Pop Directional Format (Hex 202C)
    /**
     * The pop Directional Formatting character.
     */
    public static final char PDF = '\u202c';
    
    // /////////////////// Left to Right Override (Hex 202D)
    /**
     * The Left to Right Override character.
     */
    public static final char LRO = '\u202d';
    
    // /////////////////// Right to Left Override (Hex 202E)
    /**
     * The Right to Left Override character.
     */
    public static final char RLO = '\u202e';
    
    
    /**
     * Indicates whether the specified Locale language is
     * left-to-right (LTR) or right-to-left (RTL).
     * @param locale The Locale to check.
     * @return Returns true for LTR and false for RTL.
     */
    public static boolean isLeftToRight( Locale locale )
    {
        // Only Hebrew, Arabic, Farsi and Urdu language codes, exactly as getLanguage returns them,
        // count as right-to-left; a null locale and every other language are left-to-right.
        boolean ltr = true;
        // Hebrew (he, and iw from before Java 17), Arabic (ar), Farsi (fa), Urdu (ur)
        if( locale != null )
        {
            String lang = locale.getLanguage();
            if( lang.equals( "he" ) || lang.equals( "iw" ) || 
                lang.equals( "ar" ) || 
                lang.equals( "fa" ) ||
                lang.equals( "ur") )
            {
                ltr = false;  
            }
        }
        return ltr;
    }
    
    /**
     * Formats a directory path using BiDi embedding markers to maintain the
     * correct left-to-right or right-to-left orientation when rendered in
     * a browser.
     * @param dirPath The directory path to be formatted.
     * @return Returns a new formatted directory path.
     */
    public static String formatPath( String dirPath )
    {
        if (dirPath == null)
        {
            return dirPath;
        }
        // Use regular expression to divide the dirPath components into
        // an array of String objects.
        // The dirPath can also use either forward slashes (java)
        // or backward slashes (fnjavaclient).
        // Backward slashes must be escaped in the regular expression,
        // since the backslash is the regex escape character.
        
        String[] parts; 
        boolean backslashPattern = false;
        // Any forward slash selects the slash syntax, so backslashes in a mixed path stay inside
        // the parts: "a\b/c" gives the parts "a\b" and "c".
        if( dirPath.indexOf( '/' ) > -1 )
        {
            // Java "/" pattern
            parts = dirPath.split( "/" );
        }
        else
        {
            // fnjavaclient escape "\\\\" pattern
            backslashPattern = true;
            // The regex matches one literal backslash. An empty dirPath also lands here, splits to
            // one empty part and comes back as a lone LRM.
            parts = dirPath.split( "\\\\" );
        }
        // Place each part into a EMBEDDED string buffer with FNJavaClient or
        // Java path syntax separators between parts.
        StringBuilder sb = new StringBuilder();
        // split keeps a leading empty part but drops trailing ones, and a path made only of
        // separators splits to no parts and yields an empty string.
        for( int i = 0; i < parts.length; i++ )
        {
             // The first part might be empty from a leading separator.
             if (i == 0 && parts[i].length() < 1)
             {
                 // Reset orientation to Left to Right.
                 // This prevents a RLM slash prefix path from affecting the
                 // display of following separator characters.
                 sb.append( LRM );
             }
             // Empty parts are skipped, so repeated separators collapse: "/a//b" becomes LRM, "/",
             // LRE a PDF, "/", LRE b PDF.
             if (parts[i].length() < 1)
             {
                 continue;
             }
             if (i > 0) sb.append( (backslashPattern ? "\\" : "/") );
             sb.append( LRE ).append( parts[i] ).append( PDF );
        }
        // split dropped the trailing separator, so it is restored here with an LRM after it
        // whenever there was a part.
        if (parts.length > 0 &&
            dirPath.endsWith( backslashPattern ? "\\" : "/" ))
        {
            sb.append( backslashPattern ? "\\" : "/").append(LRM);
        }
        return sb.toString();
    }
    
    /**
     * Wraps a filename with the Left to Right Embedding and
     * Pop Directional Formatting characters.
     * @param filename The filename to wrap.
     * @return Returns the wrapped filename or
     * the filename if the original value is null or length of zero.
     */
    public static String formatFilename( String filename )
    {
        // Null and empty names come back as they are, without markers.
        if (filename == null || filename.length() == 0)
        {
            return filename;
        }
        return ("" + LRE) + filename + PDF;
    }
    
    /**
     * Decodes a Java Locale encoded within a string.
     * Assumes the string is in the following format:
     * <br>
     * language + country + variant
     * <br>
     * Each element is exactly two characters in length.
     * "##" means that the element is blank (empty).
     * <br>
     * <code>
     * Examples:
     * <br>
     * enUS## = English (United States)<br>
     * es#### = Spanish (any country)<br>
     * </code>
     * @param encodedLocaleStr The Locale encoded in a string.
     * @return Returns the decoded Locale.
     */
    public static Locale decodeLocale( String encodedLocaleStr )
    {
        // The string must hold at least six characters in two-character slots; anything after them
        // is ignored. "enUS##" gives language "en", country "US" and an empty variant. Only an
        // exact "##" empties a slot.
        String language = encodedLocaleStr.substring( 0, 2 );
        if (language.equals( "##" )) language = "";
        String country = encodedLocaleStr.substring( 2, 4 );
        if (country.equals( "##" )) country = "";
        String variant = encodedLocaleStr.substring( 4, 6 );
        if (variant.equals( "##" )) variant = "";
        return new Locale( language, country, variant );
    }
    
    /**
     * Removes all BiDi adjustment characters from the
     * specified string. 
     * @param value The formatted string containing BiDi
     * adjustment characters.
     * @return Returns a value with the BiDi adjustment characters removed.
     */
    public static String removeAllBiDiCharacters( String value )
    {
        // Replace all bidi characters within the string
        // using a regular expression.
        
        if( value == null )
        {
            return value;
        }
        // The character class lists the seven marker constants above.
        return value.replaceAll( "[" + LRM + RLM + LRE + RLE + PDF + LRO + RLO + "]", "" );
    }

}
