package org.valnorex.socle.api.webdroits.business.impl;

import com.googlecode.ehcache.annotations.Cacheable;
import com.googlecode.ehcache.annotations.PartialCacheKey;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.valnorex.socle.api.admin.dto.AccesGestionServiceDto;
import org.valnorex.socle.api.admin.utils.ServiceEnum;
import org.valnorex.socle.api.annuaire.dto.EtablissementDto;
import org.valnorex.socle.api.annuaire.dto.FiliereDto;
import org.valnorex.socle.api.annuaire.dto.FonctionDto;
import org.valnorex.socle.api.annuaire.dto.GroupeScolariteDto;
import org.valnorex.socle.api.annuaire.dto.PersonneDto;
import org.valnorex.socle.api.annuaire.dto.RelGroupeAnnuaireUtilisateurDto;
import org.valnorex.socle.api.annuaire.dto.RelPersonneProfilDto;
import org.valnorex.socle.api.annuaire.util.ProfilEnum;
import org.valnorex.socle.api.portail.business.AccesGestionServicePortailBusiness;
import org.valnorex.socle.api.portail.business.DroitGroupePortailBusiness;
import org.valnorex.socle.api.portail.business.EtablissementPortailBusiness;
import org.valnorex.socle.api.portail.business.GestionnaireServicePortailBusiness;
import org.valnorex.socle.api.portail.business.IndexePortailBusiness;
import org.valnorex.socle.api.portail.business.PagePubliquePortailBusiness;
import org.valnorex.socle.api.portail.business.PersonnePortailBusiness;
import org.valnorex.socle.api.portail.dto.CriteresPortailRechercheDroitDto;
import org.valnorex.socle.api.portail.dto.GroupePortailDto;
import org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusiness;
import org.valnorex.socle.api.webdroits.business.reference.Business;
import org.valnorex.socle.api.webdroits.dao.DroitsEtPermissionsDao;
import org.valnorex.socle.api.webdroits.dao.pojo.RelEtablissement;
import org.valnorex.socle.api.webdroits.dao.pojo.RelGroupe;
import org.valnorex.socle.api.webdroits.dao.pojo.RelPorteur;
import org.valnorex.socle.api.webdroits.dao.pojo.RelUtilisateur;
import org.valnorex.socle.api.webdroits.dto.CriteresRechercheDto;
import org.valnorex.socle.api.webdroits.dto.GestionDroitsDto;
import org.valnorex.socle.api.webdroits.dto.RelEtablissementDto;
import org.valnorex.socle.api.webdroits.dto.RelGroupeDto;
import org.valnorex.socle.api.webdroits.dto.RelUtilisateurDto;
import org.valnorex.socle.api.webdroits.dto.ResultatRechercheDto;
import org.valnorex.socle.api.webdroits.dto.ResultatRechercheGUDto;
import org.valnorex.socle.api.webdroits.utils.ConstantesApiWebDroits;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;
import org.valnorex.socle.core.business.transactions.ModuleTransactional;
import org.valnorex.socle.core.dao.exception.DaoFonctionnelleException;
import org.valnorex.socle.core.dao.exception.DaoTechniqueException;
import org.valnorex.socle.core.dto.UtilisateurDto;
import org.valnorex.socle.core.utils.StringUtilsENT;
import org.valnorex.socle.core.utils.UtilisateurUtils;
import org.valnorex.socle.core.utils.adapter.Adapter;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;
import org.valnorex.socle.core.utils.log.Logger;

/**
 * Business layer for entity rights. It stores group, user, establishment and porteur rows per data
 * id, answers read, write and management checks, and feeds user and group search screens.
 */
