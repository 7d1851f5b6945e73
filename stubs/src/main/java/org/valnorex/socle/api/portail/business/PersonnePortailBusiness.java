// Stand-in for the portal's persons of the directory.
package org.valnorex.socle.api.portail.business;

import java.util.List;
import org.valnorex.socle.api.annuaire.dto.PersonneDto;
import org.valnorex.socle.api.annuaire.dto.PersonneSupprimeeDto;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;

/**
 * The portal's persons of the directory.
 */
public interface PersonnePortailBusiness {

    List<PersonneDto> getPersonneDtoList(List<Long> personneIdList, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    PersonneSupprimeeDto getPersonneSupprimeeFromId(Long personneId)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    boolean isAdministrateurLocal(Long personneId, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    PersonneDto getPersonneDto(Long personneId, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;
}
