/*
 * Looks for the annotation on the public no-argument method the proxy is about to run. It then
 * calls the two methods the annotation names on that same action object and asks the business bean
 * whether the signed-in user may manage the entity. A method without the annotation runs with no
 * check.
 */
package org.valnorex.socle.api.webdroits.securite;

import java.lang.reflect.Method;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusiness;
import org.valnorex.socle.api.webdroits.securite.annotations.AutoriseEntiteGestion;
import org.valnorex.socle.core.dto.UtilisateurDto;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;
import org.valnorex.socle.core.utils.exception.AccesNonAutoriseException;
import org.valnorex.socle.core.web.actions.UtilisateurUtils;

/**
 * Runs an action method marked @AutoriseEntiteGestion only for a signed-in user who may manage the
 * entity; the action's methods named by the annotation give the entity and its application.
 */
public class AutoriseEntiteGestionInterceptor extends AbstractInterceptor {

    private static final long serialVersionUID = 1L;

    private DroitsEtPermissionsBusiness droitsEtPermissionsBusiness;

    @Override
    public String intercept(ActionInvocation invocation) throws Exception {
        Object action = invocation.getAction();
        // getMethod finds only a public method with no parameters; if the proxy's method is not
        // one, NoSuchMethodException stops the call.
        AutoriseEntiteGestion autorise = action.getClass().getMethod(invocation.getProxy().getMethod())
                .getAnnotation(AutoriseEntiteGestion.class);
        if (autorise != null) {
            Method methodeEntiteId = action.getClass().getMethod(autorise.methodeEntiteId());
            Method methodeNomAppliEnum = action.getClass().getMethod(autorise.methodeNomAppliEnum());
            UtilisateurDto utilisateurDto = UtilisateurUtils.getUtilisateurDtoConnecte();
            // The named methods must return a NomAppliEnum and a Long, or the casts throw
            // ClassCastException; a user must be signed in, since its type and id are read
            // directly.
            if (!droitsEtPermissionsBusiness.isAutoriseGestion((NomAppliEnum) methodeNomAppliEnum.invoke(action),
                                                               utilisateurDto.getTypeStr(), utilisateurDto.getId(),
                                                               (Long) methodeEntiteId.invoke(action))) {
                // Thrown instead of invoking, so the action method never runs; in the test, a
                // refused opening ends with the result accesNonAutorise.
                throw new AccesNonAutoriseException("Gestion des droits refusee a l'utilisateur " + utilisateurDto.getId());
            }
        }
        return invocation.invoke();
    }

    public void setDroitsEtPermissionsBusiness(DroitsEtPermissionsBusiness droitsEtPermissionsBusiness) {
        this.droitsEtPermissionsBusiness = droitsEtPermissionsBusiness;
    }
}