public class DroitsEtPermissionsBusinessImpl extends Business
        implements DroitsEtPermissionsBusiness
{


    private static final Logger LOGGER = Logger.getLogger(DroitsEtPermissionsBusinessImpl.class);

    private DroitsEtPermissionsDao droitsEtPermissionsDao;

    private PersonnePortailBusiness personnePortailBusiness;

    private DroitGroupePortailBusiness droitGroupePortailBusiness;

    private IndexePortailBusiness indexePortailBusiness;

    private GestionnaireServicePortailBusiness gestionnaireServicePortailBusiness;

    private AccesGestionServicePortailBusiness accesGestionServicePortailBusiness;

    private PagePubliquePortailBusiness pagePubliquePortailBusiness;

    private EtablissementPortailBusiness etablissementPortailBusiness;

    private Adapter adapter;

    /**
     * Kept as a plain Object because it is only reached through reflection. It needs a public
     * traiterTransfertDroitsGestion(Long, Long) method, or no transfer takes place.
     */
    private Object entiteBusiness;

    /*********************************************************************
     ** Interface : DroitsEtPermissionsBusiness
     *********************************************************************/

    @Override
    @ModuleTransactional
    public void ajouteDroitsPourCreationEntite(Long dataId,
                                               Long utilisateurId,
                                               String typeUtilisateurStr,
                                               String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        LOGGER.debug("Entree ajouteDroitsPourCreationEntite");

        try
        {

            // Delegates with the page publique flag off.
            ajouteDroitsPourCreationEntite(dataId, utilisateurId, typeUtilisateurStr, codePorteur, false);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

        LOGGER.debug("Sortie ajouteDroitsPourCreationEntite");

    }


    /**
     * The creator gets read, write and creator flags, and the entity is tied to the porteur. Its
     * establishment rows are then replaced by the creator's establishments.
     */
    @Override
    @ModuleTransactional
    public void ajouteDroitsPourCreationEntite(Long dataId,
                                               Long utilisateurId,
                                               String typeUtilisateurStr,
                                               String codePorteur,
                                               Boolean publiqueBln)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        LOGGER.debug("Entree ajouteDroitsPourCreationEntite");

        try
        {

            // This row is what isAutoriseGestion later relies on for non-admin users.
            RelUtilisateur relUtilisateur = new RelUtilisateur();
            relUtilisateur.setDataId(dataId);
            relUtilisateur.setEcritureBln(true);
            relUtilisateur.setLectureBln(true);
            relUtilisateur.setIndCreateurBln(true);
            relUtilisateur.setUtilisateurId(utilisateurId);

            droitsEtPermissionsDao.ajouterRelUtilisateur(relUtilisateur);

            RelPorteur relPorteur = new RelPorteur();
            relPorteur.setCodePorteur(codePorteur);
            relPorteur.setDataId(dataId);
            droitsEtPermissionsDao.ajouterRelPorteur(relPorteur);

            // pages publiques
            List<Long> etablissementIdLst = droitGroupePortailBusiness
                                    .getEtablissementIdListParUtilisateurId(utilisateurId, typeUtilisateurStr, codePorteur);

            // A null public flag counts as not public.
            if (publiqueBln == null)
            {
                publiqueBln = false;
            }
            // When the creator has no establishment, nothing is written here and any existing
            // establishment rows stay untouched.
            if ((etablissementIdLst != null) && (etablissementIdLst.size() > 0))
            {
                List<RelEtablissementDto> relEtabDtoList = new ArrayList<>();
                RelEtablissementDto relEtabDto;
                for (Long etablissementIdLg : etablissementIdLst)
                {
                    relEtabDto = new RelEtablissementDto();
                    relEtabDto.setDataId(dataId);
                    relEtabDto.setEtablissementId(etablissementIdLg);
                    // The correspondant flag depends on the creator's user type, so it is the same
                    // for every establishment of the creator.
                    relEtabDto.setCorrespondantBln(UtilisateurUtils.isUtilisateurConnecteCorrespondant(typeUtilisateurStr));
                    relEtabDto.setPagePubliqueBln(publiqueBln);

                    relEtabDtoList.add(relEtabDto);
                }
                // This replaces, rather than adds to, any establishment rows already stored for
                // dataId.
                modifierDroitsEtPermissionsEtablissementParDataId(relEtabDtoList, dataId);
            }

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            // DAO errors are mapped by kind. Functional ones keep their error code as
            // ServiceFonctionnelleException, technical ones become ServiceTechniqueException, and
            // anything unexpected is wrapped as technical.
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

        LOGGER.debug("Sortie ajouteDroitsPourCreationEntite");

    }


    // Ajouter un RelUtilisateur, avec les valeurs d'un RelUtilisateurDto
    @Override
    @ModuleTransactional
    public void ajouteRelUtilisateurDto(RelUtilisateurDto relUtilisateurDto)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            // Inserts one row without removing existing rows for the same data id.
            droitsEtPermissionsDao.ajouterRelUtilisateur(adapter.map(relUtilisateurDto,
                                                                     RelUtilisateur.class));

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    @Cacheable(cacheName = "cacheDroits")
    public GestionDroitsDto getGestionDroitsDto(@PartialCacheKey String typeUtilisateurStr,
                                                @PartialCacheKey Long utilisateurId,
                                                List<Long> groupeIdList,
                                                @PartialCacheKey Long entiteId,
                                                @PartialCacheKey boolean pagePubliqueBln)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            return getGestionDroitsDto(null, typeUtilisateurStr, utilisateurId,
                                       groupeIdList, entiteId, pagePubliqueBln);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * The cache key holds nomAppliEnum beside the keys of the five-argument overload. groupeIdList
     * does not take part in the key.
     */
    @Override
    @Cacheable(cacheName = "cacheDroits")
    public GestionDroitsDto getGestionDroitsDto(@PartialCacheKey NomAppliEnum nomAppliEnum, @PartialCacheKey String typeUtilisateurStr,
                                                @PartialCacheKey Long utilisateurId,
                                                List<Long> groupeIdList,
                                                @PartialCacheKey Long entiteId,
                                                @PartialCacheKey boolean pagePubliqueBln)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            GestionDroitsDto gestionDroitsDto = new GestionDroitsDto();

            // A null user type means no logged-in user. Such a user can only read, and only an
            // entity with at least one page publique establishment. All other flags are false.
            if (typeUtilisateurStr == null)
            {

                if (isEntitePublique(entiteId))
                {
                    gestionDroitsDto.setAutoriseLecture(true);
                }
                else
                {
                    gestionDroitsDto.setAutoriseLecture(false);
                }
                gestionDroitsDto.setAutoriseEcriture(false);
                gestionDroitsDto.setAutoriseSuppression(false);
                gestionDroitsDto.setAutoriseModifDroits(false);
                gestionDroitsDto.setAutoriseModifModeration(false);

            }
            else
            {

                // For a page publique request, read access depends only on the entity being
                // public, not on the user's groups or rows. Write and management are still
                // computed from the user's rights.
                if (pagePubliqueBln)
                {
                    if (isEntitePublique(entiteId))
                    {
                        gestionDroitsDto.setAutoriseLecture(true);
                    }
                    else
                    {
                        gestionDroitsDto.setAutoriseLecture(false);
                    }
                }
                else
                {
                    gestionDroitsDto.setAutoriseLecture(
                            isAutoriseLecture(nomAppliEnum, typeUtilisateurStr, utilisateurId, groupeIdList, entiteId));

                }
                gestionDroitsDto.setAutoriseEcriture(
                        isAutoriseEcriture(nomAppliEnum, typeUtilisateurStr, utilisateurId, groupeIdList, entiteId));

                // One management check drives delete, rights editing and moderation together. They
                // cannot differ for the same user and entity.
                boolean autoriseGestion = isAutoriseGestion(nomAppliEnum, typeUtilisateurStr, utilisateurId, entiteId);
                gestionDroitsDto.setAutoriseSuppression(autoriseGestion);
                gestionDroitsDto.setAutoriseModifDroits(autoriseGestion);
                gestionDroitsDto.setAutoriseModifModeration(autoriseGestion);

            }

            return gestionDroitsDto;

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    @Cacheable(cacheName = "cacheDroits")
    public boolean isAutoriseCreation(String typeUtilisateurStr, Long utilisateurId, String webAppStr, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Valeurs de retour
        boolean isAutoriseCreationBln;

        try
        {

            // Creation rights come from the service managers of the user's establishments for this
            // web application and porteur.
            isAutoriseCreationBln = gestionnaireServicePortailBusiness
                                            .isGestionnaireService(utilisateurId,
                                                                   droitGroupePortailBusiness.getEtablissementIdListParUtilisateurId(utilisateurId,
                                                                                                                                     typeUtilisateurStr,
                                                                                                                                     codePorteur),
                                                                   webAppStr, codePorteur, typeUtilisateurStr);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

        return isAutoriseCreationBln;

    }


    @Override
    public boolean isAutoriseLecture(NomAppliEnum nomAppliEnum, String typeUtilisateurStr, Long utilisateurId,
                                     List<Long> groupeIdList, Long entiteId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        boolean isAutoriseLectureBln;


        try
        {

            LOGGER.debug("Entrée dans la méthode");

            // The checks run in a fixed order and the first matching user type decides. A local
            // admin or correspondant whose establishments do not overlap the entity's gets false
            // here and is never tested against group or user rows. The direction check only runs
            // for WEB_MSGACCUEIL, and the && skips its queries for other applications.
            if (UtilisateurUtils.isUtilisateurConnecteAdministrateurLocal(typeUtilisateurStr))
            {

                isAutoriseLectureBln = isAutoriseAsAdminLocal(utilisateurId, entiteId);

            }
            else if (UtilisateurUtils.isUtilisateurConnecteCorrespondant(typeUtilisateurStr))
            {

                isAutoriseLectureBln = isAutoriseAsCorrespondantDeploiement(utilisateurId, entiteId);

            }
            else if (nomAppliEnum != null && nomAppliEnum.equals(NomAppliEnum.WEB_MSGACCUEIL) && isAutoriseAsDirecteur(utilisateurId, entiteId))
            {
                // le personnel de direction d'un etablissement de l'entite a tous les droits
                isAutoriseLectureBln = true;
            }
            else if (UtilisateurUtils.isUtilisateurConnecteAdministrateurConsoleAdmin(typeUtilisateurStr))
            {

                isAutoriseLectureBln = true;

            }
            else
            {

                // On attribue a la variable isAutoriseLecture la valeur de retour de l'appel a la methode
                //  isAutoriseGroupeLecture, a laquelle on passe la liste des groupes auquel appartient le
                //  demandeur et l'identifiant de la donnee demandee
                if (droitsEtPermissionsDao.isAutoriseGroupeLecture(groupeIdList, entiteId))
                {

                    isAutoriseLectureBln = true;

                }
                else
                {

                    // The user row is looked up only when no group of the caller grants read
                    // access.
                    isAutoriseLectureBln = droitsEtPermissionsDao.isAutoriseUtilisateurLecture(utilisateurId, entiteId);

                }

            }

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }


        return isAutoriseLectureBln;
    }


    @Override
    public boolean isAutoriseEcriture(NomAppliEnum nomAppliEnum, String typeUtilisateurStr, Long utilisateurId,
                                      List<Long> groupeIdList, Long entiteId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        boolean isAutoriseEcritureBln;


        try
        {

            LOGGER.debug("Entrée dans la méthode");

            // si l'utilisateur a le profil Admin local
            if (UtilisateurUtils.isUtilisateurConnecteAdministrateurLocal(typeUtilisateurStr))
            {

                // As with read access, a local admin is decided only by establishment overlap and
                // never falls through to group or user rows.
                isAutoriseEcritureBln = isAutoriseAsAdminLocal(utilisateurId, entiteId);

            }
            else if (UtilisateurUtils.isUtilisateurConnecteCorrespondant(typeUtilisateurStr))
            {

                isAutoriseEcritureBln = isAutoriseAsCorrespondantDeploiement(utilisateurId, entiteId);

            }
            else if (nomAppliEnum != null && nomAppliEnum.equals(NomAppliEnum.WEB_MSGACCUEIL) &&
                     isAutoriseAsDirecteur(utilisateurId, entiteId))
            {
                // le personnel de direction d'un etablissement de l'entite a tous les droits
                isAutoriseEcritureBln = true;
            }
            else if (UtilisateurUtils.isUtilisateurConnecteAdministrateurConsoleAdmin(typeUtilisateurStr))
            {

                isAutoriseEcritureBln = true;

            }
            else
            {


                // On attribue a la variable isAutoriseEcritureBln la valeur de retour de l'appel a la methode
                //  isAutoriseGroupeEcriture, a laquelle on passe la liste des groupes auquel appartient le
                //  demandeur et l'identifiant de la donnee demandee

                if (droitsEtPermissionsDao.isAutoriseGroupeEcriture(groupeIdList, entiteId))
                {

                    isAutoriseEcritureBln = true;

                }
                else
                {

                    // The user row is consulted only when no group of the caller grants write
                    // access.
                    isAutoriseEcritureBln = droitsEtPermissionsDao.isAutoriseUtilisateurEcriture(utilisateurId, entiteId);

                }

            }

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }


        return isAutoriseEcritureBln;
    }


    @Override
    public boolean isAutoriseGestion(NomAppliEnum nomAppliEnum, String typeUtilisateurStr, Long utilisateurId, Long entiteId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        boolean isAuthorise;

        try
        {

            LOGGER.debug("Entrée dans la méthode");

            // si l'utilisateur a le profil AL
            if (UtilisateurUtils.isUtilisateurConnecteAdministrateurLocal(typeUtilisateurStr))
            {

                isAuthorise = isAutoriseAsAdminLocal(utilisateurId, entiteId);

            }
            else if (UtilisateurUtils.isUtilisateurConnecteCorrespondant(typeUtilisateurStr))
            {

                isAuthorise = isAutoriseAsCorrespondantDeploiement(utilisateurId, entiteId);

            }
            else if (nomAppliEnum != null && nomAppliEnum.equals(NomAppliEnum.WEB_MSGACCUEIL) && isAutoriseAsDirecteur(utilisateurId, entiteId))
            {
                // le personnel de direction d'un etablissement de l'entite a tous les droits
                isAuthorise = true;
            }
            else if (UtilisateurUtils.isUtilisateurConnecteAdministrateurConsoleAdmin(typeUtilisateurStr))
            {

                isAuthorise = true;

            }
            else
            {

                // For ordinary users, only the creator row grants management. Read or write rows
                // on the entity do not.
                isAuthorise = droitsEtPermissionsDao.isCreateurParDataId(utilisateurId, entiteId);

            }

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 On trace le message d'erreur
            // ----2 On renvoie l'exception

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

        return isAuthorise;

    }


    /**
     * Returns true when at least one establishment where the user acts as "CD" is also an
     * establishment linked to the entity. An empty user list gives false. The loop keeps running
     * after a match, which does not change the result.
     */
    private boolean isAutoriseAsCorrespondantDeploiement(Long utilisateurId, Long entiteId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        boolean autorise = false;
        try
        {

            List<Long> etablissementIdUtilisateurList = droitGroupePortailBusiness
                                                               .getEtablissementIdListParUtilisateurId(utilisateurId,
                                                                                                       "CD",
                                                                                                       null);

            List<Long> etablissementIdEntiteList = getEtablissementIdListParDataId(entiteId);

            for (Long etablissementId : etablissementIdUtilisateurList)
            {
                if (etablissementIdEntiteList.contains(etablissementId))
                {
                    autorise = true;
                }
            }

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // --2 Renvoyer l'exception telle quelle

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // --2 Renvoyer l'exception telle quelle

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }
        return autorise;
    }


    /**
     * Same overlap rule as the correspondant check, using the "AL" type. The porteur is not
     * restricted (null).
     */
    private boolean isAutoriseAsAdminLocal(Long utilisateurId, Long entiteId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        boolean autorise = false;
        try
        {

            List<Long> etablissementIdUtilisateurList = droitGroupePortailBusiness
                                                               .getEtablissementIdListParUtilisateurId(utilisateurId,
                                                                                                       "AL",
                                                                                                       null);

            List<Long> etablissementIdEntiteList = getEtablissementIdListParDataId(entiteId);

            for (Long etablissementId : etablissementIdUtilisateurList)
            {
                if (etablissementIdEntiteList.contains(etablissementId))
                {
                    autorise = true;
                }
            }

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // --2 Renvoyer l'exception telle quelle

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // --2 Renvoyer l'exception telle quelle

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }
        return autorise;
    }


    /**
     * Either direction personnel or collectivite personnel of one of the entity's establishments
     * qualifies. The second query is skipped when the first already succeeds.
     */
    private boolean isAutoriseAsDirecteur(Long utilisateurId, Long entiteId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        boolean isAutorise;

        try
        {

            List<Long> etablissementIdEntiteList = getEtablissementIdListParDataId(entiteId);
            isAutorise = droitGroupePortailBusiness.isPersonnelDeDirection(utilisateurId,
                                                                           etablissementIdEntiteList, null) ||
                         droitGroupePortailBusiness.isPersonnelCollectivite(utilisateurId,
                                                                            etablissementIdEntiteList, null);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // --2 Renvoyer l'exception telle quelle

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // --2 Renvoyer l'exception telle quelle

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

        return isAutorise;
    }

    @Override
    public ResultatRechercheDto getGroupesParCritere(UtilisateurDto userDto, CriteresRechercheDto critereRechercheGroupeDto,
                                                     List<RelGroupeDto> relGroupDtoLst, Long dataId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            LOGGER.debug("Entrée dans la méthode");

            boolean ajoutBln;

            CriteresPortailRechercheDroitDto criteresDto = prepareCriteresRecherche(critereRechercheGroupeDto);
            criteresDto.setUtilisateurId(userDto.getId());
            criteresDto.setRolePersonneDemandeur(userDto.getTypeStr());
            criteresDto.setCodePorteurProjetStr(userDto.getCodePorteurStr());

            ResultatRechercheDto resultatRechercheDto = new ResultatRechercheDto();

            // On teste si le nombre de groupes est depasse, avec le critere
            // saisi.
            int nbResultatRechercheGroupe = droitGroupePortailBusiness
                                                    .countGroupePortailDtoParCritere(criteresDto);
            // This is the full count before any limit. If it exceeds TAILLE_MAX, the caller gets
            // only this number and an empty list.
            resultatRechercheDto.setNbResultat(nbResultatRechercheGroupe);
            List<ResultatRechercheGUDto> resultatRechercheGUDtoLst;


            // Si oui, on renvoi le bloc de resultat avec le seul nb a afficher
            if (nbResultatRechercheGroupe > ConstantesApiWebDroits.TAILLE_MAX)
            {

                resultatRechercheGUDtoLst = new ArrayList<>();
                resultatRechercheDto.setResultatRechercheGUDtoList(resultatRechercheGUDtoLst);
                resultatRechercheDto.setNbResultat(nbResultatRechercheGroupe);
                return resultatRechercheDto;

            }
            List<GroupePortailDto> resultatRechercheGroupe;
            // When the match count is at or below tailleLimite, the fetch limit is always based on
            // TAILLE_LIMITE, whatever tousBln says.
            if (nbResultatRechercheGroupe > critereRechercheGroupeDto.getTailleLimite())
            {

                if (critereRechercheGroupeDto.getTousBln())
                {

                    // The limit is padded by the number of groups already attached. Those are
                    // filtered out below, and the padding keeps enough rows left over. For
                    // example, with 3 groups already attached the query asks for 3 + TAILLE_MAX
                    // rows.
                    criteresDto.setNbResultatLimite(relGroupDtoLst.size() + ConstantesApiWebDroits.TAILLE_MAX);

                    resultatRechercheGroupe = droitGroupePortailBusiness
                                                      .rechercheGroupePortailDtoParCritere(criteresDto);

                }
                else
                {

                    criteresDto.setNbResultatLimite(relGroupDtoLst.size() + ConstantesApiWebDroits.TAILLE_LIMITE);

                    resultatRechercheGroupe = droitGroupePortailBusiness
                                                      .rechercheGroupePortailDtoParCritere(criteresDto);

                }

            }
            else
            {

                criteresDto.setNbResultatLimite(relGroupDtoLst.size() + ConstantesApiWebDroits.TAILLE_LIMITE);

                resultatRechercheGroupe = droitGroupePortailBusiness
                                                  .rechercheGroupePortailDtoParCritere(criteresDto);

            }

            List<ResultatRechercheGUDto> resultatRechercheGUDtoTmpLst = getResultatRechercheGroupeDtoLst(
                    resultatRechercheGroupe);

            // On effectue la verification avec la liste des groupes existants
            // pour cet
            // objet, et on retire le resultat s'il la deja
            resultatRechercheGUDtoLst = new ArrayList<>();

            // A result is dropped only when an already-attached row has both the same dataId and
            // the same group id. Rows of relGroupDtoLst for another dataId never filter anything.
            ajoutBln = false;

            // On boucle sur les groupes resultats
            for (ResultatRechercheGUDto resultatRechercheGUDto : resultatRechercheGUDtoTmpLst)
            {

                ajoutBln = true;

                // Et on boucle sur les groupes deja saisis
                for (RelGroupeDto relGroupDto : relGroupDtoLst)
                {

                    // On compare chaque dataId de ces groupes deja saisis
                    // avec
                    // celui
                    // du groupe resultat de la recherche
                    if ((relGroupDto.getDataId().longValue() == dataId.longValue()) &&
                        (relGroupDto.getGroupeId().longValue() == resultatRechercheGUDto.getIdentifiant().longValue()))
                    {

                        // Si on a trouve la correspondance, on enregistre
                        // la
                        // valeur de
                        // ajoutBln, initialisee a faux
                        ajoutBln = false;

                        // Each matching attached row lowers the count once, with a floor of zero.
                        // A group listed twice in relGroupDtoLst therefore lowers it twice. The
                        // returned count is the full search count minus these matches, not the
                        // size of the returned list.
                        if (nbResultatRechercheGroupe > 0)
                        {
                            nbResultatRechercheGroupe--;
                        }

                    }

                }

                // Si ca nous convient toujours, on ajoute le groupe dans les
                // resultats valides !
                if (ajoutBln)
                {

                    resultatRechercheGUDtoLst.add(resultatRechercheGUDto);

                }

            }

            resultatRechercheDto.setResultatRechercheGUDtoList(resultatRechercheGUDtoLst);
            resultatRechercheDto.setNbResultat(nbResultatRechercheGroupe);
            return resultatRechercheDto;

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * A null list fails and surfaces as ServiceTechniqueException. Only the secondary label
     * depends on the group type.
     */
    private List<ResultatRechercheGUDto> getResultatRechercheGroupeDtoLst(List<GroupePortailDto> groupeDtoLst)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            List<ResultatRechercheGUDto> resultatRechercheGUDtoLst = new ArrayList<>(groupeDtoLst.size());

            for (GroupePortailDto groupePortailDto : groupeDtoLst)
            {

                ResultatRechercheGUDto resultatRechercheGUDto = new ResultatRechercheGUDto();
                resultatRechercheGUDto.setIdentifiant(groupePortailDto.getGroupeId());

                if ("GROUPE_SCOLARITE".equals(groupePortailDto.getTypeGroupe()))
                {

                    resultatRechercheGUDto.setLibellePrincStr(groupePortailDto.getTitre());

                    resultatRechercheGUDto.setLibelleSecondStr(groupePortailDto.getDescription());

                }
                else if ("LISTE_DIFFUSION".equals(groupePortailDto.getTypeGroupe()))
                {

                    resultatRechercheGUDto.setLibellePrincStr(groupePortailDto.getTitre());

                    // Diffusion lists and other groups get fixed secondary labels instead of their
                    // description.
                    resultatRechercheGUDto.setLibelleSecondStr("Liste de diffusion");

                }
                else
                {
                    resultatRechercheGUDto.setLibellePrincStr(groupePortailDto.getTitre());

                    resultatRechercheGUDto.setLibelleSecondStr("Groupe ENT");

                }

                resultatRechercheGUDtoLst.add(resultatRechercheGUDto);

            }

            return resultatRechercheGUDtoLst;

        }
        catch (Exception exception)
        {

            // Gestion des exceptions
            // --2 Logger le message d'erreur
            // ----3 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(exception.getMessage(), exception);
            throw new ServiceTechniqueException(exception.getMessage(), exception);

        }

    }


    @Override
    public ResultatRechercheDto getUtilisateursParCritere(UtilisateurDto userDto,
                                                          CriteresRechercheDto criteresRechercheUtilisateurDto,
                                                          List<RelUtilisateurDto> relUtilisateurDtoLst, Long dataId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            LOGGER.debug("Entrée dans la méthode");

            boolean ajoutBln;

            CriteresPortailRechercheDroitDto criteresDto = prepareCriteresRecherche(criteresRechercheUtilisateurDto);
            criteresDto.setUtilisateurId(userDto.getId());
            criteresDto.setRolePersonneDemandeur(userDto.getTypeStr());
            criteresDto.setCodePorteurProjetStr(userDto.getCodePorteurStr());

            ResultatRechercheDto resultatRechercheDto = new ResultatRechercheDto();
            // One row more than TAILLE_MAX is requested, so that receiving TAILLE_MAX + 1 rows
            // shows there are too many without a separate count query. The reported count is
            // therefore capped at TAILLE_MAX + 1.
            criteresDto.setNbResultatLimite(ConstantesApiWebDroits.TAILLE_MAX + 1L);

            List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> resultatRechercheUtilisateur = droitGroupePortailBusiness
                                                                                                         .rechercheUtilisateurPortailDtoParCritere(
                                                                                                                 criteresDto);

            // A null search result is treated as zero matches.
            int nbResultatRechercheUtilisateur = 0;
            if (resultatRechercheUtilisateur != null)
            {
                nbResultatRechercheUtilisateur = resultatRechercheUtilisateur.size();
            }
            else
            {
                resultatRechercheUtilisateur = new ArrayList<>();
            }

            resultatRechercheDto.setNbResultat(nbResultatRechercheUtilisateur);
            List<ResultatRechercheGUDto> resultatRechercheGUDtoLst;


            // Too many matches: only the count is returned, with an empty list.
            if (nbResultatRechercheUtilisateur > ConstantesApiWebDroits.TAILLE_MAX)
            {

                criteresDto.setNbResultatLimite(ConstantesApiWebDroits.TAILLE_LIMITE);

                resultatRechercheGUDtoLst = new ArrayList<>();
                resultatRechercheDto.setResultatRechercheGUDtoList(resultatRechercheGUDtoLst);
                resultatRechercheDto.setNbResultat(nbResultatRechercheUtilisateur);
                return resultatRechercheDto;

            }

            // Without tousBln the list is cut to TAILLE_LIMITE entries through subList, which is a
            // view on the fetched list. The count keeps the size from before the cut unless the
            // service filter below recounts it.
            if ((resultatRechercheUtilisateur != null) &&
                (resultatRechercheUtilisateur.size() > ConstantesApiWebDroits.TAILLE_LIMITE) &&
                !criteresRechercheUtilisateurDto.getTousBln())
            {
                resultatRechercheUtilisateur = resultatRechercheUtilisateur.subList(0,
                                                                                    ConstantesApiWebDroits.TAILLE_LIMITE_INTEGER);
            }

            if (criteresRechercheUtilisateurDto.getServiceEnum() != null)
            {
                // Filtrage en fonction des droits d'accès au service en GU
                resultatRechercheUtilisateur = retirerPersonnesSansAccesService(resultatRechercheUtilisateur,
                                                                                criteresRechercheUtilisateurDto.getServiceEnum(),
                                                                                criteresDto.getEtablissementIdList(),
                                                                                userDto.getCodePorteurStr());

                // After service filtering, the count is the number of users that survived the
                // filter. A null establishment list in the criteria makes the filter return an
                // empty list, which removes every user.
                nbResultatRechercheUtilisateur = resultatRechercheUtilisateur.size();

            }


            List<ResultatRechercheGUDto> resultatRechercheGUDtoTmpLst = getResultatRechercheUtilisateurDtoLst(
                    resultatRechercheUtilisateur, criteresRechercheUtilisateurDto.getTypeRechercheStr());

            // On effectue la verification avec la liste des utilisateurs
            // existant pour cet
            // objet, et on retire le resultat s'il s'y trouve
            resultatRechercheGUDtoLst = new ArrayList<>();

            ajoutBln = false;

            // On boucle sur les utilisateurs resultats
            for (ResultatRechercheGUDto resultatRechercheGUDto : resultatRechercheGUDtoTmpLst)
            {

                ajoutBln = true;

                // Et on boucle sur les utilisateurs deja saisis
                for (RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoLst)
                {

                    // On compare chaque dataId de ces utilisateurs deja saisis
                    // avec celui du groupe resultat de la recherche
                    if ((relUtilisateurDto.getDataId().longValue() == dataId.longValue()) &&
                        (relUtilisateurDto.getUtilisateurId().longValue() ==
                         resultatRechercheGUDto.getIdentifiant().longValue()))
                    {

                        ajoutBln = false;

                        // Same rule as for groups. Each attached row with the same dataId and user
                        // id removes the result and lowers the count once, never below zero.
                        if (nbResultatRechercheUtilisateur > 0)
                        {
                            nbResultatRechercheUtilisateur--;
                        }

                    }

                }

                // Si ca nous convient toujours, on ajoute l'utilisateur dans
                // les resultats valides
                if (ajoutBln)
                {

                    resultatRechercheGUDtoLst.add(resultatRechercheGUDto);

                }

            }

            resultatRechercheDto.setResultatRechercheGUDtoList(resultatRechercheGUDtoLst);
            resultatRechercheDto.setNbResultat(nbResultatRechercheUtilisateur);
            return resultatRechercheDto;

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    private List<ResultatRechercheGUDto> getResultatRechercheUtilisateurDtoLst(
            List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> utilisateurDtoLst,
            String typeRechercheStr)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            List<ResultatRechercheGUDto> resultatRechercheGUDtoLst = new ArrayList<>();

            // Only "annuaire" and "carnet" produce rows. Any other search type returns an empty
            // list.
            if ("annuaire".equals(typeRechercheStr))
            {

                for (org.valnorex.socle.api.annuaire.dto.UtilisateurDto utilisateurDto : utilisateurDtoLst)
                {

                    ResultatRechercheGUDto resultatRechercheGUDto = new ResultatRechercheGUDto();

                    resultatRechercheGUDto.setIdentifiant(utilisateurDto.getUtilisateurId());

                    StringBuffer premiereLigneStrB = new StringBuffer();
                    premiereLigneStrB.append(StringUtilsENT.formateNom(utilisateurDto.getNomUsage()));
                    premiereLigneStrB.append(" ");
                    premiereLigneStrB.append(StringUtilsENT.formatePrenom(utilisateurDto.getPrenom()));
                    resultatRechercheGUDto.setLibellePrincStr(premiereLigneStrB.toString());

                    // An invited user gets the fixed label and none of the class, discipline or
                    // function details below.
                    if (utilisateurDto.isProfilPourAuMoinsUnEtab(ProfilEnum.PROFIL_INVITE))
                    {

                        resultatRechercheGUDto.setLibelleSecondStr("Invit&eacute;");

                    }
                    else
                    {

                        // The second line joins, in this order, parent classes, pupil groups,
                        // teacher disciplines and staff functions, separated by "; ". For example,
                        // a parent with children in 3A and 4B gets "3A; 4B". A user with several
                        // profiles gets all the matching parts in sequence.
                        StringBuffer deuxiemeLigneStrB = new StringBuffer();
                        deuxiemeLigneStrB.append("");

                        List<GroupeScolariteDto> groupeAnnuaireList = new ArrayList<>();
                        for (RelGroupeAnnuaireUtilisateurDto relDto : utilisateurDto.getRelGroupeAnnuaireUtilisateurDtoList())
                        {
                            groupeAnnuaireList.add(relDto.getGroupeAnnuaireDto());
                        }

                        if (utilisateurDto.isProfilPourAuMoinsUnEtab(ProfilEnum.PROFIL_PARENT))
                        {

                            for (GroupeScolariteDto groupeDto : groupeAnnuaireList)
                            {

                                if (StringUtils.isNotEmpty(groupeDto.getClasse()))
                                {

                                    if (deuxiemeLigneStrB.length() > 0)
                                    {
                                        deuxiemeLigneStrB.append("; ");
                                    }
                                    deuxiemeLigneStrB.append(groupeDto.getClasse());

                                }

                            }

                        }

                        // For pupils, the test is on the group having a class, but the text shown
                        // is the group description.
                        if (utilisateurDto.isProfilPourAuMoinsUnEtab(ProfilEnum.PROFIL_ELEVE))
                        {

                            for (GroupeScolariteDto groupeDto : groupeAnnuaireList)
                            {

                                if (StringUtils.isNotEmpty(groupeDto.getClasse()))
                                {

                                    if (deuxiemeLigneStrB.length() > 0)
                                    {
                                        deuxiemeLigneStrB.append("; ");
                                    }
                                    deuxiemeLigneStrB.append(groupeDto.getDescription());

                                }

                            }

                        }

                        if (utilisateurDto.isProfilPourAuMoinsUnEtab(ProfilEnum.PROFIL_ENSEIGNANT))
                        {

                            // Disciplines are deduplicated by discipline id, so two groups of the
                            // same discipline show it once. Classes, descriptions and functions
                            // are not deduplicated.
                            List<Long> disciplineIdList = new ArrayList<>();

                            for (GroupeScolariteDto groupeDto : groupeAnnuaireList)
                            {

                                if (StringUtils.isNotEmpty(groupeDto.getDiscipline())
                                    && !disciplineIdList.contains(groupeDto.getDisciplineId()))
                                {
                                    if (deuxiemeLigneStrB.length() > 0)
                                    {
                                        deuxiemeLigneStrB.append("; ");
                                    }
                                    deuxiemeLigneStrB.append(groupeDto.getDiscipline());
                                    disciplineIdList.add(groupeDto.getDisciplineId());

                                }

                            }

                        }

                        if (utilisateurDto.isProfilPourAuMoinsUnEtab(ProfilEnum.PROFIL_PERSONNEL))
                        {

                            for (GroupeScolariteDto groupeDto : groupeAnnuaireList)
                            {

                                if (StringUtils.isNotEmpty(groupeDto.getFonction()))
                                {

                                    if (deuxiemeLigneStrB.length() > 0)
                                    {
                                        deuxiemeLigneStrB.append("; ");
                                    }
                                    deuxiemeLigneStrB.append(groupeDto.getFonction());

                                }

                            }

                        }

                        resultatRechercheGUDto.setLibelleSecondStr(deuxiemeLigneStrB.toString());

                    }

                    Set<ProfilEnum> profilSet = new HashSet<>();

                    // A null profile list leaves the profile set empty.
                    if (null != utilisateurDto.getRelPersonneProfilDtoList())
                    {

                        int tailleListe = utilisateurDto.getRelPersonneProfilDtoList().size();
                        for (int i = 0; i < tailleListe; i++)
                        {
                            profilSet.add(utilisateurDto.getRelPersonneProfilDtoList().get(i).getProfilEnum());

                        }

                    }

                    resultatRechercheGUDto.setProfilSet(profilSet);

                    resultatRechercheGUDtoLst.add(resultatRechercheGUDto);

                }

            }
            else if ("carnet".equals(typeRechercheStr))
            {

                for (org.valnorex.socle.api.annuaire.dto.UtilisateurDto utilisateurDto : utilisateurDtoLst)
                {

                    ResultatRechercheGUDto resultatRechercheGUDto = new ResultatRechercheGUDto();

                    resultatRechercheGUDto.setIdentifiant(utilisateurDto.getUtilisateurId());

                    StringBuilder premiereLigneStrB = new StringBuilder();
                    premiereLigneStrB.append(StringUtilsENT.formateNom(utilisateurDto.getNomUsage()));
                    premiereLigneStrB.append(" ");
                    premiereLigneStrB.append(StringUtilsENT.formatePrenom(utilisateurDto.getPrenom()));

                    resultatRechercheGUDto.setLibellePrincStr(premiereLigneStrB.toString());

                    StringBuilder deuxiemeLigneStrB = new StringBuilder();

                    // In the carnet view, group descriptions are appended one after another with
                    // no separator. A user without groups gets "Autres".
                    if ((utilisateurDto.getRelGroupeAnnuaireUtilisateurDtoList() != null) &&
                        (utilisateurDto.getRelGroupeAnnuaireUtilisateurDtoList().size() > 0))
                    {

                        for (RelGroupeAnnuaireUtilisateurDto relGroupeAnnuaireUtilisateurDto : utilisateurDto.getRelGroupeAnnuaireUtilisateurDtoList())
                        {

                            deuxiemeLigneStrB.append(relGroupeAnnuaireUtilisateurDto.getGroupeAnnuaireDto().getDescription());

                        }

                    }
                    else
                    {

                        deuxiemeLigneStrB.append("Autres");

                    }

                    resultatRechercheGUDto.setLibelleSecondStr(deuxiemeLigneStrB.toString());

                    Set<ProfilEnum> profilSet = new HashSet<>();

                    int tailleListe = utilisateurDto.getRelPersonneProfilDtoList().size();
                    for (int i = 0; i < tailleListe; i++)
                    {

                        profilSet.add(utilisateurDto.getRelPersonneProfilDtoList().get(i).getProfilEnum());

                    }

                    resultatRechercheGUDto.setProfilSet(profilSet);

                    resultatRechercheGUDtoLst.add(resultatRechercheGUDto);

                }

            }


            return resultatRechercheGUDtoLst;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            //  1 Logger le message d'erreur
            //  2 Renvoyer l'exception sous la forme d'une ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Translates the screen criteria into portail search criteria. Non-numeric scope or folder
     * values make the Long parsing fail, which surfaces as a ServiceTechniqueException. A search
     * type other than "annuaire" or "carnet" only carries the selected establishment, the type and
     * the limit.
     */
    private CriteresPortailRechercheDroitDto prepareCriteresRecherche(CriteresRechercheDto critereRechercheDto)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Valeurs de retour
        CriteresPortailRechercheDroitDto criteresPortailDto;

        try
        {

            LOGGER.debug("Entrée dans la méthode");

            criteresPortailDto = new CriteresPortailRechercheDroitDto();

            criteresPortailDto.setEtablissementSelectionne(critereRechercheDto.getEtablissementSelectionne());

            criteresPortailDto.setTypeRechercheStr(critereRechercheDto.getTypeRechercheStr());

            if ("annuaire".equals(critereRechercheDto.getTypeRechercheStr()))
            {

                criteresPortailDto.setMotClef(critereRechercheDto.getCritereMotsClesStr());

                // The scope is either "ENSEMBLE_DES_ETABS", which uses the precomputed list, or a
                // single establishment id written as a string, such as "12".
                if ("ENSEMBLE_DES_ETABS".equals(critereRechercheDto.getEtendueRechercheStr()))
                {

                    criteresPortailDto.setEtablissementIdList(critereRechercheDto.getEtablissementIdLst());

                }
                else
                {

                    List<Long> etablissementSelectionne = new ArrayList<>(1);
                    etablissementSelectionne.add(new Long(critereRechercheDto.getEtendueRechercheStr()));
                    criteresPortailDto.setEtablissementIdList(etablissementSelectionne);

                }

                // typeDeGroupeRecherche
                criteresPortailDto.setTypeDeGroupeRecherche(critereRechercheDto.getTypeDeGroupeStr());

                // Profil
                if ("TOUS".equals(critereRechercheDto.getProfilStr()))
                {

                    // "TOUS" stands for the precomputed target profiles, not for an empty filter.
                    // An empty profile string gives an empty list.
                    criteresPortailDto.setProfilEnumCibleList(critereRechercheDto.getProfilEnumCiblesLst());

                }
                else
                {

                    // On teste d'abord si le profil existe
                    List<ProfilEnum> profilEnumSelectionneLst = new ArrayList<>(1);
                    if (StringUtils.isNotEmpty(critereRechercheDto.getProfilStr()))
                    {
                        profilEnumSelectionneLst.add(ProfilEnum.getProfilEnumByProfilStr(critereRechercheDto.getProfilStr()));
                    }
                    criteresPortailDto.setProfilEnumCibleList(profilEnumSelectionneLst);

                }

                if ("NIVEAU_TOUS".equals(critereRechercheDto.getNiveauStr()))
                {

                    // "NIVEAU_TOUS" gives an empty filiere list. Any other non-empty level becomes
                    // a one-element list.
                    criteresPortailDto.setFiliereList(new ArrayList<String>());

                }
                else
                {

                    List<String> niveauSelectionneLst = new ArrayList<>(1);
                    if (StringUtils.isNotEmpty(critereRechercheDto.getNiveauStr()))
                    {
                        niveauSelectionneLst.add(critereRechercheDto.getNiveauStr());
                    }

                    criteresPortailDto.setFiliereList(niveauSelectionneLst);

                }

                // fonction
                if ("FONCTION_TOUS".equals(critereRechercheDto.getFonctionStr()))
                {

                    criteresPortailDto.setFonctionList(critereRechercheDto.getFonctionsCiblesStrLst());

                }
                else
                {

                    List<String> fonctionSelectionneLst = new ArrayList<>(1);
                    if (StringUtils.isNotEmpty(critereRechercheDto.getFonctionStr()))
                    {
                        fonctionSelectionneLst.add(critereRechercheDto.getFonctionStr());
                    }
                    criteresPortailDto.setFonctionList(fonctionSelectionneLst);

                }

            }
            else if ("carnet".equals(critereRechercheDto.getTypeRechercheStr()))
            {

                criteresPortailDto.setMotClef(critereRechercheDto.getCritereMotsClesCarnetStr());

                // "ENSEMBLE_DES_DOSSIERS" clears the folder. Any other value must be a folder id
                // as a numeric string.
                if ("ENSEMBLE_DES_DOSSIERS".equals(
                        critereRechercheDto.getEtendueRechercheContactsStr()))
                {

                    criteresPortailDto.setDossierId(null);

                }
                else
                {

                    criteresPortailDto.setDossierId(new Long(critereRechercheDto.getEtendueRechercheContactsStr()));

                }

                if ("ENSEMBLE_DES_ETABS".equals(critereRechercheDto.getEtendueRechercheStr()))
                {

                    criteresPortailDto.setEtablissementIdList(critereRechercheDto.getEtablissementIdLst());

                }
                else
                {

                    List<Long> etablissementSelectionne = new ArrayList<>(1);
                    etablissementSelectionne.add(new Long(critereRechercheDto.getEtendueRechercheStr()));
                    criteresPortailDto.setEtablissementIdList(etablissementSelectionne);

                }

                // Profil
                if ("TOUS".equals(critereRechercheDto.getProfilStr()))
                {

                    criteresPortailDto.setProfilEnumCibleList(critereRechercheDto.getProfilEnumCiblesLst());

                }
                else
                {

                    // On teste d'abord si le profil existe
                    List<ProfilEnum> profilEnumSelectionneLst = new ArrayList<>(1);
                    if (StringUtils.isNotEmpty(critereRechercheDto.getProfilStr()))
                    {
                        profilEnumSelectionneLst.add(ProfilEnum.getProfilEnumByProfilStr(critereRechercheDto.getProfilStr()));
                    }
                    criteresPortailDto.setProfilEnumCibleList(profilEnumSelectionneLst);

                }

            }

            // With tousBln the limit is 0. Otherwise it is the requested tailleLimite. Callers
            // above may override it before searching.
            if (critereRechercheDto.getTousBln())
            {

                criteresPortailDto.setNbResultatLimite(new Long(0L));

            }
            else
            {

                criteresPortailDto.setNbResultatLimite(new Long(critereRechercheDto.getTailleLimite()));

            }

        }
        catch (Exception exception)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----3 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(exception.getMessage(), exception);
            throw new ServiceTechniqueException(exception.getMessage(), exception);

        }

        return criteresPortailDto;

    }


    @Override
    public List<ProfilEnum> getProfilCibleLst(boolean adminConsoleBln, Long userId,
                                              List<Long> etablissementIdSelectionneLst,
                                              String typeRechercheStr, String codePorteur)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Valeurs de retour
        List<ProfilEnum> profilCibleLst;

        try
        {

            boolean isRechercheUtilisateurBln = false;
            // Only the exact string "UTILISATEUR" marks a user search. Any other value, including
            // null, is a group search.
            if ("UTILISATEUR".equals(typeRechercheStr))
            {
                isRechercheUtilisateurBln = true;
            }

            profilCibleLst = droitGroupePortailBusiness
                                     .getProfilCibleLst(adminConsoleBln, userId, etablissementIdSelectionneLst, isRechercheUtilisateurBln, codePorteur);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

        return profilCibleLst;

    }


    /**
     * Existing rows come first and are the caller's own objects, kept with their flags and dataId.
     * Scolarite profile groups of the establishment are then added read-only for entiteId, unless
     * their group id is already present.
     */
    @Override
    public List<RelGroupeDto> ajouteDroitGroupePourPagePublic(Long etablissementId, List<RelGroupeDto> relGroupeExistantList,
                                                              Long entiteId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            List<GroupePortailDto> groupePortailDtoLst = droitGroupePortailBusiness
                                                                 .getGroupeScolariteProfilParEtablissementId(etablissementId);
            List<RelGroupeDto> relGroupeDtoList = new ArrayList<>();
            List<Long> idGroupeExistantList = new ArrayList<>();

            if ((relGroupeExistantList != null) && (relGroupeExistantList.size() > 0))
            {
                for (RelGroupeDto relGroupeExistantDto : relGroupeExistantList)
                {
                    idGroupeExistantList.add(relGroupeExistantDto.getGroupeId());
                    relGroupeDtoList.add(relGroupeExistantDto);
                }
            }

            for (GroupePortailDto groupePortailDto : groupePortailDtoLst)
            {

                if (!idGroupeExistantList.contains(groupePortailDto.getGroupeId()))
                {

                    RelGroupeDto relGroupeDto = new RelGroupeDto();
                    relGroupeDto.setDataId(entiteId);
                    relGroupeDto.setGroupeId(groupePortailDto.getGroupeId());
                    relGroupeDto.setLectureBln(true);
                    relGroupeDto.setEcritureBln(false);

                    relGroupeDto.setLibellePrincGroupeStr(groupePortailDto.getTitre());
                    relGroupeDto.setLibelleSecGroupeStr(groupePortailDto.getDescription());

                    relGroupeDtoList.add(relGroupeDto);
                    // The id is recorded so that a group returned twice by the portail is added
                    // only once.
                    idGroupeExistantList.add(groupePortailDto.getGroupeId());

                }

            }

            return relGroupeDtoList;

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    public boolean reindexeObjet(String idDocumentAReindexer, List<Long> etablissementIdList,
                                 List<Long> groupeIdLst, List<Long> utilisateurIdLst, boolean entitePorteurDroitsBln)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Valeurs de retour
        boolean reindexePorteurDroitsBln;

        try
        {

            LOGGER.debug("Entrée dans la méthode");

            if (entitePorteurDroitsBln)
            {

                // The two indexer methods take the group and user lists in opposite positions.
                // Each call is written to match its own parameter order.
                reindexePorteurDroitsBln = indexePortailBusiness
                                                   .reindexeDroitsParIdPorteurDroits(idDocumentAReindexer, etablissementIdList, groupeIdLst,
                                                                                     utilisateurIdLst);

            }
            else
            {

                reindexePorteurDroitsBln = indexePortailBusiness
                                                   .reindexeDroitsElementParId(idDocumentAReindexer, etablissementIdList,
                                                                               utilisateurIdLst, groupeIdLst);

            }

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

        return reindexePorteurDroitsBln;

    }


    /**
     * Récupere la liste des associations entre l'entité et un groupe
     */
    @Override
    public List<RelGroupeDto> getRelGroupeDtoParDataId(Long dataId) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            LOGGER.debug("Entrée dans la méthode");
            List<RelGroupeDto> relGroupeDtoList = adapter.mapToList(droitsEtPermissionsDao.getRelGroupeParDataId(dataId),
                                                 RelGroupeDto.class);

            return getLibellesRelGroupeDtoList(relGroupeDtoList);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    public List<RelGroupeDto> getHistoRelGroupeDtoParDataId(Long dataId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");


            List<RelGroupeDto> relGroupeDtoList = adapter.mapToList(droitsEtPermissionsDao.getHistoRelGroupeParDataId(dataId),
                                                 RelGroupeDto.class);

            return getLibellesRelGroupeDtoList(relGroupeDtoList);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Fills the labels in place and returns the same list. A null or empty list is returned
     * unchanged without any portail call.
     */
    @Override
    public List<RelGroupeDto> getLibellesRelGroupeDtoList(List<RelGroupeDto> relGroupeDtoList)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");



            if ((relGroupeDtoList != null) && (relGroupeDtoList.size() > 0))
            {
                List<Long> groupeIdLst = new ArrayList<>();

                for (RelGroupeDto relGroupeDto : relGroupeDtoList)
                {
                    groupeIdLst.add(relGroupeDto.getGroupeId());
                }

                List<GroupePortailDto> groupePortailDtoList = droitGroupePortailBusiness
                                                                      .getGroupePortailDtoListParIdList(groupeIdLst);

                HashMap<Long, GroupePortailDto> groupePortailDtoMap = new HashMap<>();
                for (GroupePortailDto dto : groupePortailDtoList)
                {

                    groupePortailDtoMap.put(dto.getGroupeId(), dto);
                }

                for (RelGroupeDto relGroupeDto : relGroupeDtoList)
                {

                    if (groupePortailDtoMap.containsKey(relGroupeDto.getGroupeId()))
                    {

                        relGroupeDto
                                .setLibellePrincGroupeStr(groupePortailDtoMap.get(relGroupeDto.getGroupeId()).getTitre());

                        relGroupeDto
                                .setLibelleSecGroupeStr(groupePortailDtoMap.get(relGroupeDto.getGroupeId()).getDescription());

                    }
                    else
                    {

                        // A group id unknown to the portail gets placeholder labels instead of
                        // being removed, so the row stays visible until the user takes it out.
                        relGroupeDto.setLibellePrincGroupeStr("Ce groupe a \ufffdt\ufffd supprim\ufffd.");
                        relGroupeDto.setLibelleSecGroupeStr("Veuillez le retirer de cette liste.");

                    }

                }

            }

            return relGroupeDtoList;

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * récupere la liste des ids groupes ayant des droits pour une data_id donnee
     */
    @Override
    public List<Long> getGroupeIdListParDataId(Long dataId) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");



            return droitsEtPermissionsDao.getGroupeIdListParDataId(dataId);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * récupere la liste des associations utilisateur entité pour une data_id donnee
     */
    @Override
    public List<RelUtilisateurDto> getRelUtilisateurDtoParDataId(Long dataId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Valeurs de retour
        List<RelUtilisateurDto> relUtilisateurDtoLst;

        try
        {


            LOGGER.debug("Entrée dans la méthode");



            relUtilisateurDtoLst = new ArrayList<>();

            // The id list only decides whether the rows need loading. With no user rows, an empty
            // list is returned and the annuaire is not queried.
            List<Long> utilisateurIdList = droitsEtPermissionsDao.getUtilisateurIdListParDataId(dataId);

            // On effectue une recherche dans l'annuaire pour recuperer les
            // libelles
            if ((utilisateurIdList != null) && (utilisateurIdList.size() > 0))
            {

                relUtilisateurDtoLst = adapter.mapToList(droitsEtPermissionsDao.getRelUtilisateurParDataId(dataId),
                                                         RelUtilisateurDto.class);

                List<PersonneDto> personneDtoList = personnePortailBusiness
                                                            .getPersonneDtoList(utilisateurIdList, null);

                HashMap<Long, PersonneDto> personneDtoMap = new HashMap<>();
                for (PersonneDto dto : personneDtoList)
                {

                    personneDtoMap.put(dto.getPersonneId(), dto);
                }

                // recuperation des libelles
                for (RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoLst)
                {

                    // Persons are matched by treating the utilisateur id as the personne id. A
                    // user without a matching person gets the placeholder label.
                    if (personneDtoMap.containsKey(relUtilisateurDto.getUtilisateurId()))
                    {

                        relUtilisateurDto
                                .setLibellePrincUtilisateurStr(personneDtoMap.get(relUtilisateurDto.getUtilisateurId()).getNomPrenomFormates());

                    }
                    else
                    {

                        relUtilisateurDto.setLibellePrincUtilisateurStr("Cet utilisateur n'a plus de compte. Veuillez le retirer de la liste.");

                    }

                }

            }

            return relUtilisateurDtoLst;

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * récupere la liste des droits utilisateurs-entité pour un utilisateur
     */
    @Override
    public List<RelUtilisateurDto> getRelUtilisateurDtoListParUtilisateurId(Long utilisateurId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");

            return adapter.mapToList(droitsEtPermissionsDao
                                             .getRelUtilisateurListParUtilisateurId(utilisateurId),
                                     RelUtilisateurDto.class);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * récupere la liste des ids utilisateurs ayant des droits sur une entite
     */
    @Override
    public List<Long> getUtilisateurIdListParDataId(Long dataId) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");



            return droitsEtPermissionsDao.getUtilisateurIdListParDataId(dataId);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Renvoyer la liste des relations entre entité et établissement
     */
    @Override
    public List<RelEtablissementDto> getRelEtablissementDtoParDataId(Long dataId) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");


            return adapter.mapToList(droitsEtPermissionsDao.getRelEtablissementParDataId(dataId),
                                     RelEtablissementDto.class);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    public List<RelEtablissementDto> getRelEtablissementDtoPubliqueParDataId(Long dataId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");

            return adapter.mapToList(droitsEtPermissionsDao.getRelEtablissementPubliqueParDataId(dataId),
                                     RelEtablissementDto.class);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Est ce que l'entité est d'une branche publique ?
     */
    @Override
    public boolean isEntitePublique(Long dataId) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Valeurs de retour
        boolean isEntitePubliqueBln;

        try
        {


            LOGGER.debug("Entrée dans la méthode");

            List<RelEtablissementDto> relEtablissementDtoList = getRelEtablissementDtoPubliqueParDataId(dataId);
            // An entity is public when at least one establishment row for it is flagged page
            // publique.
            isEntitePubliqueBln = ((relEtablissementDtoList != null) && (relEtablissementDtoList.size() > 0));

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

        return isEntitePubliqueBln;

    }


    /**
     * Récupère la liste des id établissements ayant des droits sur une entité
     */
    @Override
    public List<Long> getEtablissementIdListParDataId(Long dataId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");



            return droitsEtPermissionsDao.getEtablissementIdListParDataId(dataId);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Récupere la liste des porteurs ayant des droits sur une entité
     */
    @Override
    public List<String> getPorteurCodeListParDataId(Long dataId) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            return droitsEtPermissionsDao.getPorteurCodeListParDataId(dataId);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Mise à jour de la totalité des droits groupes sur l'entité
     */
    @ModuleTransactional
    private List<Long> modifierDroitsEtPermissionsGroupeParDataId(List<RelGroupeDto> relGroupeDtoLst, Long dataId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // All group rows of dataId are deleted before inserting, so the list is the complete new
        // state. A null or empty list leaves no group rights and returns null.
        try
        {


            LOGGER.debug("Entrée dans la méthode");


            // supprimer l'ancien
            droitsEtPermissionsDao.supprimerRelGroupeParDataId(dataId);

            // Ajout
            if ((relGroupeDtoLst != null) && (relGroupeDtoLst.size() > 0))
            {
                List<Long> groupeIdLst = new ArrayList<>(relGroupeDtoLst.size());
                for (RelGroupeDto relGroupeDto : relGroupeDtoLst)
                {
                    // A row with neither read nor write is not stored, so unticking both boxes
                    // removes the group. For example, 3 rows with one fully unticked store 2 and
                    // return their 2 ids.
                    if ((relGroupeDto.getEcritureBln()) || (relGroupeDto.getLectureBln()))
                    {
                        droitsEtPermissionsDao
                                .ajouterRelGroupe(adapter.map(relGroupeDto, RelGroupe.class));
                        groupeIdLst.add(relGroupeDto.getGroupeId());
                    }
                }
                return groupeIdLst;
            }
        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }
        return null;

    }


    /**
     * Mise à jour de la totalité des droits utilisateurs sur l'entité
     */
    @ModuleTransactional
    private List<Long> modifierDroitsEtPermissionsUtilisateurParDataId(List<RelUtilisateurDto> relUtilisateurDtoLst,
                                                                       Long dataId) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Same replace-all rule as for groups. Every user row of dataId, creator row included, is
        // deleted first, so the creator survives only if the list still contains it.
        try
        {


            LOGGER.debug("Entrée dans la méthode");


            // supprimer l'ancien
            droitsEtPermissionsDao.supprimerRelUtilisateurParDataId(dataId);

            // Ajout
            if ((relUtilisateurDtoLst != null) && (relUtilisateurDtoLst.size() > 0))
            {
                List<Long> utilisateurIdLst = new ArrayList<>(relUtilisateurDtoLst.size());
                for (RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoLst)
                {
                    // User rows with neither read nor write are dropped, like group rows.
                    if ((relUtilisateurDto.getEcritureBln()) || (relUtilisateurDto.getLectureBln()))
                    {
                        droitsEtPermissionsDao.ajouterRelUtilisateur(
                                adapter.map(relUtilisateurDto, RelUtilisateur.class));
                        utilisateurIdLst.add(relUtilisateurDto.getUtilisateurId());
                    }
                }
                return utilisateurIdLst;
            }
        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }
        return null;

    }


    /**
     * Mise à jour de la totalité des droits etablissements sur l'entité
     */
    @ModuleTransactional
    private void modifierDroitsEtPermissionsEtablissementParDataId(List<RelEtablissementDto> relEtablissementDtoList,
                                                                   Long dataId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Deletes every establishment row of dataId and inserts the given ones unchanged. A null
        // or empty list leaves the entity with no establishment rows.
        try
        {


            LOGGER.debug("Entrée dans la méthode");


            // supprimer l'ancien
            droitsEtPermissionsDao.supprimerRelEtablissementParDataId(dataId);

            // Ajout
            if ((relEtablissementDtoList != null) && (relEtablissementDtoList.size() > 0))
            {
                for (RelEtablissementDto relEtablissementDto : relEtablissementDtoList)
                {

                    droitsEtPermissionsDao
                            .ajouterRelEtablissement(adapter.map(relEtablissementDto, RelEtablissement.class));

                }
            }

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Mise à jour de la totalité des droits sur l'entité
     */
    @Override
    @ModuleTransactional
    public void modifierDroitsEtPermissionsParDataId(Long dataId,
                                                     List<RelUtilisateurDto> relUtilisateurDtoList,
                                                     List<RelGroupeDto> relGroupeDtoList,
                                                     List<RelEtablissementDto> pagePubliqueRelEtablissementDtoList,
                                                     String prefixIndexation)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // The order of these steps matters. The transfer check runs first because it reads the
        // previous creator from the stored user rows, and the user rows are replaced only
        // afterwards. If the steps were swapped, the old and new creator would always compare
        // equal and no transfer would happen. The establishment recalculation runs last because it
        // reads back the group and user rows just written.
        try
        {

            // On traite le transfert de droits de gestion de la ressource.
            traiterTransfertDroitsGestion(dataId, relUtilisateurDtoList);

            // Puis on enregistre les droits saisis par l'utilisateur.
            modifierDroitsEtPermissionsGroupeParDataId(relGroupeDtoList, dataId);

            modifierDroitsEtPermissionsUtilisateurParDataId(relUtilisateurDtoList, dataId);

            // On recalcule pour finir les droits etablissements de l'objet.
            recalculerDroitsEtPermissionsEtablissementsParDataId(dataId, prefixIndexation, pagePubliqueRelEtablissementDtoList);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    private void traiterTransfertDroitsGestion(Long dataId, List<RelUtilisateurDto> relUtilisateurDtoList) throws ServiceTechniqueException,
                                                                                                                 ServiceFonctionnelleException
    {
        try
        {

            boolean transfertDroitsGestionBln = false;

            // On récupere l'identifiant de celui qui etait gestionnaire avant la sauvegarde.
            Long ancienCreateurId = null;
            // The previous creator is taken from the stored rows. This must run before the user
            // rows for dataId are replaced.
            List<RelUtilisateurDto> relUtilisateurDtoAvantList = getRelUtilisateurDtoParDataId(dataId);
            // Only the first row flagged as creator counts. Any further creator flag in the list
            // is ignored.
            for (RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoAvantList)
            {
                if (relUtilisateurDto.getIndCreateurBln())
                {
                    ancienCreateurId = relUtilisateurDto.getUtilisateurId();
                    break;
                }
            }

            // On recupere l'identifiant de celui qui est gestionnaire apres la sauvegarde
            Long nouveauCreateurId = null;
            for (RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoList)
            {
                if (relUtilisateurDto.getIndCreateurBln())
                {
                    nouveauCreateurId = relUtilisateurDto.getUtilisateurId();
                    break;
                }
            }

            // Si un autre gestionnaire est designe, on passe le flag transfertDroitsGestionBln a vrai
            if ((ancienCreateurId != null) && (nouveauCreateurId != null))
            {
                // A transfer happens only when both an old and a new creator are known and they
                // differ. A new list with no creator flag means no transfer.
                if (!ancienCreateurId.equals(nouveauCreateurId))
                {
                    transfertDroitsGestionBln = true;
                }
            }

            if (!transfertDroitsGestionBln)
            {
                return;
            }

            // Si la classe de business metier n'a pas de methode de transfert des droits de gestion,
            // le transfert n'a pas lieu.
            Method traiterTransfertDroitsGestionMethod;
            try
            {
                // getMethod finds public methods only, including inherited ones. A method with
                // another visibility or other parameter types is treated as absent.
                traiterTransfertDroitsGestionMethod = entiteBusiness.getClass()
                                                                    .getMethod("traiterTransfertDroitsGestion", Long.class, Long.class);
            }
            catch (NoSuchMethodException nsme)
            {
                // A missing transfer method is not an error. Rights are still saved; only the
                // transfer step is skipped.
                return;
            }

            // On invoque la methode de transfert avec le nouveau gestionnaire de la ressource.
            traiterTransfertDroitsGestionMethod.invoke(entiteBusiness, nouveauCreateurId, dataId);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            // An exception thrown inside the invoked method arrives here wrapped in
            // InvocationTargetException. It therefore leaves as a ServiceTechniqueException even
            // when the transfer threw a ServiceFonctionnelleException. The invocation passes the
            // new creator first and the data id second.
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Recalcul des droits etablissements
     */
    @Override
    @ModuleTransactional
    public void recalculerDroitsEtPermissionsEtablissementsParDataId(Long dataId,
                                                                     String prefixIndexation,
                                                                     List<RelEtablissementDto> pagePubliqueRelEtablissementDtoList)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            // Recuperation de la liste groupes et utilisateurs ayant des droits pour une entite
            List<Long> baseGroupeIdList = getGroupeIdListParDataId(dataId);
            List<Long> baseUtilisateurIdList = getUtilisateurIdListParDataId(dataId);
            List<RelEtablissementDto> baseRelEtablissementDtoList = getRelEtablissementDtoParDataId(dataId);
            List<String> codePorteurList = getPorteurCodeListParDataId(dataId);

            List<Long> calculEtabIdList = new ArrayList<>();

            // Establishments are computed once per porteur and appended without deduplication. If
            // two porteurs yield the same establishment id, the final list holds it twice.
            if ((codePorteurList != null) && (codePorteurList.size() > 0))
            {
                for (String codePorteurStr : codePorteurList)
                {
                    // Calcul de la liste des etablissements obtenue par les groupes et
                    // les relations utilisateurs dans l'entité pour un porteur donne
                    calculEtabIdList
                            .addAll(droitGroupePortailBusiness
                                            .getEtablissementIdListParGroupeEtOuPersonneList(baseUtilisateurIdList, baseGroupeIdList, codePorteurStr));
                }
            }
            else
            {
                // Calcul de la liste des etablissements obtenue par les groupes et
                // les relations utilisateurs dans l'entité, sans porteur
                calculEtabIdList
                        .addAll(droitGroupePortailBusiness
                                        .getEtablissementIdListParGroupeEtOuPersonneList(baseUtilisateurIdList, baseGroupeIdList, null));
            }

            // Every computed establishment starts as neither public nor correspondant. The two
            // passes below are the only places that set those flags.
            List<RelEtablissementDto> finalRelEtabDtoList = new ArrayList<>();

            // Ajout des établissements calcules, en partant du postulat qu'ils ne
            // sont pas publics. Les branches suivantes viennent changer ce statut.
            if ((calculEtabIdList != null) && (calculEtabIdList.size() > 0))
            {
                RelEtablissementDto newRelEtabDto;
                for (Long calculEtabId : calculEtabIdList)
                {
                    newRelEtabDto = new RelEtablissementDto();
                    newRelEtabDto.setDataId(dataId);
                    newRelEtabDto.setEtablissementId(calculEtabId);

                    finalRelEtabDtoList.add(newRelEtabDto);

                }
            }

            // Mise a jour des etablissement publiques : branche 1, avec la liste d'établissements "publie dans"
            // saisis par l'utilisateur, correspondant aux etablissements des pages publiques
            if (pagePubliqueRelEtablissementDtoList != null)
            {

                RelEtablissementDto finalRelEtabDto;
                for (RelEtablissementDto pagePubliqueRelEtabDto : pagePubliqueRelEtablissementDtoList)
                {

                    // Si l'etablissement du publie dans est deja dans la liste calculee,
                    // on le passe en page publique
                    finalRelEtabDto = pagePubliqueRelEtabDto.getReferenceRelEtabPresentDansList(finalRelEtabDtoList);
                    // A match on the computed list flips that entry to public. Otherwise the
                    // caller's own dto object is appended as is, keeping whatever correspondant
                    // flag it carries.
                    if (finalRelEtabDto != null)
                    {
                        finalRelEtabDto.setPagePubliqueBln(true);
                    }
                    else
                    { // Cas du nouvel etablissement ajouté parce que n'appartient pas a l'ensemble du calcul de la plateforme

                        finalRelEtabDtoList.add(pagePubliqueRelEtabDto);
                    }
                }
            }

            // Mise a jour des etablissement publiques : branche 2, rajout des droits sur etablissement deja presents dans les droits utilisateurs.
            // Cas du publie_dans forces
            if (baseRelEtablissementDtoList != null)
            {

                RelEtablissementDto finalRelEtabDto;
                for (RelEtablissementDto baseRelEtabDto : baseRelEtablissementDtoList)
                {

                    // The && binds tighter than the ||, so this reads "correspondant, or (page
                    // publique and no new page publique list)". A correspondant row is always
                    // carried over. A page publique flag is carried over only when the caller
                    // supplied no page publique list.
                    if (baseRelEtabDto.isCorrespondantBln() ||
                        baseRelEtabDto.isPagePubliqueBln() && pagePubliqueRelEtablissementDtoList == null)
                    {

                        // Si l'etablissement existant est deja dans la liste calculee,
                        // on y reporte ses caracteristiques
                        finalRelEtabDto = baseRelEtabDto.getReferenceRelEtabPresentDansList(finalRelEtabDtoList);
                        if (finalRelEtabDto != null)
                        {
                            finalRelEtabDto.setCorrespondantBln(baseRelEtabDto.isCorrespondantBln());

                            // sans mise a jour des parametres de pages publiques,
                            // on conserve la caracteristique page publique existante
                            if (pagePubliqueRelEtablissementDtoList == null)
                            {
                                finalRelEtabDto.setPagePubliqueBln(baseRelEtabDto.isPagePubliqueBln());
                            }
                        }
                        else
                        {
                            // Cas du nouvel etablissement ajouté parce que n'appartient pas a l'ensemble du calcul de la plateforme
                            if (pagePubliqueRelEtablissementDtoList != null)
                            {
                                // An existing correspondant row outside the computed set is kept,
                                // but it loses its page publique flag whenever a new page publique
                                // list was supplied.
                                baseRelEtabDto.setPagePubliqueBln(false);
                            }
                            finalRelEtabDtoList.add(baseRelEtabDto);
                        }

                    }

                }
            }

            // Enregistrement des droits etablissement recalcules
            modifierDroitsEtPermissionsEtablissementParDataId(finalRelEtabDtoList, dataId);

            // Puis on reindexe l'entite afin de mettre a jour les droits
            if (!StringUtils.isEmpty(prefixIndexation))
            {
                LOGGER.debug("Indexation des droits");

                // The indexed document id is the prefix followed by the data id. For example,
                // prefix "doc-" and dataId 42 give "doc-42".
                StringBuffer entiteIdPrefixe = new StringBuffer(prefixIndexation);
                entiteIdPrefixe.append(dataId);

                // The index receives the final establishment list, but the group and user lists
                // read at the start of this method.
                List<Long> finalEtablissementIdList = new ArrayList<>();
                for (RelEtablissementDto finalRelEtabDto : finalRelEtabDtoList)
                {
                    finalEtablissementIdList.add(finalRelEtabDto.getEtablissementId());
                }


                // Reindexing failures are only logged. The rights already written stay in place
                // and the exception does not reach the caller or the transaction.
                try
                {
                    reindexeObjet(entiteIdPrefixe.toString(), finalEtablissementIdList, baseGroupeIdList, baseUtilisateurIdList, true);
                }
                catch (Exception e)
                {
                    LOGGER.error(e.getMessage());
                }

            }

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Suppression de tous les droits sur une entite
     */
    @Override
    @ModuleTransactional
    public void supprimeDroitSurEntite(Long entiteId) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Removes group, user, establishment and porteur rows for the entity. History rows are not
        // touched.
        try
        {


            LOGGER.debug("Entrée dans la méthode");


            droitsEtPermissionsDao.supprimerRelGroupeParDataId(entiteId);

            droitsEtPermissionsDao.supprimerRelUtilisateurParDataId(entiteId);

            droitsEtPermissionsDao.supprimerRelEtablissementParDataId(entiteId);

            droitsEtPermissionsDao.supprimerRelPorteurParDataId(entiteId);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Suppression d'une association utilisateurId-dataId
     */
    @Override
    @ModuleTransactional
    public void supprimeRelUtilisateurDtoParUtiEtData(RelUtilisateurDto relUtilisateurDto)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");

            // The row is located by the key built from the dto, that is the user and data ids.
            droitsEtPermissionsDao
                    .supprimerRelUtilisateurParPk(adapter.map(relUtilisateurDto, RelUtilisateur.class));

        }

        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Suppression du relGroupe en histo pour une entite donnee
     */
    @Override
    @ModuleTransactional
    public void deleteHistoRelGroupeByGroupAndDataId(long dataId) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");



            // History rows are deleted one at a time, each by its group and data id.
            List<RelGroupe> listDroitsHistorisesASupprimer = droitsEtPermissionsDao.getHistoRelGroupeParDataId(dataId);

            for (RelGroupe relGroupe : listDroitsHistorisesASupprimer)
            {

                LOGGER.debug("DEBUT : Suppression Droit historise groupId : " + relGroupe.getGroupeId() + " dataId : " + relGroupe.getDataId());

                droitsEtPermissionsDao.deleteHistoRelGroupeByGroupAndDataId(relGroupe);

                LOGGER.debug("FIN : Suppression Droit historise groupId : " + relGroupe.getGroupeId() + " dataId : " + relGroupe.getDataId());

            }

        }

        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Suppression du relGroupe en histo pour une annee donnee
     */
    @Override
    @ModuleTransactional
    public void supprimerHistoGroupeParAnnee(Integer anneeASupprimer) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            // A null year is a no-op.
            if (anneeASupprimer == null)
            {
                return;

            }

            droitsEtPermissionsDao.supprimerHistoGroupeParAnnee(anneeASupprimer);

        }

        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Liste des id d'entites ayant des droits pour un porteurCode donne
     */
    @Override
    public List<Long> getEntiteIdListParPorteur(String codePorteurStr) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        // Valeurs de retour
        List<Long> dataIdLst;

        try
        {

            dataIdLst = droitsEtPermissionsDao.getEntiteIdListParPorteur(codePorteurStr);

        }
        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }


        return dataIdLst;
    }


    @ModuleTransactional
    public void historiserGroupesEntite(Long dataId, String prefixeIndexation, Integer annee)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            // Runs on a year change. Groups flagged for archiving are copied to history, then
            // removed from the live rights, and the entity is reindexed.
            List<Long> groupeIdList = getGroupeIdListParDataId(dataId);
            List<GroupePortailDto> groupePortailDtoList = droitGroupePortailBusiness
                                                                  .getGroupePortailDtoListParIdList(groupeIdList);

            List<Long> groupeIdListAHistoriser = new ArrayList<>();
            for (GroupePortailDto groupePortailDto : groupePortailDtoList)
            {
                if (droitGroupePortailBusiness.isGroupeAHistoriserPendantBasculeAnnee(groupePortailDto))
                {
                    groupeIdListAHistoriser.add(groupePortailDto.getGroupeId());
                }
            }

            // Copying comes before removal, so the live rows still exist when they are archived.
            // When nothing qualifies, nothing is written or reindexed.
            if (groupeIdListAHistoriser.size() > 0)
            {
                // historisation, en supprimant la liste des historises dans l'entite et on reindexe l'entite
                droitsEtPermissionsDao.historiserGroupesEntite(dataId, groupeIdListAHistoriser, annee);

                // suppression des groupes de rel groupe
                droitsEtPermissionsDao.supprimerGroupesSurEntiteParIdList(dataId, groupeIdListAHistoriser);

                // reindexation de l'entite.
                if ((prefixeIndexation != null) && !"".equals(prefixeIndexation.trim()))
                {
                    // The index is fed with the rights as they stand after removal. A prefix made
                    // only of spaces skips reindexing.
                    reindexeObjet(prefixeIndexation + dataId,
                                  droitsEtPermissionsDao.getEtablissementIdListParDataId(dataId),
                                  droitsEtPermissionsDao.getGroupeIdListParDataId(dataId),
                                  droitsEtPermissionsDao.getUtilisateurIdListParDataId(dataId),
                                  true);
                }

            }

        }


        catch (DaoFonctionnelleException dfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(dfe.getMessage());
            throw new ServiceFonctionnelleException(dfe.getErrorCode(), dfe.getMessage());

        }
        catch (DaoTechniqueException dte)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(dte.getMessage());
            throw new ServiceTechniqueException(dte.getMessage(), dte);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            // This method has no ServiceFonctionnelleException branch. Functional errors from the
            // calls above are therefore rethrown as ServiceTechniqueException.
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Récupère la liste des utilisateur en fonction de la présence dans l'etablissement du service à
     * gerer (modulo droits admin local)
     */
    @Override
    public List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> retirerPersonnesSansAccesService(List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> utilisateurDtoList,
                                                                                                  ServiceEnum serviceEnum,
                                                                                                  List<Long> etablissementIdList,
                                                                                                  String codePorteurStr)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {
            List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> utilisateurDtoListRetour = new ArrayList<>();

            // A null user list or a null establishment list returns an empty list, not the input.
            if ((utilisateurDtoList != null) && (etablissementIdList != null))
            {

                // Settings are fetched once per establishment and shared by all users.
                Map<Long, AccesGestionServiceDto> accesGestionServiceDtoMap = new HashMap<>();
                for (Long etablissementId : etablissementIdList)
                {
                    accesGestionServiceDtoMap.put(etablissementId, accesGestionServicePortailBusiness.getParametragePourService(etablissementId, serviceEnum.getServiceId()));
                }

                for (org.valnorex.socle.api.annuaire.dto.UtilisateurDto utilisateurDto : utilisateurDtoList)
                {
                    // l'utilisateur a le droit de gestion en tant qu'administrateur local meme s'il ne possede pas le profil associe dans le parametrage
                    // le service n'est pas gere pour son profil

                    boolean utilisateurAConserver = false;

                    for (RelPersonneProfilDto relPersonneProfilDto : utilisateurDto.getRelPersonneProfilDtoList())
                    {
                        // Profiles held in an establishment outside the list find no settings and
                        // never keep the user.
                        AccesGestionServiceDto accesGestionServiceDto = accesGestionServiceDtoMap.get(relPersonneProfilDto.getEtablissementDto()
                                                                                                                          .getEtablissementId());

                        if ((relPersonneProfilDto.getProfilEnum() != null) && relPersonneProfilDto.getProfilEnum()
                                                                                                  .equals(ProfilEnum.PROFIL_ELEVE) && (accesGestionServiceDto != null) &&
                            accesGestionServiceDto.isEleveGestionBln())
                        {
                            utilisateurAConserver = true;
                            break;
                        }

                        if ((relPersonneProfilDto.getProfilEnum() != null) && relPersonneProfilDto.getProfilEnum()
                                                                                                  .equals(ProfilEnum.PROFIL_ENSEIGNANT) &&
                            (accesGestionServiceDto != null) && accesGestionServiceDto.isEnseignantGestionBln())
                        {
                            utilisateurAConserver = true;
                            break;
                        }

                        // Invited users depend on the "autre" setting.
                        if ((relPersonneProfilDto.getProfilEnum() != null) && relPersonneProfilDto.getProfilEnum()
                                                                                                  .equals(ProfilEnum.PROFIL_INVITE) && (accesGestionServiceDto != null) &&
                            accesGestionServiceDto.isAutreGestionBln())
                        {
                            utilisateurAConserver = true;
                            break;
                        }

                        if ((relPersonneProfilDto.getProfilEnum() != null) && relPersonneProfilDto.getProfilEnum()
                                                                                                  .equals(ProfilEnum.PROFIL_PARENT) && (accesGestionServiceDto != null) &&
                            accesGestionServiceDto.isParentGestionBln())
                        {
                            utilisateurAConserver = true;
                            break;
                        }

                        if ((relPersonneProfilDto.getProfilEnum() != null) && relPersonneProfilDto.getProfilEnum()
                                                                                                  .equals(ProfilEnum.PROFIL_PERSONNEL) &&
                            (accesGestionServiceDto != null) && accesGestionServiceDto.isPersonnelGestionBln())
                        {
                            utilisateurAConserver = true;
                            break;
                        }

                    }

                    if (utilisateurAConserver)
                    {
                        utilisateurDtoListRetour.add(utilisateurDto);
                    }
                    else
                    {
                        // Users kept by no profile are checked as local admin for the porteur.
                        // That costs one call per user dropped by the profile test.
                        if (personnePortailBusiness.isAdministrateurLocal(utilisateurDto.getUtilisateurId(), codePorteurStr))
                        {
                            utilisateurDtoListRetour.add(utilisateurDto);
                        }
                    }

                }
            }

            return utilisateurDtoListRetour;
        }

        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    @Deprecated
    public PersonneDto getPersonneDto(Long personneId, String codePorteurStr) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");


            return personnePortailBusiness.getPersonneDto(personneId, codePorteurStr);

        }

        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    @Deprecated
    public List<EtablissementDto> getEtablissementDtoList(Long utilisateurId, String typeUtilisateur, String codePorteur) throws ServiceTechniqueException, ServiceFonctionnelleException
    {
        try
        {
            LOGGER.debug("Entrée dans la méthode");

            return droitGroupePortailBusiness.getEtablissementDtoListParUtilisateurId(utilisateurId, typeUtilisateur, codePorteur);
        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Public establishments of the entity come first, marked eligible when the user administers
     * their page publique. The user's other administered establishments follow as eligible but not
     * public.
     */
    @Override
    public List<RelEtablissementDto> getRelEtablissementDtoPourPagePublique(Long utilisateurId, Long dataId)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {

            List<RelEtablissementDto> relEtablissementDtoListRetour = new ArrayList<>();
            EtablissementDto etablissementDto;
            RelEtablissementDto relEtablissementDto;

            // Recuperation de la liste des etablissements pour lesquels cet utilisateur est administrateur de page publique
            List<Long> etabIdListPagePubliqueUtilisateur = pagePubliquePortailBusiness.getListEtablissementPagePubliqueParPersonne(utilisateurId);

            // Recuperation de la liste des établissements pour lesquels cet objet est publie.
            List<RelEtablissementDto> relEtablissementDtoListPubliques = getRelEtablissementDtoPubliqueParDataId(dataId);

            // Pour chaque etabl dans lequel l'objet est public, on cree une ligne dans la liste des etabl a afficher
            // en recuperant le nom de l'etabl depuis le module portail
            for (RelEtablissementDto relEtablissementDtoPublique : relEtablissementDtoListPubliques)
            {
                etablissementDto = etablissementPortailBusiness.getEtablissementDto(relEtablissementDtoPublique.getEtablissementId());

                relEtablissementDtoPublique.setNomEtablissementStr(etablissementDto.getNomCourant());

                // Si l'utilisateur administre la page publique de l'etablissement, l'etablissement est eligible aux pages publiques.

                if (etabIdListPagePubliqueUtilisateur.contains(relEtablissementDtoPublique.getEtablissementId()))
                {

                    relEtablissementDtoPublique.setEligiblePagePubliqueBln(true);

                }
                else
                {

                    relEtablissementDtoPublique.setEligiblePagePubliqueBln(false);

                }

                relEtablissementDtoListRetour.add(relEtablissementDtoPublique);

            }

            // Puis on ramene les établissement vers lesquels l'individu est eligible
            for (Long etabId : etabIdListPagePubliqueUtilisateur)
            {

                // Prevents listing an establishment twice when it is both public for the entity
                // and administered by the user.
                boolean dejaAjouteBln = false;

                for (RelEtablissementDto relEtablissementDtoDejaAjoute : relEtablissementDtoListRetour)
                {

                    if (relEtablissementDtoDejaAjoute.getEtablissementId().equals(etabId))
                    {

                        // Si l'etabl apparait deja dans les resultats, il ne faut pas l'afficher de nouveau
                        dejaAjouteBln = true;

                    }

                }

                if (!dejaAjouteBln)
                {

                    etablissementDto = etablissementPortailBusiness
                                               .getEtablissementDto(etabId);

                    // An establishment only eligible starts unpublished for this data id.
                    relEtablissementDto = new RelEtablissementDto();
                    relEtablissementDto.setDataId(dataId);
                    relEtablissementDto.setEligiblePagePubliqueBln(true);
                    relEtablissementDto.setEtablissementId(etabId);
                    relEtablissementDto.setPagePubliqueBln(false);
                    relEtablissementDto.setNomEtablissementStr(etablissementDto.getNomCourant());

                    relEtablissementDtoListRetour.add(relEtablissementDto);

                }

            }

            return relEtablissementDtoListRetour;


        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    @Deprecated
    public List<FonctionDto> getFonctionDtoListParEtablissementsIdListUtilisateurId(Long utilisateurId,
                                                                                    List<Long> etablissementIdLst)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {
        try
        {
            LOGGER.debug("Entrée dans la méthode");

            return droitGroupePortailBusiness.getFonctionDtoListParEtablissementsIdListUtilisateurId(utilisateurId,
                                                                                                     etablissementIdLst);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    @Deprecated
    public List<FiliereDto> getFilieresLstParEtablissementIdLst(Long utilisateurId,
                                                                List<Long> etablissementIdLst,
                                                                ProfilEnum profilCibleEnum,
                                                                String codePorteurStr)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {
        try
        {
            LOGGER.debug("Entrée dans la méthode");
            return droitGroupePortailBusiness.getFiliereDtoLstParEtablissementId(utilisateurId, etablissementIdLst, profilCibleEnum, codePorteurStr);
        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    @Override
    @Deprecated
    public List<FonctionDto> getFonctionDtoListVisibleParPersonneIdEtablissementIdList(Long personneId,
                                                                                       List<Long> etablissementIdList,
                                                                                       String codePorteurStr)
            throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");


            return droitGroupePortailBusiness.getFonctionDtoListVisibleParPersonneIdEtablissementIdList(personneId,
                                                                                                         etablissementIdList,
                                                                                                         codePorteurStr);

        }
        catch (ServiceFonctionnelleException sfe)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceFonctionnelleException

            LOGGER.info(sfe.getMessage());
            throw sfe;

        }
        catch (ServiceTechniqueException ste)
        {

            // Gestion des exceptions
            // --1 Logger le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(ste.getMessage());
            throw ste;

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /**
     * Liste des entites autorisees pour l'utilisateur et les groupes auxquels il appartient
     */
    @Override
    @Deprecated
    public List<Long> getEntitesAutoriseesListParUtilisateurId(Long entiteId, Long utilisateurId, List<Long> groupeIdLst) throws ServiceTechniqueException, ServiceFonctionnelleException
    {

        try
        {


            LOGGER.debug("Entrée dans la méthode");


            return droitsEtPermissionsDao.getEntitesAutoriseesList(utilisateurId, groupeIdLst, null);

        }
        catch (Exception e)
        {

            // Gestion des exceptions
            // --1 Tracer le message d'erreur
            // ----2 Renvoyer l'exception sous la forme d'une
            //         ServiceTechniqueException

            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }

    }


    /*********************************************************************
     ** Getters & setters
     *********************************************************************/

    /**
     * @return the droitsEtPermissionsDao
     */
    public DroitsEtPermissionsDao getDroitsEtPermissionsDao()
    {
        return droitsEtPermissionsDao;
    }


    /**
     * @param droitsEtPermissionsDao the droitsEtPermissionsDao to set
     */
    public void setDroitsEtPermissionsDao(DroitsEtPermissionsDao droitsEtPermissionsDao)
    {
        this.droitsEtPermissionsDao = droitsEtPermissionsDao;
    }


    /**
     * @return the adapter
     */
    public Adapter getAdapter()
    {
        return adapter;
    }


    /**
     * @param adapter the adapter to set
     */
    public void setAdapter(Adapter adapter)
    {
        this.adapter = adapter;
    }


    /**
     * @return the personnePortailBusiness
     */
    public PersonnePortailBusiness getPersonnePortailBusiness()
    {
        return personnePortailBusiness;
    }


    /**
     * @param personnePortailBusiness the personnePortailBusiness to set
     */
    public void setPersonnePortailBusiness(PersonnePortailBusiness personnePortailBusiness)
    {
        this.personnePortailBusiness = personnePortailBusiness;
    }


    /**
     * @return the droitGroupePortailBusiness
     */
    public DroitGroupePortailBusiness getDroitGroupePortailBusiness()
    {
        return droitGroupePortailBusiness;
    }


    /**
     * @param droitGroupePortailBusiness the droitGroupePortailBusiness to set
     */
    public void setDroitGroupePortailBusiness(DroitGroupePortailBusiness droitGroupePortailBusiness)
    {
        this.droitGroupePortailBusiness = droitGroupePortailBusiness;
    }


    /**
     * @return the indexePortailBusiness
     */
    public IndexePortailBusiness getIndexePortailBusiness()
    {
        return indexePortailBusiness;
    }


    /**
     * @param indexePortailBusiness the indexePortailBusiness to set
     */
    public void setIndexePortailBusiness(IndexePortailBusiness indexePortailBusiness)
    {
        this.indexePortailBusiness = indexePortailBusiness;
    }


    public void setGestionnaireServicePortailBusiness(GestionnaireServicePortailBusiness gestionnaireServicePortailBusiness)
    {
        this.gestionnaireServicePortailBusiness = gestionnaireServicePortailBusiness;
    }


    public void setAccesGestionServicePortailBusiness(AccesGestionServicePortailBusiness accesGestionServicePortailBusiness) {
        this.accesGestionServicePortailBusiness = accesGestionServicePortailBusiness;
    }


    public void setPagePubliquePortailBusiness(PagePubliquePortailBusiness pagePubliquePortailBusiness)
    {
        this.pagePubliquePortailBusiness = pagePubliquePortailBusiness;
    }


    public void setEtablissementPortailBusiness(EtablissementPortailBusiness etablissementPortailBusiness)
    {
        this.etablissementPortailBusiness = etablissementPortailBusiness;
    }


    public void setEntiteBusiness(Object entiteBusiness)
    {
        this.entiteBusiness = entiteBusiness;
    }
}
