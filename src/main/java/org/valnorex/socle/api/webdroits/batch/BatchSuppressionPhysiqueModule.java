/*
 * Physically removes, for one module, the rights links of people marked for deletion.
 * suppressionPhysique reads the ids from the directory bean using the module name from
 * getNomAppliEnum, records the deletion date, then calls supprimeLiensPersonne for each person.
 * That method first has the subclass strip the person from contribution and entity-update authors,
 * then walks the person's user relations. Non-creator relations are deleted. Creator relations
 * pass to the default creator of the person's home establishment, or the entity is deleted if
 * there is none. Every bean is fetched by name from the shared Spring context, and subclasses
 * supply the module-specific hooks.
 */
package org.valnorex.socle.api.webdroits.batch;

import java.util.ArrayList;
import java.util.List;

import org.valnorex.socle.api.annuaire.dto.EtablissementDto;
import org.valnorex.socle.api.annuaire.dto.PersonneSupprimeeDto;
import org.valnorex.socle.api.portail.business.AccesGestionServicePortailBusiness;
import org.valnorex.socle.api.portail.business.AnnuaireUtilPortailBusiness;
import org.valnorex.socle.api.portail.business.PersonnePortailBusiness;
import org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusiness;
import org.valnorex.socle.api.webdroits.dto.RelUtilisateurDto;
import org.valnorex.socle.api.webdroits.utils.SpringFactory;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;
import org.valnorex.socle.core.utils.log.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Batch de suppression physique des informations du module.<br>
 */
public abstract class BatchSuppressionPhysiqueModule
{

    public static final Logger LOGGER = Logger.getLogger(BatchSuppressionPhysiqueModule.class);

    /**
     * Obtained when the instance is built from the SpringFactory singleton; every getBean call
     * below looks beans up by name in it, so those names must exist in its configuration.
     */
    protected ClassPathXmlApplicationContext springContext = SpringFactory.getInstance().getClassPathXmlApplicationContext();

    /**
     * Supprime physiquement les liens des personnes marqu\u00E9es \u00E0 supprimer pour le module.
     */
    protected void suppressionPhysique() throws ServiceFonctionnelleException, ServiceTechniqueException
    {
        try
        {
            LOGGER.info("Suppression physique dans le module: traitement centralis\u00E9");
            AnnuaireUtilPortailBusiness annuaireUtilPortailBusiness = (AnnuaireUtilPortailBusiness) springContext.getBean("annuaireUtilPortailBusiness");

            // The list is keyed by the module's name string, so each subclass only sees people
            // marked for its own module.
            List<Long> personneIdLgList = annuaireUtilPortailBusiness.getPersonneIdListASupprimerPhy(getNomAppliEnum()
                    .getNomStr());

            // The count is the number still to process; it stays 0 for an empty or null list.
            int countPersonneSupprime = 0;
            if (personneIdLgList != null && personneIdLgList.size() > 0)
            {
                countPersonneSupprime = personneIdLgList.size();
            }
            else if (personneIdLgList == null)
            {
                // A null result becomes an empty list so the loop below is skipped without error
                // while the date update still runs.
                personneIdLgList = new ArrayList<Long>();
            }
            LOGGER.info("\t Nombre de personnes a supprimer dans le module : "
                    + countPersonneSupprime);

            // Runs before any person is processed, so it happens even when the list is empty or a
            // later removal throws.
            annuaireUtilPortailBusiness.updateDateDelete(getNomAppliEnum().getNomStr());

            for (Long personneIdLg : personneIdLgList)
            {
                // Progress is logged on the countdown before each removal. With 25 people, it logs
                // when 20 and 10 remain; with 30, at 30, 20 and 10.
                if (countPersonneSupprime % 10 == 0)
                {
                    LOGGER.info("\t Il reste a supprimer dans le module : "
                            + countPersonneSupprime + " Personnes.");
                }

                supprimeLiensPersonne(personneIdLg);

                countPersonneSupprime--;

            }

        }
        catch (ServiceFonctionnelleException sfe)
        {
            // Functional and technical exceptions are logged and rethrown unchanged; any other
            // exception is wrapped below, so callers only ever see the two declared types.
            LOGGER.error(sfe.getMessage());
            throw sfe;
        }
        catch (ServiceTechniqueException ste)
        {
            LOGGER.error(ste.getMessage());
            throw ste;
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }
    }

