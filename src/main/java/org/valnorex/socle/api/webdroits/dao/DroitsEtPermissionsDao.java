/*
 * Declares the data-access operations around a data item identified by dataId and its link records
 * RelGroupe, RelUtilisateur, RelEtablissement and RelPorteur. It covers lists of links or of
 * linked ids, yes/no checks for one user or for a list of groups, insertion of one link per call,
 * and deletions by dataId, by key, by year or by id list. Every method declares both
 * DaoTechniqueException and DaoFonctionnelleException, but the implementation shown throws only
 * the former.
 */
package org.valnorex.socle.api.webdroits.dao;

import java.util.List;

import org.valnorex.socle.api.webdroits.dao.pojo.RelEtablissement;
import org.valnorex.socle.api.webdroits.dao.pojo.RelGroupe;
import org.valnorex.socle.api.webdroits.dao.pojo.RelPorteur;
import org.valnorex.socle.api.webdroits.dao.pojo.RelUtilisateur;
import org.valnorex.socle.core.dao.exception.DaoFonctionnelleException;
import org.valnorex.socle.core.dao.exception.DaoTechniqueException;

/**
 * Implemented by DroitsEtPermissionsDaoImpl, where each method runs exactly one named statement.
 */
public interface DroitsEtPermissionsDao {

    // *** LECTURE ***

    public List<RelGroupe> getRelGroupeParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Returns RelGroupe rows like getRelGroupeParDataId, but through a separate history statement.
     */
    public List<RelGroupe> getHistoRelGroupeParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Gives only the Long group ids, not full RelGroupe rows.
     */
    public List<Long> getGroupeIdListParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public List<RelUtilisateur> getRelUtilisateurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Searched by user id rather than by dataId, so the result can span many data items.
     */
    public List<RelUtilisateur> getRelUtilisateurListParUtilisateurId(Long utilisateurId)
            throws DaoTechniqueException, DaoFonctionnelleException;

    public List<Long> getUtilisateurIdListParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public List<RelEtablissement> getRelEtablissementParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public List<RelEtablissement> getRelEtablissementPubliqueParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public List<Long> getEtablissementIdListParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public List<RelPorteur> getRelPorteurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Codes come back as Strings, while the other id lists hold Longs.
     */
    public List<String> getPorteurCodeListParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public List<RelUtilisateur> getRelUtilisateurCreateurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Takes the user id first, then the dataId; swapping the two Long arguments still compiles but
     * checks the wrong pair.
     */
    public boolean isCreateurParDataId(Long utilisateurId, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Takes a whole list of group ids and gives one answer for the list.
     */
    public boolean isAutoriseGroupeEcriture(List<Long> groupeIdList, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Same argument order as isCreateurParDataId: user id, then dataId.
     */
    public boolean isAutoriseUtilisateurEcriture(Long utilisateurId, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public boolean isAutoriseGroupeLecture(List<Long> groupeIdList, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public boolean isAutoriseUtilisateurLecture(Long utilisateurId, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Deprecated; codePorteur may be null, and the implementation then leaves it out of the query
     * parameters.
     */
    @Deprecated
    public List<Long> getEntitesAutoriseesList(Long utilisateurId, List<Long> groupeIdList, String codePorteur)
            throws DaoTechniqueException, DaoFonctionnelleException;


    // *** INSERTION ***

    public void ajouterRelGroupe(RelGroupe relGroupe) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Like ajouterRelGroupe, inserts a single record per call; lists are not accepted.
     */
    public void ajouterRelUtilisateur(RelUtilisateur relUtilisateur) throws DaoTechniqueException, DaoFonctionnelleException;

    public void ajouterRelEtablissement(RelEtablissement relEtablissement) throws DaoTechniqueException, DaoFonctionnelleException;

    public void ajouterRelPorteur(RelPorteur relPorteur) throws DaoTechniqueException, DaoFonctionnelleException;


    // *** SUPPRESSION ***

    public void supprimerRelGroupeParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Runs a different statement from supprimerRelUtilisateurParDataId, so the two are not
     * interchangeable.
     */
    public void supprimerRelUtilisateurSaufCreateurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public void supprimerRelUtilisateurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Only the utilisateurId and dataId of the argument are used to find the row.
     */
    public void supprimerRelUtilisateurParPk(RelUtilisateur relUtilisateur) throws DaoTechniqueException, DaoFonctionnelleException;

    public void supprimerRelEtablissementParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    public void supprimerRelPorteurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Takes only a year, with no dataId.
     */
    public void supprimerHistoGroupeParAnnee(Integer annee) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * The RelGroupe is passed whole, and its group and dataId select the history rows.
     */
    public void deleteHistoRelGroupeByGroupAndDataId(RelGroupe relGroupe) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Returns Long ids for a porteur code given as a String.
     */
    public List<Long> getEntiteIdListParPorteur(String codePorteurStr) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Writes the given groups of one dataId under a year, in a single statement.
     */
    public void historiserGroupesEntite(Long dataId, List<Long> groupeIdList, Integer annee) throws DaoTechniqueException, DaoFonctionnelleException;

    /**
     * Acts on the listed group ids only, for one dataId.
     */
    public void supprimerGroupesSurEntiteParIdList(Long dataId, List<Long> groupeIdList) throws DaoTechniqueException, DaoFonctionnelleException;
}
