// Stand-in for the portal core's user type checks.
package org.valnorex.socle.core.utils;

/**
 * Tells the role of a user from the user type code: CD correspondant de deploiement, AL local
 * administrator, ADM administrator of the admin console; any other code is a plain user.
 */
public final class UtilisateurUtils {

    public static final String TYPE_CORRESPONDANT = "CD";
    public static final String TYPE_ADMIN_LOCAL = "AL";
    public static final String TYPE_ADMIN_CONSOLE = "ADM";

    private UtilisateurUtils() {
    }

    public static boolean isUtilisateurConnecteCorrespondant(String typeUtilisateurStr) {
        return TYPE_CORRESPONDANT.equals(typeUtilisateurStr);
    }

    public static boolean isUtilisateurConnecteAdministrateurLocal(String typeUtilisateurStr) {
        return TYPE_ADMIN_LOCAL.equals(typeUtilisateurStr);
    }

    public static boolean isUtilisateurConnecteAdministrateurConsoleAdmin(String typeUtilisateurStr) {
        return TYPE_ADMIN_CONSOLE.equals(typeUtilisateurStr);
    }
}
