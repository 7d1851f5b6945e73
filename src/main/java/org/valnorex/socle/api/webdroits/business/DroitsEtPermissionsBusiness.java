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
     * @param nomAppli
     * @param prefixeIndexation pr\u00E9fixe d'indexation de l'entit\u00E9 \u00E0 ajouter lors de l'ajout des droits
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    void ajouteDroitsPourCreationEntite(Long dataId,
                                        Long createurId, String nomAppli, String prefixeIndexation) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Permet d'ajouter les droits o\u00F9 ne se repose pas sur les droits du r\u00F4le pour un \u00E9tablissement donn\u00E9.
     *
     * @param dataId
     * @param createurId id du cr\u00E9ateur de l'entit\u00E9
     * @param nomAppli
     * @param prefixeIndexation pr\u00E9fixe d'indexation de l'entit\u00E9 \u00E0 ajouter lors de l'ajout des droits
     * @param indEntitePublique
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    void ajouteDroitsPourCreationEntite(Long dataId,
                                        Long createurId,
                                        String nomAppli,
                                        String prefixeIndexation,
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
     * @param nomAppli                 nom de l'appli pour laquelle les DTO sont calcul\u00E9s
     * @param utilisateurId            id de l'utilisateur
     * @param etablissementIdSurList   id de l'\u00E9tablissement
     * @param profilCree
     * @param indCalculerDroitsModule indique s'il nous faut calculer les droits au niveau module
     * @return la gestion droits Dto
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    public GestionDroitsDto getGestionDroitsDto(String nomAppli,
                                                Long utilisateurId,
                                                List<Long> etablissementIdSurList,
                                                Long profilCree,
                                                boolean indCalculerDroitsModule) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * M\u00E9thode permettant de calculer les DTO indiquant quelles entit\u00E9s sont g\u00E9rables/visibles pour un utilisateur
     *
     * @param nomAppli                 nom de l'appli pour laquelle les DTO sont calcul\u00E9s
     * @param prefixeIndexation        pr\u00E9fixe d'indexation utilis\u00E9 pour la v\u00E9rification des droits sur les entit\u00E9s
     * @param utilisateurId            id de l'utilisateur
     * @param etablissementIdSurList   id de l'\u00E9tablissement
     * @param profilCree
     * @param indCalculerDroitsModule indique s'il nous faut calculer les droits au niveau module
     * @return la gestion droits dto
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    public GestionDroitsDto getGestionDroitsDto(NomAppliEnum nomAppli,
                                                String prefixeIndexation,
                                                Long utilisateurId,
                                                List<Long> etablissementIdSurList,
                                                Long profilCree,
                                                boolean indCalculerDroitsModule) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * D\u00E9termine si un utilisateur a le droit de cr\u00E9er un type d'entit\u00E9
     *
     * @param nomModule                      le nom du module auquel appartient utilisateur
     * @param utilisateurId                  L'id de l'utilisateur
     * @param classeEntiteAQualifier         la classe de l'entit\u00E9 \u00E0 cr\u00E9er
     * @param prefixeIndexation              pr\u00E9fixe d'indexation de l'entit\u00E9 \u00E0 cr\u00E9er
     * @return true si l'utilisateur a le droit de cr\u00E9er l'entit\u00E9 donn\u00E9e; false sinon.
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    boolean isAutoriseCreation(String prefixeIndexation,
                               Long utilisateurId,
                               String classeEntiteAQualifier,
                               String nomModule) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Permet de savoir si un utilisateur dispose du droit de lecture pour une donnée.
     * @param nomModule le nom du module auquel appartient utilisateur.
     * @param prefixeIndexation le prefixe d'indexation de l'entit\u00E9
     * @param utilisateurId l'id de l'utilisateur
     * @param etablissementIdList la liste des établissements
     * @param dataId l'id la donnée mère
     * @return true si l'utilisateur a le droit
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    boolean isAutoriseLecture(NomAppliEnum nomModule,
                              String prefixeIndexation,
                              Long utilisateurId,
                              List<Long> etablissementIdList,
                              Long dataId) throws ServiceTechniqueException,
            ServiceFonctionnelleException;


    /**
     * Permet de savoir si un utilisateur dispose du droit d'ecriture pour une donnée.
     * @param nomModule le nom du module auquel appartient utilisateur.
     * @param prefixeIndexation le prefixe d'indexation de l'entit\u00E9
     * @param utilisateurId l'id de l'utilisateur
     * @param etablissementIdList la liste des établissements
     * @param dataId l'id la donnée mère
     * @return true si l'utilisateur a le droit
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    boolean isAutoriseEcriture(NomAppliEnum nomModule,
                              String prefixeIndexation,
                              Long utilisateurId,
                              List<Long> etablissementIdList,
                              Long dataId) throws ServiceTechniqueException,
            ServiceFonctionnelleException;



    /**
     * M\u00E9thode permettant de savoir si un utilisateur dispose du droit de gestion pour une donnée.
     *
     * @param nomAppli nom du module auquel appartient utilisateur.
     * @param prefixeIndexation
     * @param utilisateurId
     * @param dataId
     * @return true si autoris\u00E9 \u00E0 g\u00E9rer
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    boolean isAutoriseGestion(NomAppliEnum nomAppli,
                              String prefixeIndexation,
                              Long utilisateurId,
                              Long dataId) throws ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * M\u00E9thode de recherche de groupe
     *
     * @param utilisateur        utilisateur g\u00E9rant
     * @param criteresRecherche  crit\u00E8res de recherche
     * @param relGroupeDtoLst    liste des relations groupes
     * @param idEtablissement    id de l'\u00C9tablissement rattach\u00E9
     * @return r\u00E9sultat de la recherche des groupes
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    ResultatRechercheDto getGroupesParCritere(UtilisateurDto utilisateur,
                                              CriteresRechercheDto criteresRecherche,
                                              List<RelGroupeDto> relGroupeDtoLst,
                                              Long idEtablissement) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * M\u00E9thode de recherche de personne (utilisateur)
     *
     *
     * @param utilisateur                                utilisateur g\u00E9rant
     * @param criteresRecherche                    crit\u00E8res de recherche
     * @param typeEntiteGereeClasse                liste des relations utilisateurs
     * @param idEtablissementUtilisateurAutorise   uid de l'\u00E9tablissement
     * @return liste des Utilisateur correspondants
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    ResultatRechercheDto getUtilisateursParCritere(UtilisateurDto utilisateur,
                                                   CriteresRechercheDto criteresRecherche,
                                                   List<RelUtilisateurDto> typeEntiteGereeClasse,
                                                   Long idEtablissementUtilisateurAutorise) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;


    /**
     * Retourne la liste des identifiants des entit\u00E9s g\u00E9r\u00E9es par l'utilisateur
     * dans le cadre d'une gestion d'entit\u00E9 de classe donn\u00E9e.
     * Les droits attribu\u00E9s \u00E0 l'utilisateur via les r\u00F4les sont ajout\u00E9s aux droits directement sur la personne.
     *
     * @param utilisateurId         l'identifiant de l'utilisateur recherch\u00E9
     * @param utilisateurIdQualificationCible
     * @param etablissementIdSurl
     * @return la liste des identifiants des entit\u00E9s g\u00E9r\u00E9es pour l'utilisateur.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    List<Long> getEntitesAutoriseesListParUtilisateurId(Long utilisateurId,
                                                        Long utilisateurIdQualificationCible,
                                                        List<Long> etablissementIdSurl) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Retourne la liste du/des profil(s) cibles d'un utilisateur, selon la qualification demand\u00E9e
     *
     * @param indCreation        true si cr\u00E9ation demand\u00E9e, false sinon
     * @param utilisateurId         identifiant de l'utilisateur demandant la cr\u00E9ation
     * @param etablissement      liste des \u00E9tablissements de l'utilisateur demandant la cr\u00E9ation
     * @param nomAppli           il est le nom de l'appli qui est utilis\u00E9 pour calculer les profils
     * @param classeEntiteAc     classe de l'entit\u00E9 qu'on d\u00E9sire cr\u00E9er (null si gestion)
     * @return liste de profilEnum
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    List<ProfilEnum> getProfilCibleLst(boolean indCreation,
                                       Long utilisateurId,
                                       List<Long> etablissement,
                                       String nomAppli,
                                       String classeEntiteAc) throws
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
    List<RelGroupeDto> ajouteDroitGroupePourPagePublic(Long dataId,
                                                       List<RelGroupeDto> relGroupeDtoList,
                                                       Long etablissementId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * (re)-indexe un lot d'entit\u00E9 dans Amon ou Amon PDS pour un utilisateur donn\u00E9.<br>
     * (r\u00E9)indexation du champ "titul", "indexationEntites" et indexation du champ "entites".
     *
     * @param prefixeIndexation pr\u00E9fixe d'indexation utilis\u00E9 pour la v\u00E9rification des droits sur les entit\u00E9s
     * @param dataIdLst         la liste des id de donn\u00E9e
     * @param personneIdLst     la liste des id des personnes \u00E0 g\u00E9n\u00E9rer
     * @param idGroupeLst       la liste des id de groupe \u00E0 traiter (vaut null si r\u00E9indexation de tous les groupes)
     * @param addNivGrp         <code>TRUE</code> ajout du niveau et groupe dans le document
     * @return true si op\u00E9ration termin\u00E9e
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    boolean reindexeObjet(String prefixeIndexation,
                          List<Long> dataIdLst,
                          List<Long> personneIdLst,
                          List<Long> idGroupeLst,
                          boolean addNivGrp) throws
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
     * @param dataId l'indentifiant de la donnée.
     * @param etablissementId
     * @return la liste des établissements associés à la donnée.
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */

    List<RelEtablissementDto> getRelEtablissementDtoPourPagePublique(Long dataId,
                                                                     Long etablissementId) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;


    /**
     * Retourne la personne pour une application donn\u00E9e.
     * @param utilisateurId
     * @param nomAppli
     * @return
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    PersonneDto getPersonneDto(Long utilisateurId,
                               String nomAppli) throws ServiceTechniqueException, ServiceFonctionnelleException;

    /**
     *
     * @param utilisateurId
     * @param nomAppli
     * @param profilEnum
     * @return
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    List<EtablissementDto> getEtablissementDtoList(Long utilisateurId, String nomAppli, String profilEnum) throws ServiceTechniqueException, ServiceFonctionnelleException;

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
     * @param idUtiliateur
     * @param etabId
     * @param proile
     * @param nomAppli
     * @return
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    List<FiliereDto> getFilieresLstParEtablissementIdLst(Long idUtiliateur, List<Long> etabId, ProfilEnum proile, String nomAppli) throws ServiceTechniqueException, ServiceFonctionnelleException;

    /**
     *
     * @param idPersonne
     * @param idEtablissement
     * @param nomAppli
     * @return
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    @Deprecated
    List<FonctionDto> getFonctionDtoListVisibleParPersonneIdEtablissementIdList(Long idPersonne, List<Long> idEtablissement, String nomAppli) throws ServiceTechniqueException, ServiceFonctionnelleException;

    /**
     * M\u00E9thode retirant les personnes de la liste si l'utilisateur n'a pas acc\u00E8s \u00E0 ce service
     *
     * @param utilisateurDtoList liste des personnes
     * @param serviceEnum        ServiceEnum pour l'acc\u00E8s \u00E0 g\u00E9rer
     * @param etabId             etabId de l'\u00e9tablissement ayant l'acc\u00E8s
     * @param nomAppli           nom de l'application demandeuse
     * @throws ServiceFonctionnelleException
     * @throws ServiceTechniqueException
     */
    List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> retirerPersonnesSansAccesService(List<org.valnorex.socle.api.annuaire.dto.UtilisateurDto> utilisateurDtoList,
                                                                                           ServiceEnum serviceEnum, List<Long> etabId, String nomAppli) throws
            ServiceTechniqueException,
            ServiceFonctionnelleException;

    /**
     * Supprime toutes les ligne autour d'un groupe et d'une donnee
     * @param groupeId
     * @throws ServiceTechniqueException
     * @throws ServiceFonctionnelleException
     */
    void deleteHistoRelGroupeByGroupAndDataId(long groupeId) throws ServiceTechniqueException, ServiceFonctionnelleException;
}
