// Stand-in for the portal's search index of the rights on documents.
package org.valnorex.socle.api.portail.business;

import java.util.List;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;

/**
 * The portal's search index of the rights on documents.
 */
public interface IndexePortailBusiness {

    boolean reindexeDroitsParIdPorteurDroits(String documentId, List<Long> etablissementIdList, List<Long> groupeIdList, List<Long> utilisateurIdList)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    boolean reindexeDroitsElementParId(String documentId, List<Long> etablissementIdList, List<Long> utilisateurIdList, List<Long> groupeIdList)
            throws ServiceTechniqueException, ServiceFonctionnelleException;
}
