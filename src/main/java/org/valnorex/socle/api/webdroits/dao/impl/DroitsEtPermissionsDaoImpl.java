/*
 * Carries out each operation of DroitsEtPermissionsDao by running one mapped statement of the
 * droitsEtPermissions namespace through the inherited iBATIS sqlMapClient. A single argument is
 * passed as it is. Methods with several inputs first pack them into a HashMap whose keys are the
 * parameter names the statement reads. Yes/no checks run a count query and answer true when the
 * count is above zero. Every method catches any Exception, logs it and rethrows it as
 * DaoTechniqueException, so callers get no other checked exception from this class.
 */
package org.valnorex.socle.api.webdroits.dao.impl;

import java.util.HashMap;
import java.util.List;

import org.valnorex.socle.api.webdroits.dao.DroitsEtPermissionsDao;
import org.valnorex.socle.api.webdroits.dao.pojo.RelEtablissement;
import org.valnorex.socle.api.webdroits.dao.pojo.RelGroupe;
import org.valnorex.socle.api.webdroits.dao.pojo.RelPorteur;
import org.valnorex.socle.api.webdroits.dao.pojo.RelUtilisateur;
import org.valnorex.socle.api.webdroits.dao.reference.IbatisDaoImpl;
import org.valnorex.socle.core.dao.exception.DaoFonctionnelleException;
import org.valnorex.socle.core.dao.exception.DaoTechniqueException;
import org.valnorex.socle.core.utils.log.Logger;

/**
 * Has no instance fields of its own; sqlMapClient comes from IbatisDaoImpl. The methods do not
 * call one another and need no particular call order.
 */
public class DroitsEtPermissionsDaoImpl extends IbatisDaoImpl implements DroitsEtPermissionsDao {

    /**
     * Shared by every method to record a failure with its stack trace just before the failure is
     * wrapped and rethrown.
     */
    private static final Logger LOGGER = Logger.getLogger(DroitsEtPermissionsDaoImpl.class);

    // *** 					 *** //
    // *** 	     LECTURE     *** //
    // *** 					 *** //

