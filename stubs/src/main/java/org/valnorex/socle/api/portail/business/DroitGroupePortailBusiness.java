// Stand-in for the portal's groups, establishments and searches of the directory.
package org.valnorex.socle.api.portail.business;

import java.util.List;
import org.valnorex.socle.api.annuaire.dto.EtablissementDto;
import org.valnorex.socle.api.annuaire.dto.FiliereDto;
import org.valnorex.socle.api.annuaire.dto.FonctionDto;
import org.valnorex.socle.api.annuaire.util.ProfilEnum;
import org.valnorex.socle.api.portail.dto.CriteresPortailRechercheDroitDto;
import org.valnorex.socle.api.portail.dto.GroupePortailDto;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;

/**
 * The portal's groups, establishments and searches of the directory.
 */
public interface DroitGroupePortailBusiness {

    List<EtablissementDto> getEtabDtoListAvecCiteScolPourDroitDeComm(Long utilisateurId, String typeUtilisateurStr, String codePorteur, boolean citeScolaireBln)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<FiliereDto> getFiliereDtoLstParEtablissementId(List<Long> etablissementIdList)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<FiliereDto> getFiliereDtoLstParEtablissementId(Long utilisateurId, List<Long> etablissementIdList, ProfilEnum profilEnum, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<FonctionDto> getFonctionDtoListVisibleParPersonneIdEtablissementIdList(Long personneId, List<Long> etablissementIdList, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<FonctionDto> getFonctionDtoListParEtablissementsIdListUtilisateurId(Long utilisateurId, List<Long> etablissementIdList)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<Long> getEtablissementIdListParUtilisateurId(Long utilisateurId, String typeUtilisateurStr, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<EtablissementDto> getEtablissementDtoListParUtilisateurId(Long utilisateurId, String typeUtilisateurStr, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    boolean isPersonnelDeDirection(Long utilisateurId, List<Long> etablissementIdList, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    boolean isPersonnelCollectivite(Long utilisateurId, List<Long> etablissementIdList, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    int countGroupePortailDtoParCritere(CriteresPortailRechercheDroitDto criteres)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<GroupePortailDto> rechercheGroupePortailDtoParCritere(CriteresPortailRechercheDroitDto criteres)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> rechercheUtilisateurPortailDtoParCritere(CriteresPortailRechercheDroitDto criteres)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<ProfilEnum> getProfilCibleLst(boolean adminBln, Long utilisateurId, List<Long> etablissementIdList, boolean rechercheUtilisateurBln, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<GroupePortailDto> getGroupeScolariteProfilParEtablissementId(Long etablissementId)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<GroupePortailDto> getGroupePortailDtoListParIdList(List<Long> groupeIdList)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    List<Long> getEtablissementIdListParGroupeEtOuPersonneList(List<Long> utilisateurIdList, List<Long> groupeIdList, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException;

    boolean isGroupeAHistoriserPendantBasculeAnnee(GroupePortailDto groupePortailDto)
            throws ServiceTechniqueException, ServiceFonctionnelleException;
}
