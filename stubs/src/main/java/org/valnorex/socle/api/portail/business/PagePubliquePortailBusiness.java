// Stand-in for the portal's public pages of the establishments.
package org.valnorex.socle.api.portail.business;

import java.util.List;
import org.valnorex.socle.api.admin.utils.ServiceEnum;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;

/**
 * The portal's public pages of the establishments.
 */
public interface PagePubliquePortailBusiness {

    List<Long> getListEtablissementPagePubliqueParPersonne(Long personneId)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    boolean isServiceActivePagePubliquePourEtablissement(Long etablissementId, ServiceEnum serviceEnum)
            throws ServiceTechniqueException, ServiceFonctionnelleException;
}
