// Stand-in for the portal core's access to the signed-in user, read from the HTTP session.
package org.valnorex.socle.core.web.actions;

import com.opensymphony.xwork2.ActionContext;

import org.valnorex.socle.core.dto.UtilisateurDto;
import org.valnorex.socle.core.utils.exception.AccesNonAutoriseException;

/**
 * The signed-in user, which sign-in puts in the HTTP session under UTILISATEUR_CONNECTE.
 */
public final class UtilisateurUtils {

    public static final String UTILISATEUR_CONNECTE = "utilisateurConnecte";

    private UtilisateurUtils() {
    }

    public static UtilisateurDto getUtilisateurDtoConnecte() throws AccesNonAutoriseException {
        UtilisateurDto utilisateurDto = (UtilisateurDto) ActionContext.getContext().getSession().get(UTILISATEUR_CONNECTE);
        if (utilisateurDto == null) {
            throw new AccesNonAutoriseException("Aucun utilisateur connecte");
        }
        return utilisateurDto;
    }

    public static Long getUtilisateurConnecteId() throws AccesNonAutoriseException {
        return getUtilisateurDtoConnecte().getId();
    }

    public static String getCodePorteurConnecte() throws AccesNonAutoriseException {
        return getUtilisateurDtoConnecte().getCodePorteurStr();
    }

    /**
     * Local administrators, correspondants and console administrators.
     */
    public static boolean isUtilisateurConnecteAdministrateur(String typeUtilisateurStr) {
        return org.valnorex.socle.core.utils.UtilisateurUtils.isUtilisateurConnecteAdministrateurLocal(typeUtilisateurStr)
               || org.valnorex.socle.core.utils.UtilisateurUtils.isUtilisateurConnecteCorrespondant(typeUtilisateurStr)
               || org.valnorex.socle.core.utils.UtilisateurUtils.isUtilisateurConnecteAdministrateurConsoleAdmin(typeUtilisateurStr);
    }
}