    /**
     * Supprime les liens d'une personne : les relations dont elle est cr\u00E9atrice sont
     * transf\u00E9r\u00E9es au cr\u00E9ateur par d\u00E9faut, ou l'entit\u00E9 est supprim\u00E9e s'il n'y en a pas.
     *
     * @param personneIdLg
     */
    protected void supprimeLiensPersonne(Long personneIdLg) throws ServiceFonctionnelleException,
            ServiceTechniqueException
    {
        try
        {
            LOGGER.debug("Suppression de l'id de la personne dans les contributions pour la personne uid="
                    + personneIdLg);

            // Author references are cleared before any relation is touched, so they are handled
            // even if the person has no relations.
            denormaliserAuteurContribution(personneIdLg);


            LOGGER.debug("Suppression de l'id de la personne dans les auteurs de modification des entit\u00E9s pour la personne uid="
                    + personneIdLg);

            denormaliserAuteurMajEntite(personneIdLg);

            DroitsEtPermissionsBusiness droitsEtPermissionsBusiness = (DroitsEtPermissionsBusiness) springContext.getBean("droitsEtPermissionsBusiness");

            List<RelUtilisateurDto> relUtilisateurDtoList = droitsEtPermissionsBusiness.getRelUtilisateurDtoListParUtilisateurId(personneIdLg);

            for (RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoList)
            {
                // The flag is unboxed by the if below; a null value throws there and reaches the
                // generic catch as a ServiceTechniqueException.
                Boolean isCreateur = relUtilisateurDto.getIndCreateurBln();

                if (isCreateur)
                {
                    LOGGER.debug("Traitement d'une relation o\u00F9 la personne est createur");
                }
                else
                {
                    LOGGER.debug("Traitement d'une relation o\u00F9 la personne n'est pas createur");
                }

                if (!isCreateur)
                {
                    // The relation is removed first, then establishment rights for the data are
                    // recomputed with a null establishment list.
                    droitsEtPermissionsBusiness.supprimeRelUtilisateurDtoParUtiEtData(relUtilisateurDto);

                    droitsEtPermissionsBusiness.recalculerDroitsEtPermissionsEtablissementsParDataId(relUtilisateurDto.getDataId(),
                            getPrefixeIndexation(), null);


                }
                else
                {
                    PersonnePortailBusiness personnePortailBusiness = (PersonnePortailBusiness) springContext.getBean("personnePortailBusiness");
                    // The replacement creator is derived from the deleted person's home
                    // establishment; a missing person record or establishment leaves
                    // createurParDefautId null.
                    PersonneSupprimeeDto personneSupprimeeDto = personnePortailBusiness.getPersonneSupprimeeFromId(personneIdLg);

                    EtablissementDto etablissementRattachDto = null;
                    if (personneSupprimeeDto != null)
                    {
                        etablissementRattachDto = personneSupprimeeDto.getEtablissementRattachDto();
                    }

                    Long createurParDefautId = null;
                    if (etablissementRattachDto != null)
                    {
                        AccesGestionServicePortailBusiness accesGestionServicePortailBusiness = (AccesGestionServicePortailBusiness) springContext.getBean("accesGestionServicePortailBusiness");
                        createurParDefautId = accesGestionServicePortailBusiness.getCreateurParDefautIdParEtablissementEtService(etablissementRattachDto.getEtablissementId(), getNomAppliEnum());
                    }

                    // The entity is deleted when no replacement exists, or when the replacement is
                    // the departing person. Example: person 42 whose establishment's default
                    // creator is 42 gets entity deletion, not a transfer to itself.
                    if (createurParDefautId == null
                            || createurParDefautId.longValue() == personneIdLg.longValue())
                    {

                        LOGGER.debug("Aucun cr\u00E9ateur de remplacment trouv\u00E9, suppression de l'entite");

                        supprimeEntite(relUtilisateurDto.getDataId());
                    }
                    else
                    {

                        LOGGER.debug("Un createur par defaut a ete trouve : uid="
                                + createurParDefautId);

                        // The first delete removes the departing person's relation. The id is then
                        // switched to the default creator and deleted again, which clears any
                        // relation that creator already had on this data. The add below therefore
                        // starts from nothing instead of merging with existing rights.
                        droitsEtPermissionsBusiness.supprimeRelUtilisateurDtoParUtiEtData(relUtilisateurDto);

                        relUtilisateurDto.setUtilisateurId(createurParDefautId);
                        droitsEtPermissionsBusiness.supprimeRelUtilisateurDtoParUtiEtData(relUtilisateurDto);

                        relUtilisateurDto.setUtilisateurId(createurParDefautId);
                        relUtilisateurDto.setEcritureBln(true);
                        relUtilisateurDto.setLectureBln(true);
                        relUtilisateurDto.setIndCreateurBln(true);

                        // The new relation gives the default creator read, write and creator
                        // rights on the same dataId, and the rights are then recomputed.
                        droitsEtPermissionsBusiness.ajouteRelUtilisateurDto(relUtilisateurDto);
                        droitsEtPermissionsBusiness.recalculerDroitsEtPermissionsEtablissementsParDataId(relUtilisateurDto.getDataId(),
                                getPrefixeIndexation(), null);

                        // Runs after the rights are in place, so the entity's own creator field is
                        // updated to match its new creator relation.
                        remplacerCreateurEntite(createurParDefautId, relUtilisateurDto.getDataId());
                    }
                }

                LOGGER.debug("Fin Traitement relation");
            }

        }
        catch (ServiceFonctionnelleException sfe)
        {
            // Here functional exceptions are logged at info level, unlike suppressionPhysique, and
            // are still rethrown to the calling loop, which stops at the first failing person.
            LOGGER.info(sfe.getMessage());
            throw sfe;
        }
        catch (ServiceTechniqueException ste)
        {
            LOGGER.error(ste.getMessage());
            throw ste;
        }
        catch (Exception e)
        {
            // Any unexpected exception is logged with its stack trace and wrapped as technical,
            // keeping the method's declared contract.
            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);

        }
    }

    /**
     * Supprime l'entit\u00E9 du module.
     */
    protected abstract void supprimeEntite(Long dataId);

    /**
     * Retire l'id de la personne des auteurs de contributions.
     */
    protected abstract void denormaliserAuteurContribution(Long personneIdLg);

    /**
     * Retire l'id de la personne des auteurs de modification des entit\u00E9s.
     */
    protected abstract void denormaliserAuteurMajEntite(Long personneIdLg);

    /**
     * Remplace le cr\u00E9ateur de l'entit\u00E9 par le cr\u00E9ateur par d\u00E9faut.
     */
    protected abstract void remplacerCreateurEntite(Long createurParDefautId,
                                                    Long dataId);

    /**
     * @return le prefixeIndexation correspondant au module
     */
    protected abstract String getPrefixeIndexation();

    /**
     * @return le nom de l'application.
     */
    protected abstract NomAppliEnum getNomAppliEnum();

}
