// Stand-in for the portal core's name formatting, handed on to commons-lang.
package org.valnorex.socle.core.utils;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

/**
 * Formats names for display: DUPONT, Jean-Pierre.
 */
public final class StringUtilsENT {

    private StringUtilsENT() {
    }

    public static String formateNom(String nom) {
        return StringUtils.upperCase(nom);
    }

    public static String formatePrenom(String prenom) {
        return WordUtils.capitalizeFully(prenom, new char[] {' ', '-'});
    }
}
