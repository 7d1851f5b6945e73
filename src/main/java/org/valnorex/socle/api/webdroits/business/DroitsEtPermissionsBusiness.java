package org.valnorex.socle.api.webdroits.business;

import java.util.List;

import org.valnorex.socle.api.admin.utils.ServiceEnum;
import org.valnorex.socle.api.annuaire.dto.EtablissementDto;
import org.valnorex.socle.api.annuaire.dto.FiliereDto;
import org.valnorex.socle.api.annuaire.dto.FonctionDto;
import org.valnorex.socle.api.annuaire.dto.PersonneDto;
import org.valnorex.socle.api.annuaire.util.ProfilEnum;
import org.valnorex.socle.api.webdroits.dto.CriteresRechercheDto;
import org.valnorex.socle.api.webdroits.dto.GestionDroitsDto;
import org.valnorex.socle.api.webdroits.dto.RelEtablissementDto;
import org.valnorex.socle.api.webdroits.dto.RelGroupeDto;
import org.valnorex.socle.api.webdroits.dto.RelUtilisateurDto;
import org.valnorex.socle.api.webdroits.dto.ResultatRechercheDto;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;
import org.valnorex.socle.core.dto.UtilisateurDto;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;

/**
 * Interface contenant les services m\u00E9tiers li\u00E9s \u00E0 la gestion des droits apr\u00E8s des ressources du SOCLE.<P> </P>
 */
public interface DroitsEtPermissionsBusiness
{