    public List<RelGroupe> getRelGroupeParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        // Catching Exception covers both the SQLException that sqlMapClient declares and runtime
        // errors, so every failure leaves as one type.
        try {
            // The cast is unchecked because generic types are erased. A statement that returns
            // another element type is not caught here; it fails only where a caller reads an
            // element.
            return (List<RelGroupe>) sqlMapClient.queryForList("droitsEtPermissions.getRelGroupeParDataId", dataId);
        } catch (Exception e) {
            // Logging before rethrowing records the original stack trace even if a caller later
            // drops the wrapper.
            LOGGER.error(e.getMessage(), e);
            // Keeps the original message and cause; DaoFonctionnelleException, though declared, is
            // never thrown by this class.
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<RelGroupe> getHistoRelGroupeParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Same result type as getRelGroupeParDataId, but read by the history statement.
            return (List<RelGroupe>) sqlMapClient.queryForList("droitsEtPermissions.getHistoRelGroupeParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<Long> getGroupeIdListParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Yields bare group ids instead of RelGroupe rows; a dataId with no rows gives an
            // empty list rather than null.
            return (List<Long>) sqlMapClient.queryForList("droitsEtPermissions.getGroupeIdListParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<RelUtilisateur> getRelUtilisateurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            return (List<RelUtilisateur>) sqlMapClient.queryForList("droitsEtPermissions.getRelUtilisateurParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<RelUtilisateur> getRelUtilisateurListParUtilisateurId(Long utilisateurId)
            throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Keyed by the user rather than by the data item, so the result lists that user's
            // links across data items.
            return (List<RelUtilisateur>) sqlMapClient.queryForList("droitsEtPermissions.getRelUtilisateurListParUtilisateurId", utilisateurId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<Long> getUtilisateurIdListParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Same shape as getGroupeIdListParDataId, returning user ids.
            return (List<Long>) sqlMapClient.queryForList("droitsEtPermissions.getUtilisateurIdListParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<RelEtablissement> getRelEtablissementParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // One statement per link type; this one returns RelEtablissement rows.
            return (List<RelEtablissement>) sqlMapClient.queryForList("droitsEtPermissions.getRelEtablissementParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<RelEtablissement> getRelEtablissementPubliqueParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Separate statement from getRelEtablissementParDataId; any filtering lies in that
            // statement, not in Java.
            return (List<RelEtablissement>) sqlMapClient.queryForList("droitsEtPermissions.getRelEtablissementPubliqueParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<Long> getEtablissementIdListParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            return (List<Long>) sqlMapClient.queryForList("droitsEtPermissions.getEtablissementIdListParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<RelPorteur> getRelPorteurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Returns full RelPorteur rows; getPorteurCodeListParDataId below returns only the
            // codes.
            return (List<RelPorteur>) sqlMapClient.queryForList("droitsEtPermissions.getRelPorteurParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<String> getPorteurCodeListParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Porteur codes come back as Strings, unlike the Long ids of the other id lists.
            return (List<String>) sqlMapClient.queryForList("droitsEtPermissions.getPorteurCodeListParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public List<RelUtilisateur> getRelUtilisateurCreateurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Same RelUtilisateur type as getRelUtilisateurParDataId; which rows qualify is
            // decided by the statement.
            return (List<RelUtilisateur>) sqlMapClient.queryForList("droitsEtPermissions.getRelUtilisateurCreateurParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public boolean isCreateurParDataId(Long utilisateurId, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Both values are Long, so a HashMap<String, Long> is enough; the keys must match the
            // names the statement reads.
            HashMap<String, Long> map = new HashMap<String, Long>();
            map.put("utilisateurId", utilisateurId);
            map.put("dataId", dataId);
            // queryForObject yields an Integer count: 2 gives true, 0 gives false. A null result
            // would fail on unboxing with NullPointerException, which the catch below turns into
            // DaoTechniqueException.
            return ((Integer) sqlMapClient.queryForObject("droitsEtPermissions.isCreateurParDataId", map) > 0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public boolean isAutoriseGroupeEcriture(List<Long> groupeIdList, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // The map holds Object values because it mixes a List with a Long.
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The whole list goes in as one parameter, so one query covers every group. How an
            // empty or null list behaves depends on the statement.
            map.put("groupeIdList", groupeIdList);
            map.put("dataId", dataId);
            // True whenever the statement's count is above zero, by the same unboxing rule as
            // isCreateurParDataId.
            return ((Integer) sqlMapClient.queryForObject("droitsEtPermissions.isGroupeEcriture", map) > 0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public boolean isAutoriseUtilisateurEcriture(Long utilisateurId, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            HashMap<String, Long> map = new HashMap<String, Long>();
            map.put("utilisateurId", utilisateurId);
            map.put("dataId", dataId);
            // Same count-to-boolean rule as isCreateurParDataId, with its own statement id.
            return ((Integer) sqlMapClient.queryForObject("droitsEtPermissions.isUtilisateurEcriture", map) > 0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public boolean isAutoriseGroupeLecture(List<Long> groupeIdList, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("groupeIdList", groupeIdList);
            map.put("dataId", dataId);
            // Identical to isAutoriseGroupeEcriture apart from the statement id.
            return ((Integer) sqlMapClient.queryForObject("droitsEtPermissions.isGroupeLecture", map) > 0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public boolean isAutoriseUtilisateurLecture(Long utilisateurId, Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            HashMap<String, Long> map = new HashMap<String, Long>();
            map.put("utilisateurId", utilisateurId);
            map.put("dataId", dataId);
            // Counterpart of isAutoriseUtilisateurEcriture with a different statement id.
            return ((Integer) sqlMapClient.queryForObject("droitsEtPermissions.isUtilisateurLecture", map) > 0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    @Deprecated
    public List<Long> getEntitesAutoriseesList(Long utilisateurId, List<Long> groupeIdList, String codePorteur)
            throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("utilisateurId", utilisateurId);
            map.put("groupeIdList", groupeIdList);
            // The key is added only for a non-null code. With a null code the statement sees no
            // codePorteur entry at all, not an entry holding null.
            if (codePorteur != null) {
                map.put("codePorteur", codePorteur);
            }

            return (List<Long>) sqlMapClient.queryForList("droitsEtPermissions.getEntitesAutoriseesList", map);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }


    // *** 				 *** //
    // *** 	INSERTION 	 *** //
    // *** 				 *** //

    public void ajouterRelGroupe(RelGroupe relGroupe) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // The RelGroupe is passed whole and the statement reads its properties; nothing is
            // returned to the caller.
            sqlMapClient.insert("droitsEtPermissions.ajouterRelGroupe", relGroupe);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void ajouterRelUtilisateur(RelUtilisateur relUtilisateur) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Same insert pattern as ajouterRelGroupe, for a RelUtilisateur.
            sqlMapClient.insert("droitsEtPermissions.ajouterRelUtilisateur", relUtilisateur);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void ajouterRelEtablissement(RelEtablissement relEtablissement) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Same insert pattern, for a RelEtablissement.
            sqlMapClient.insert("droitsEtPermissions.ajouterRelEtablissement", relEtablissement);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void ajouterRelPorteur(RelPorteur relPorteur) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Same insert pattern, for a RelPorteur.
            sqlMapClient.insert("droitsEtPermissions.ajouterRelPorteur", relPorteur);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }


    // *** 					 *** //
    // *** 	SUPPRESSION 	 *** //
    // *** 					 *** //

    public void supprimerRelGroupeParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // The statement id is supprimerRelGroupeParId, not the method's name, so a search by
            // method name will not find the mapped statement.
            sqlMapClient.delete("droitsEtPermissions.supprimerRelGroupeParId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void deleteHistoRelGroupeByGroupAndDataId(RelGroupe relGroupe) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Passes the RelGroupe whole so the statement can match on its group and its dataId
            // together.
            sqlMapClient.delete("droitsEtPermissions.deleteHistoRelGroupeByGroupAndDataId", relGroupe);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void supprimerRelUtilisateurSaufCreateurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Differs from supprimerRelUtilisateurParDataId only in the statement it runs; which
            // user links remain is decided there.
            sqlMapClient.delete("droitsEtPermissions.supprimerRelUtilisateurSaufCreateurParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void supprimerRelUtilisateurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            sqlMapClient.delete("droitsEtPermissions.supprimerRelUtilisateurParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void supprimerRelUtilisateurParPk(RelUtilisateur relUtilisateur) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // The two ids are copied out of the RelUtilisateur, so only those values reach the
            // statement. A null argument fails here with NullPointerException, which is wrapped
            // like any other failure.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("utilisateurId", relUtilisateur.getUtilisateurId());
            map.put("dataId", relUtilisateur.getDataId());
            sqlMapClient.delete("droitsEtPermissions.supprimerRelUtilisateurParPk", map);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void supprimerRelEtablissementParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Deletes by dataId through its own statement, one per link type.
            sqlMapClient.delete("droitsEtPermissions.supprimerRelEtablissementParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void supprimerRelPorteurParDataId(Long dataId) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Same pattern as the other deletions by dataId.
            sqlMapClient.delete("droitsEtPermissions.supprimerRelPorteurParDataId", dataId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void supprimerHistoGroupeParAnnee(Integer annee) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // The year is the only input; how rows are chosen for it lies in the statement.
            sqlMapClient.delete("droitsEtPermissions.supprimerHistoGroupeParAnnee", annee);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }


    public List<Long> getEntiteIdListParPorteur(String codePorteurStr) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // The single code is still wrapped in a map, under the key codePorteurStr that the
            // statement reads.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("codePorteurStr", codePorteurStr);
            return (List<Long>) sqlMapClient.queryForList("droitsEtPermissions.getEntiteIdListParPorteur", map);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void historiserGroupesEntite(Long dataId, List<Long> groupeIdList, Integer annee) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Packs the data item, the group list and the year under the keys dataId, groupeIdList
            // and annee for one insert statement.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("dataId", dataId);
            map.put("groupeIdList", groupeIdList);
            map.put("annee", annee);
            sqlMapClient.insert("droitsEtPermissions.historiserGroupesEntite", map);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

    public void supprimerGroupesSurEntiteParIdList(Long dataId, List<Long> groupeIdList) throws DaoTechniqueException, DaoFonctionnelleException {
        try {
            // Uses the same dataId and groupeIdList keys as historiserGroupesEntite, so both
            // statements read one map layout.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("dataId", dataId);
            map.put("groupeIdList", groupeIdList);
            sqlMapClient.insert("droitsEtPermissions.supprimerGroupesSurEntiteParIdList", map);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new DaoTechniqueException(e.getMessage(), e);
        }
    }

}
