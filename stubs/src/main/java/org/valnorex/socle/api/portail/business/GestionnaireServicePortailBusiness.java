// Stand-in for the portal's service managers.
package org.valnorex.socle.api.portail.business;

import java.util.List;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;

/**
 * The portal's service managers.
 */
public interface GestionnaireServicePortailBusiness {

    boolean isGestionnaireService(Long utilisateurId, List<Long> etablissementIdList, String webAppStr, String codePorteur, String typeUtilisateurStr)
            throws ServiceTechniqueException, ServiceFonctionnelleException;
}