    /**
     * Permet d'ajouter les droits o\u00F9 ne se repose pas sur les droits du r\u00F4le pour un \u00E9tablissement donn\u00E9.
     *
     * @param dataId
     * @param createurId id du cr\u00E9ateur de l'entit\u00E9
     * @param typeUtilisateurStr type d'utilisateur du cr\u00E9ateur
     * @param codePorteur code du porteur de l'entit\u00E9
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    void ajouteDroitsPourCreationEntite(Long dataId,
                                        Long createurId, String typeUtilisateurStr, String codePorteur) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Permet d'ajouter les droits o\u00F9 ne se repose pas sur les droits du r\u00F4le pour un \u00E9tablissement donn\u00E9.
     *
     * @param dataId
     * @param createurId id du cr\u00E9ateur de l'entit\u00E9
     * @param typeUtilisateurStr type d'utilisateur du cr\u00E9ateur
     * @param codePorteur code du porteur de l'entit\u00E9
     * @param indEntitePublique
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    void ajouteDroitsPourCreationEntite(Long dataId,
                                        Long createurId,
                                        String typeUtilisateurStr,
                                        String codePorteur,
                                        Boolean indEntitePublique) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Permet d'ajouter une relation utilisateur.
     * Si une relation utilisateur existe d\u00E9j\u00E0,
     * les droits fusionnent.
     *
     * @param relUtilisateurDto relation utilisateur
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    void ajouteRelUtilisateurDto(RelUtilisateurDto relUtilisateurDto) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * M\u00E9thode permettant de calculer les DTO indiquant quelles entit\u00E9s sont g\u00E9rables/visibles pour un utilisateur
     *
     * @param typeUtilisateurStr       type de l'utilisateur, null sans utilisateur connect\u00E9
     * @param utilisateurId            id de l'utilisateur
     * @param groupeIdList             ids des groupes de l'utilisateur
     * @param entiteId                 id de l'entit\u00E9
     * @param pagePubliqueBln          indique une lecture depuis une page publique
     * @return la gestion droits Dto
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    public GestionDroitsDto getGestionDroitsDto(String typeUtilisateurStr,
                                                Long utilisateurId,
                                                List<Long> groupeIdList,
                                                Long entiteId,
                                                boolean pagePubliqueBln) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * M\u00E9thode permettant de calculer les DTO indiquant quelles entit\u00E9s sont g\u00E9rables/visibles pour un utilisateur
     *
     * @param nomAppli                 nom de l'appli pour laquelle les DTO sont calcul\u00E9s
     * @param typeUtilisateurStr       type de l'utilisateur, null sans utilisateur connect\u00E9
     * @param utilisateurId            id de l'utilisateur
     * @param groupeIdList             ids des groupes de l'utilisateur
     * @param entiteId                 id de l'entit\u00E9
     * @param pagePubliqueBln          indique une lecture depuis une page publique
     * @return la gestion droits dto
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    public GestionDroitsDto getGestionDroitsDto(NomAppliEnum nomAppli,
                                                String typeUtilisateurStr,
                                                Long utilisateurId,
                                                List<Long> groupeIdList,
                                                Long entiteId,
                                                boolean pagePubliqueBln) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * D\u00E9termine si un utilisateur a le droit de cr\u00E9er un type d'entit\u00E9
     *
     * @param typeUtilisateurStr             le type de l'utilisateur
     * @param utilisateurId                  L'id de l'utilisateur
     * @param webAppStr                      l'application web de l'entit\u00E9 \u00E0 cr\u00E9er
     * @param codePorteur                    le code du porteur
     * @return true si l'utilisateur a le droit de cr\u00E9er l'entit\u00E9 donn\u00E9e; false sinon.
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    boolean isAutoriseCreation(String typeUtilisateurStr,
                               Long utilisateurId,
                               String webAppStr,
                               String codePorteur) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Permet de savoir si un utilisateur dispose du droit de lecture pour une donnée.
     * @param nomModule le nom du module auquel appartient utilisateur.
     * @param typeUtilisateurStr le type de l'utilisateur
     * @param utilisateurId l'id de l'utilisateur
     * @param groupeIdList la liste des groupes de l'utilisateur
     * @param dataId l'id la donnée mère
     * @return true si l'utilisateur a le droit
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    boolean isAutoriseLecture(NomAppliEnum nomModule,
                              String typeUtilisateurStr,
                              Long utilisateurId,
                              List<Long> groupeIdList,
                              Long dataId) throws ServiceTechniqueException,
            ServiceFonctionnelleException;


    /**
     * Permet de savoir si un utilisateur dispose du droit d'ecriture pour une donnée.
     * @param nomModule le nom du module auquel appartient utilisateur.
     * @param typeUtilisateurStr le type de l'utilisateur
     * @param utilisateurId l'id de l'utilisateur
     * @param groupeIdList la liste des groupes de l'utilisateur
     * @param dataId l'id la donnée mère
     * @return true si l'utilisateur a le droit
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    boolean isAutoriseEcriture(NomAppliEnum nomModule,
                              String typeUtilisateurStr,
                              Long utilisateurId,
                              List<Long> groupeIdList,
                              Long dataId) throws ServiceTechniqueException,
            ServiceFonctionnelleException;



    /**
     * M\u00E9thode permettant de savoir si un utilisateur dispose du droit de gestion pour une donnée.
     *
     * @param nomAppli nom du module auquel appartient utilisateur.
     * @param typeUtilisateurStr
     * @param utilisateurId
     * @param dataId
     * @return true si autoris\u00E9 \u00E0 g\u00E9rer
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    boolean isAutoriseGestion(NomAppliEnum nomAppli,
                              String typeUtilisateurStr,
                              Long utilisateurId,
                              Long dataId) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * M\u00E9thode de recherche de groupe
     *
     * @param utilisateur        utilisateur g\u00E9rant
     * @param criteresRecherche  crit\u00E8res de recherche
     * @param relGroupeDtoLst    liste des relations groupes
     * @param dataId             id de la donn\u00E9e
     * @return r\u00E9sultat de la recherche des groupes
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    ResultatRechercheDto getGroupesParCritere(UtilisateurDto utilisateur,
                                              CriteresRechercheDto criteresRecherche,
                                              List<RelGroupeDto> relGroupeDtoLst,
                                              Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * M\u00E9thode de recherche de personne (utilisateur)
     *
     *
     * @param utilisateur                                utilisateur g\u00E9rant
     * @param criteresRecherche                    crit\u00E8res de recherche
     * @param relUtilisateurDtoLst                 liste des relations utilisateurs
     * @param dataId                               id de la donn\u00E9e
     * @return liste des Utilisateur correspondants
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    ResultatRechercheDto getUtilisateursParCritere(UtilisateurDto utilisateur,
                                                   CriteresRechercheDto criteresRecherche,
                                                   List<RelUtilisateurDto> relUtilisateurDtoLst,
                                                   Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;


    /**
     * Retourne la liste des identifiants des entit\u00E9s g\u00E9r\u00E9es par l'utilisateur
     * dans le cadre d'une gestion d'entit\u00E9 de classe donn\u00E9e.
     * Les droits attribu\u00E9s \u00E0 l'utilisateur via les r\u00F4les sont ajout\u00E9s aux droits directement sur la personne.
     *
     * @param entiteId
     * @param utilisateurId         l'identifiant de l'utilisateur recherch\u00E9
     * @param groupeIdLst           les groupes de l'utilisateur
     * @return la liste des identifiants des entit\u00E9s g\u00E9r\u00E9es pour l'utilisateur.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    List<Long> getEntitesAutoriseesListParUtilisateurId(Long entiteId,
                                                        Long utilisateurId,
                                                        List<Long> groupeIdLst) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne la liste du/des profil(s) cibles d'un utilisateur, selon la qualification demand\u00E9e
     *
     * @param adminConsoleBln    true si l'utilisateur est administrateur, false sinon
     * @param utilisateurId         identifiant de l'utilisateur demandeur
     * @param etablissementIdLst liste des \u00E9tablissements s\u00E9lectionn\u00E9s
     * @param typeRechercheStr   "UTILISATEUR" pour une recherche d'utilisateurs, sinon de groupes
     * @param codePorteur        code du porteur de l'utilisateur
     * @return liste de profilEnum
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    List<ProfilEnum> getProfilCibleLst(boolean adminConsoleBln,
                                       Long utilisateurId,
                                       List<Long> etablissementIdLst,
                                       String typeRechercheStr,
                                       String codePorteur) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * M\u00E9thode permettant la g\u00E9n\u00E9ration des droits pour un profil DEFAUT,PUBLIC_PROFESSEUR,PUBLIC_PARENT pour les pages publiques
     *
     * @param dataId             l'id de la donn\u00E9e \u00E0 g\u00E9n\u00E9rer
     * @param relGroupeDtoList   la liste des relGroupeDto \u00E0 g\u00E9n\u00E9rer.
     * @param etablissementId    l'identifiant de l'\u00E9tablissement \u00E0 associer
     * @return la liste compl\u00E8te
     */
    List<RelGroupeDto> ajouteDroitGroupePourPagePublic(Long etablissementId,
                                                       List<RelGroupeDto> relGroupeDtoList,
                                                       Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * (re)-indexe un lot d'entit\u00E9 dans Amon ou Amon PDS pour un utilisateur donn\u00E9.<br>
     * (r\u00E9)indexation du champ "titul", "indexationEntites" et indexation du champ "entites".
     *
     * @param idDocumentAReindexer   id du document index\u00E9 : pr\u00E9fixe d'indexation suivi de l'id de donn\u00E9e
     * @param etablissementIdList    la liste des id d'\u00E9tablissement
     * @param groupeIdLst            la liste des id de groupe
     * @param utilisateurIdLst       la liste des id d'utilisateur
     * @param entitePorteurDroitsBln <code>TRUE</code> si l'entit\u00E9 porte elle-m\u00EAme ses droits
     * @return true si op\u00E9ration termin\u00E9e
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    boolean reindexeObjet(String idDocumentAReindexer,
                          List<Long> etablissementIdList,
                          List<Long> groupeIdLst,
                          List<Long> utilisateurIdLst,
                          boolean entitePorteurDroitsBln) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne la liste des relations sur les groupes pour une donnée.
     *
     * @param dataId l'indentifiant de la donnée.
     * @return la liste des relations sur les groupes.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    List<RelGroupeDto> getRelGroupeDtoParDataId(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Returns the identifiers of the groups that have a relation on the given data. It is the
     * id-only counterpart of getRelGroupeDtoParDataId. Callers must handle both checked
     * exceptions, as with the other lookups.
     */
    List<Long> getGroupeIdListParDataId(Long dataId) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne la liste des relations sur les utilisateurs pour une donnée.
     *
     * @param dataId l'indentifiant de la donnée.
     * @return la liste des relations sur les utilisateurs.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    List<RelUtilisateurDto> getRelUtilisateurDtoParDataId(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne la liste des relations sur les données auquels un utilisateur a accès.
     *
     * @param utilisateurId l'indentifiant de l'utilisateur.
     * @return la liste des relations sur les données.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    List<RelUtilisateurDto> getRelUtilisateurDtoListParUtilisateurId(Long utilisateurId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Returns the identifiers of the users that have a relation on the given data. It is the
     * id-only counterpart of getRelUtilisateurDtoParDataId, and declares the same two checked
     * exceptions.
     */
    List<Long> getUtilisateurIdListParDataId(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne la liste des relations sur les établissements pour une donnée.
     *
     * @param dataId l'indentifiant de la donnée.
     * @return la liste des établissements associés à la donnée.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    List<RelEtablissementDto> getRelEtablissementDtoParDataId(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;


    /**
     * Retourne la liste des relations sur les établissements publiques pour une donnée.
     *
     * @param dataId l'indentifiant de la donnée.
     * @return la liste des établissements associés à la donnée.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    List<RelEtablissementDto> getRelEtablissementDtoPubliqueParDataId(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Indique si une page est publique ou non pour une donnée.
     *
     * @param dataId l'identifiant de la donnée.
     * @return true si l'entité est publique.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    boolean isEntitePublique(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne la liste des identifiants des \u00E9tablissements des utilisateurs qui ont des droits sur une donnée.
     *
     * @param dataId l'identifiant de la donnée.
     * @return la liste identifiants des \u00E9tablissements.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    List<Long> getEtablissementIdListParDataId(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne tous les codes des g\u00E9n\u00E9riques de la liste des porteurs relatif \u00E0 une entit\u00E9
     *
     * @param dataId l'identifiant de la donnée.
     * @return la liste des codes \u00E9tablissements
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    List<String> getPorteurCodeListParDataId(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Modifie les droits et permissions d'une donn\u00E9e.
     *
     * @param dataId l'identifiant de la donn\u00E9e.
     * @param relUtilisateurDtoList la liste des droits sp\u00E9cifiques sur les utilisateurs.
     * @param relGroupeDtoList la liste des droits sp\u00E9cifiques sur les groupes.
     * @param relEtablissementDtoList la liste des \u00E9tablissements rattach\u00E9s \u00E0 la page.
     * @param prefixeIndexation le pr\u00E9fixe d'indexation de l'entit\u00E9.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    void modifierDroitsEtPermissionsParDataId(Long dataId,
                                              List<RelUtilisateurDto> relUtilisateurDtoList,
                                              List<RelGroupeDto> relGroupeDtoList,
                                              List<RelEtablissementDto> relEtablissementDtoList,
                                              String prefixeIndexation) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Permet de recalculer les droits et les permissions sur les établissements
     * à la page.
     *
     * @param dataId l'identifiant de la donnée.
     * @param prefixeIndexation le préfixe d'indexation de l'entité.
     * @param relEtablissementDtoList la liste avec les nouveaux établissements
     *                                dé la page.
     *                                
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    void recalculerDroitsEtPermissionsEtablissementsParDataId(Long dataId,
                                                              String prefixeIndexation,
                                                              List<RelEtablissementDto> relEtablissementDtoList) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Supprime les droits sp\u00E9cifiques sur les données.
     *
     * @param dataId l'indentifiant de la donnée.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    void supprimeDroitSurEntite(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Supprime les droits sp\u00E9cifiques sur les données pour un utilisateur.
     *
     * @param relUtilisateurDto la relation sur les utilisateurs.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    void supprimeRelUtilisateurDtoParUtiEtData(RelUtilisateurDto relUtilisateurDto) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Supprime l'historisation des affectations sur les groupes pour une année.
     *
     * @param annee l'année d'historisation.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    void supprimerHistoGroupeParAnnee(Integer annee) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Returns the identifiers of the entities linked to a given porteur code. It is the reverse
     * lookup of getPorteurCodeListParDataId, which gives the porteur codes for one data.
     */
    List<Long> getEntiteIdListParPorteur(String porteurCode) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Historise les groupes portant sur une entité.
     *
     * @param dataId l'indentifiant de la donn\u00E9e.
     * @param prefixeIndexation le préfixe d'indexation.
     * @param annee l'année scolaire à laquelle est rattachée l'affectation sur une donnée.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    void historiserGroupesEntite(Long dataId,
                                 String prefixeIndexation,
                                 Integer annee) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne une liste d'objets relation sur les groupes logiques historisées
     * à partir d'un identifiant de donnée.
     *
     * @param dataId l'identifiant de la donnée.
     * @return la liste des relations sur les groupes historisées dont le niveau
     *         n'a pas d'identifiant en base.
     */
    List<RelGroupeDto> getHistoRelGroupeDtoParDataId(Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne une liste d'objets relation de groupe avec les libellés du groupe.
     *
     * @param relGroupeDtoList la liste d'objets relation sur les groupes.
     * @return une liste d'objets relation de groupes avec les libellés du groupe.
     */
    List<RelGroupeDto> getLibellesRelGroupeDtoList(List<RelGroupeDto> relGroupeDtoList) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;


    /**
     * Retourne la liste des relations sur les établissements pour une page publique
     *
     * @param utilisateurId l'identifiant de l'utilisateur.
     * @param dataId l'indentifiant de la donnée.
     * @return la liste des établissements associés à la donnée.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    List<RelEtablissementDto> getRelEtablissementDtoPourPagePublique(Long utilisateurId,
                                                                     Long dataId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;


    /**
     * Retourne la personne pour une application donn\u00E9e.
     * @param utilisateurId
     * @param codePorteurStr
     * @return
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    PersonneDto getPersonneDto(Long utilisateurId,
                               String codePorteurStr) throws ServiceTechniqueException, ServiceFonctionnelleException;

    /**
     *
     * @param utilisateurId
     * @param typeUtilisateur
     * @param codePorteur
     * @return
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    List<EtablissementDto> getEtablissementDtoList(Long utilisateurId, String typeUtilisateur, String codePorteur) throws ServiceTechniqueException, ServiceFonctionnelleException;

    /**
     *
     * @param idUtilisateur
     * @param idEtablissementLst
     * @return
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    List<FonctionDto> getFonctionDtoListParEtablissementsIdListUtilisateurId(Long idUtilisateur, List<Long> idEtablissementLst) throws ServiceTechniqueException, ServiceFonctionnelleException;

    /**
     *  retourne la liste des filieres
     * @param utilisateurId
     * @param etablissementIdLst
     * @param profilCibleEnum
     * @param codePorteurStr
     * @return
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    List<FiliereDto> getFilieresLstParEtablissementIdLst(Long utilisateurId, List<Long> etablissementIdLst, ProfilEnum profilCibleEnum, String codePorteurStr) throws ServiceTechniqueException, ServiceFonctionnelleException;

    /**
     *
     * @param personneId
     * @param etablissementIdList
     * @param codePorteurStr
     * @return
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    List<FonctionDto> getFonctionDtoListVisibleParPersonneIdEtablissementIdList(Long personneId, List<Long> etablissementIdList, String codePorteurStr) throws ServiceTechniqueException, ServiceFonctionnelleException;

    /**
     * M\u00E9thode retirant les personnes de la liste si l'utilisateur n'a pas acc\u00E8s \u00E0 ce service
     *
     * @param utilisateurDtoList liste des personnes
     * @param serviceEnum        ServiceEnum pour l'acc\u00E8s \u00E0 g\u00E9rer
     * @param etablissementIdList \u00e9tablissements dont le param\u00E9trage d'acc\u00E8s est lu
     * @param codePorteurStr     code du porteur de l'application demandeuse
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> retirerPersonnesSansAccesService(List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> utilisateurDtoList,
                                                                                           ServiceEnum serviceEnum, List<Long> etablissementIdList, String codePorteurStr) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Supprime toutes les ligne autour d'un groupe et d'une donnee
     * @param dataId
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    void deleteHistoRelGroupeByGroupAndDataId(long dataId) throws ServiceTechniqueException, ServiceFonctionnelleException;
}
