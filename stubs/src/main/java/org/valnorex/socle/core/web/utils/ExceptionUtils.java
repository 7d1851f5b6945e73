// Stand-in for the portal core's error handling of Ajax actions.
package org.valnorex.socle.core.web.utils;

/**
 * Result name that the Ajax actions return on failure.
 */
public final class ExceptionUtils {

    public static final String ERREUR_AJAX = "erreurAjax";

    private ExceptionUtils() {
    }

    public static String retourneErreurAjax() {
        return ERREUR_AJAX;
    }
}
