package com.fentanix.ae.util.bidi;

import static com.fentanix.ae.util.bidi.BiDiOrientation.LRE;
import static com.fentanix.ae.util.bidi.BiDiOrientation.LRM;
import static com.fentanix.ae.util.bidi.BiDiOrientation.PDF;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

/**
 * Tests of BiDiOrientation.
 */
public class BiDiOrientationTest
{
    /**
     * Wraps a text in the Left to Right Embedding and Pop Directional Formatting characters.
     * @param text The text to wrap.
     * @return Returns the wrapped text.
     */
    private static String embed( final String text )
    {
        return LRE + text + PDF;
    }

    /**
     * Hebrew, Arabic, Farsi and Urdu are right-to-left; other languages and null left-to-right.
     */
    @Test
    public void isLeftToRight()
    {
        for( String lang : new String[] { "iw", "he", "ar", "fa", "ur" } )
        {
            assertFalse( lang, BiDiOrientation.isLeftToRight( new Locale( lang ) ) );
        }
        assertTrue( BiDiOrientation.isLeftToRight( Locale.ENGLISH ) );
        assertTrue( BiDiOrientation.isLeftToRight( Locale.FRENCH ) );
        assertTrue( BiDiOrientation.isLeftToRight( null ) );
    }

    /**
     * Each two-character slot is one element, and "##" leaves it empty.
     */
    @Test
    public void decodeLocale()
    {
        assertEquals( new Locale( "en", "US" ), BiDiOrientation.decodeLocale( "enUS##" ) );
        Locale spanish = BiDiOrientation.decodeLocale( "es####" );
        assertEquals( "es", spanish.getLanguage() );
        assertEquals( "", spanish.getCountry() );
    }

    /**
     * Slash and backslash paths are wrapped part by part.
     */
    @Test
    public void formatPath()
    {
        assertEquals( embed( "a" ) + "/" + embed( "b" ), BiDiOrientation.formatPath( "a/b" ) );
        assertEquals( embed( "a" ) + "\\" + embed( "b" ), BiDiOrientation.formatPath( "a\\b" ) );
    }

    /**
     * A leading separator gets an LRM, repeated ones collapse, a trailing one is kept with an LRM,
     * any slash makes backslashes part of the names, and separators alone give nothing.
     */
    @Test
    public void formatPathSeparators()
    {
        assertEquals( LRM + "/" + embed( "a" ) + "/" + embed( "b" ) + "/" + LRM,
                BiDiOrientation.formatPath( "/a//b/" ) );
        assertEquals( embed( "a\\b" ) + "/" + embed( "c" ), BiDiOrientation.formatPath( "a\\b/c" ) );
        assertEquals( "", BiDiOrientation.formatPath( "//" ) );
        assertEquals( String.valueOf( LRM ), BiDiOrientation.formatPath( "" ) );
        assertNull( BiDiOrientation.formatPath( null ) );
    }

    /**
     * A filename is wrapped; null and empty names are not.
     */
    @Test
    public void formatFilename()
    {
        assertEquals( embed( "report.txt" ), BiDiOrientation.formatFilename( "report.txt" ) );
        assertEquals( "", BiDiOrientation.formatFilename( "" ) );
        assertNull( BiDiOrientation.formatFilename( null ) );
    }

    /**
     * What formatPath made comes back to the plain path.
     */
    @Test
    public void removeAllBiDiCharacters()
    {
        assertEquals( "/a/b/", BiDiOrientation.removeAllBiDiCharacters(
                BiDiOrientation.formatPath( "/a/b/" ) ) );
        assertEquals( "x", BiDiOrientation.removeAllBiDiCharacters(
                "\u200fx\u202b\u202d\u202e" ) );
    }
}
