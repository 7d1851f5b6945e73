// Stand-in for the portal's establishments.
package org.valnorex.socle.api.portail.business;

import org.valnorex.socle.api.annuaire.dto.EtablissementDto;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;

/**
 * The portal's establishments.
 */
public interface EtablissementPortailBusiness {

    EtablissementDto getEtablissementDto(Long etablissementId)
            throws ServiceTechniqueException, ServiceFonctionnelleException;
}
