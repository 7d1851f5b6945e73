// Stand-in for the portal's check that the signed-in user may read the profiles searched; nothing here enforces it.
package org.valnorex.socle.api.portail.securite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The attributes name the action's methods that give what the check reads.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoriseProfilLecture {

    String methodeProfilList();

    String methodeUtilisateurDto();

    String methodeEtabIdList();

    boolean isProfilUtilisateurBln();
}
