// Stand-in for the portal's address book.
package org.valnorex.socle.api.portail.business;

import java.util.List;
import org.valnorex.socle.api.annuaire.dto.ListeDiffusionDto;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;

/**
 * The portal's address book.
 */
public interface CarnetAdressesPortailBusiness {

    List<ListeDiffusionDto> getListeDiffusionDtoAvecUtilisateurListe(Long utilisateurId, String codePorteur, Long dossierId)
            throws ServiceTechniqueException, ServiceFonctionnelleException;
}
