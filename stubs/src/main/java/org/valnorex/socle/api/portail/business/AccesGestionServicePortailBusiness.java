// Stand-in for the portal's access of profiles to services, by establishment.
package org.valnorex.socle.api.portail.business;

import org.valnorex.socle.api.admin.dto.AccesGestionServiceDto;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;

/**
 * The portal's access of profiles to services, by establishment.
 */
public interface AccesGestionServicePortailBusiness {

    boolean isAutoriseAccesService(NomAppliEnum nomAppliEnum, Long utilisateurId, String typeUtilisateurStr, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    Long getCreateurParDefautIdParEtablissementEtService(Long etablissementId, NomAppliEnum nomAppliEnum)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    AccesGestionServiceDto getParametragePourService(Long etablissementId, Long serviceId)
            throws ServiceTechniqueException, ServiceFonctionnelleException;
}
