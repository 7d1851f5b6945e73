// Stand-in for the portal core's access to the signed-in user, kept in the HTTP session, and for sign-in.
package org.valnorex.socle.core.web.actions;

import com.opensymphony.xwork2.ActionContext;

import org.apache.struts2.dispatcher.SessionMap;

import org.valnorex.socle.core.dto.UtilisateurDto;
import org.valnorex.socle.core.utils.exception.AccesNonAutoriseException;

/**
 * The signed-in user, which sign-in puts in the HTTP session under UTILISATEUR_CONNECTE.
 */
public final class UtilisateurUtils {

    public static final String UTILISATEUR_CONNECTE = "utilisateurConnecte";

    private UtilisateurUtils() {
    }

    /**
     * Sign-in stand-in: starts a new HTTP session for the user.
     */
    public static void connecter(UtilisateurDto utilisateurDto) {
        SessionMap<String, Object> session = (SessionMap<String, Object>) ActionContext.getContext().getSession();
        session.invalidate();
        session.put(UTILISATEUR_CONNECTE, utilisateurDto);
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
