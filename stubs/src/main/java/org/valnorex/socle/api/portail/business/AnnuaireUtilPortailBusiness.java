// Stand-in for the portal's list of the persons deleted from the directory.
package org.valnorex.socle.api.portail.business;

import java.util.List;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;

/**
 * The portal's list of the persons deleted from the directory.
 */
public interface AnnuaireUtilPortailBusiness {

    List<Long> getPersonneIdListASupprimerPhy(String nomAppli)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    void updateDateDelete(String nomAppli)
            throws ServiceTechniqueException, ServiceFonctionnelleException;
}
