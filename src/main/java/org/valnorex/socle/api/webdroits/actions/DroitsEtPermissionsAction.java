/*
 * Edits the read, write and creator rights that users, groups and establishment public pages hold
 * on one entity, identified by the "droits" conversation key DROITS_ID_ENTITE.
 * modifierDroitsEtPermissionsInit loads the relation lists from the conversation or from
 * DroitsEtPermissionsBusiness, fills the search drop-downs and stores the lists and search
 * criteria back into the conversation. The AJAX methods then edit those conversation copies, and
 * modifierDroitsEtPermissionsAjax persists them. Most AJAX methods read keys that only the init
 * method writes (etablissementIdLst, isHistoriqueGroupePresent, both criteria objects), so init
 * must run first. Several public getters are named by string in the security annotations, so their
 * names are part of that contract.
 */
package org.valnorex.socle.api.webdroits.actions;

import com.opensymphony.xwork2.validator.annotations.Validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.valnorex.socle.api.admin.utils.ServiceEnum;
import org.valnorex.socle.api.annuaire.dto.EtablissementDto;
import org.valnorex.socle.api.annuaire.dto.FiliereDto;
import org.valnorex.socle.api.annuaire.dto.FonctionDto;
import org.valnorex.socle.api.annuaire.dto.ListeDiffusionDto;
import org.valnorex.socle.api.annuaire.dto.PersonneDto;
import org.valnorex.socle.api.annuaire.dto.RelListeDiffusionUtilisateurDto;
import org.valnorex.socle.api.annuaire.dto.UtilisateurPersonneDto;
import org.valnorex.socle.api.annuaire.util.ProfilEnum;
import org.valnorex.socle.api.portail.business.AccesGestionServicePortailBusiness;
import org.valnorex.socle.api.portail.business.CarnetAdressesPortailBusiness;
import org.valnorex.socle.api.portail.business.DroitGroupePortailBusiness;
import org.valnorex.socle.api.portail.business.PagePubliquePortailBusiness;
import org.valnorex.socle.api.portail.business.PersonnePortailBusiness;
import org.valnorex.socle.api.portail.securite.annotations.AutoriseEtabLecture;
import org.valnorex.socle.api.portail.securite.annotations.AutoriseFiliereLecture;
import org.valnorex.socle.api.portail.securite.annotations.AutoriseFonctionLecture;
import org.valnorex.socle.api.portail.securite.annotations.AutoriseProfilLecture;
import org.valnorex.socle.api.webdroits.actions.reference.Action;
import org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusiness;
import org.valnorex.socle.api.webdroits.dto.CriteresRechercheDto;
import org.valnorex.socle.api.webdroits.dto.OngletsDroitsDto;
import org.valnorex.socle.api.webdroits.dto.RelEtablissementDto;
import org.valnorex.socle.api.webdroits.dto.RelGroupeDto;
import org.valnorex.socle.api.webdroits.dto.RelUtilisateurDto;
import org.valnorex.socle.api.webdroits.dto.ResultatRechercheDto;
import org.valnorex.socle.api.webdroits.dto.ResultatRechercheGUDto;
import org.valnorex.socle.api.webdroits.securite.annotations.AutoriseEntiteGestion;
import org.valnorex.socle.core.business.exception.ServiceFonctionnelleException;
import org.valnorex.socle.core.business.exception.ServiceTechniqueException;
import org.valnorex.socle.core.dto.UtilisateurDto;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;
import org.valnorex.socle.core.utils.exception.AccesNonAutoriseException;
import org.valnorex.socle.core.utils.log.Logger;
import org.valnorex.socle.core.web.actions.UtilisateurUtils;
import org.valnorex.socle.core.web.actions.conversation.ConversationManager;
import org.valnorex.socle.core.web.actions.conversation.ConversationSupport;
import org.valnorex.socle.core.web.utils.ExceptionUtils;

@Validation
@ConversationSupport(value = "droits")
public class DroitsEtPermissionsAction extends Action {

    private static final long serialVersionUID = 8880199326690203124L;

    private static final Logger LOGGER = Logger.getLogger(
            DroitsEtPermissionsAction.class);

    /**
     * Business collaborators are only assigned through the public setters further down, which
     * serve as injection points; a method reached before they are injected dereferences null.
     */
    private DroitsEtPermissionsBusiness droitsEtPermissionsBusiness;
    private PagePubliquePortailBusiness pagePubliquePortailBusiness;
    private DroitGroupePortailBusiness  droitGroupePortailBusiness;
    private CarnetAdressesPortailBusiness carnetAdressesPortailBusiness;
    private AccesGestionServicePortailBusiness accesGestionServicePortailBusiness;
    private PersonnePortailBusiness personnePortailBusiness;

    /**
     * Stays empty unless the conversation holds DROITS_NOM_ENTITE, so the init method never
     * replaces it with null.
     */
    private String nomDataStr = "";
    private String urlRetourStr = "";
    /**
     * Default return icon, replaced only when the conversation holds DROITS_ACCEDER_CONTENU_IMG.
     */
    private String imgUrlRetourStr = "img/core/go_doc_content.gif";
    /**
     * Tab descriptors read as they are from DROITS_LIST_ONGLETS; this class only hands them to the
     * view.
     */
    private List<OngletsDroitsDto> ongletsDroitsDtoLst;

    /**
     * Working list of group relations. The initializer matters: supprimerDroitsGroupeAjax appends
     * the kept entries to this field, so it must start empty or hold only what the request bound.
     * Most other methods overwrite it with the conversation copy under "relGroupeDtoLst".
     */
    private List<RelGroupeDto>      relGroupeDtoLst       = new ArrayList<RelGroupeDto>();
    /**
     * Working list of user relations, mirrored in the conversation under "relUtilisateurLst", a
     * key that differs from the field name. The save, restore and clear-all methods use the
     * request-bound value; the add, remove-one and search methods reload it from, or append from,
     * the conversation copy.
     */
    private List<RelUtilisateurDto> relUtilisateurDtoLst  = new ArrayList<RelUtilisateurDto>();
    /**
     * Establishment public-page relations. In the save methods this is the submitted list. The
     * baseline built by the init method stays in the conversation under "relEtablissementDtoList"
     * and is not overwritten with submitted values, so each save compares against the same
     * original.
     */
    private List<RelEtablissementDto> relEtablissementDtoList = new ArrayList<RelEtablissementDto>();
    /**
     * Whether archived group relations exist for the entity. The init and restore methods compute
     * it and store it as "isHistoriqueGroupePresent"; the other AJAX methods copy it back from the
     * conversation so the view keeps showing the same restore option.
     */
    private boolean historiqueGroupesPresentBln = false;
    private boolean restaureHistoriqueGroupesSuccess = false;
    /**
     * Set by initListeDeroulante: true as soon as one establishment where the user edits a public
     * page has that page active for this entity's service.
     */
    private boolean editeurPagePubliqueBln = false;
    private boolean editionPagePubliqueBln = false;

    private CriteresRechercheDto criteresRechercheUtilisateurDto = new CriteresRechercheDto();
    private ResultatRechercheDto  resultatRecherchePersonneDto;
    private CriteresRechercheDto  criteresRechercheGroupeDto = new CriteresRechercheDto();
    private ResultatRechercheDto  resultatRechercheGroupeDto;
    /**
     * Keyed by diffusion list id, each value holding that list's members; rebuilt on every group
     * search.
     */
    private Map<Long, List<UtilisateurPersonneDto>> utilisateursListeDiffusionDtoMap;
    
    /**
     * Drop-down contents: the key is the submitted value and the value is the displayed label.
     * LinkedHashMap keeps insertion order, which puts the "all" entry, added first, at the top.
     */
    private LinkedHashMap<String, String> etendueRechercheMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> profilMap           = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> niveauMap           = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> fonctionMap         = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> typeDeGroupeMap     = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> dossierContactMap   = new LinkedHashMap<String, String>();

    /**
     * Result of the address-book access check in the init method; it also decides whether the
     * address-book tab is prepared.
     */
    private boolean serviceCarnetAdressesAccessible = false;
    /**
     * Contacts grouped by diffusion list label, then by their position in the flat result list;
     * see miseEnFormeContactListPourArborescence.
     */
    private Map<String, Map<Long, ResultatRechercheGUDto>> fichesContactsMap;

    /**
     * Request flag. When true, ajouterUtilisateursAjax hands the creator role to the first
     * selected user, and rechercherUtilisateursAjax passes this entity's service to the user
     * search.
     */
    private boolean transfertDroitGestionBln = false;
    /**
     * createurOriginelId is captured once by the init method and kept in the conversation;
     * createurActuelId follows later edits. modifierDroitsEtPermissionsAjax compares the two to
     * choose between staying on the page and redirecting.
     */
    private Long createurOriginelId = null;
    private Long createurActuelId  = null;
    /**
     * Refreshed from the connected user by getCodePorteurStr on each read.
     */
    private String codePorteurStr;

    /**
     * Builds the rights page. For each of the three relation lists the conversation copy wins over
     * the business layer, so reopening the page within a conversation keeps unsaved edits; the
     * business layer is read only when the key is absent. The lists are then written back, the
     * history flag is computed, the drop-downs and both profile lists are built, and the
     * address-book tab is prepared if allowed. A functional error returns INPUT with its message
     * as an action error; a technical or other error returns ERROR.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String modifierDroitsEtPermissionsInit() throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode.");

            Long     dataId    = getDataId();
            codePorteurStr     = getCodePorteurStr();

            if (ConversationManager.get("droits", "DROITS_NOM_ENTITE") != null) {
                nomDataStr = (String) ConversationManager.get("droits", "DROITS_NOM_ENTITE");
            }
            // Read without a null check, so the return URL is null when the key is absent.
            urlRetourStr           = (String) ConversationManager.get("droits", "DROITS_ACCEDER_CONTENU_URL");
            if (ConversationManager.get("droits", "DROITS_ACCEDER_CONTENU_IMG") != null) {
                imgUrlRetourStr    = (String) ConversationManager.get("droits", "DROITS_ACCEDER_CONTENU_IMG");
            }
            ongletsDroitsDtoLst    = (List<OngletsDroitsDto>) ConversationManager.get("droits", "DROITS_LIST_ONGLETS");

            if (ConversationManager.get("droits", "relGroupeDtoLst") != null) {
                relGroupeDtoLst    = (List<RelGroupeDto>)  ConversationManager.get("droits", "relGroupeDtoLst");
            }
            else {
                relGroupeDtoLst         = droitsEtPermissionsBusiness.getRelGroupeDtoParDataId(dataId);
            }

            if (ConversationManager.get("droits", "relUtilisateurLst") != null) {
                relUtilisateurDtoLst    = (List<RelUtilisateurDto>)  ConversationManager.get("droits", "relUtilisateurLst");
            }
            else {
                relUtilisateurDtoLst    = droitsEtPermissionsBusiness.getRelUtilisateurDtoParDataId(dataId);
            }

            // Le premier créateur trouvé est à la fois le créateur originel et le créateur actuel
            if (relUtilisateurDtoLst != null) {
                for (RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoLst) {
                    if (relUtilisateurDto.getIndCreateurBln()) {
                        createurOriginelId = relUtilisateurDto.getUtilisateurId();
                        createurActuelId = relUtilisateurDto.getUtilisateurId();
                        // Stored so later requests can compare the original creator with the
                        // current one. When no entry carries the creator flag, both ids stay null
                        // and neither key is written here.
                        ConversationManager.put("droits", "createurOriginelId", createurOriginelId);
                        ConversationManager.put("droits", "createurActuelId", createurActuelId);
                        break;
                    }
                }
            }

            // The business call receives the connected user's id as well as the entity id, so the
            // first list depends on who opens the page.
            if (ConversationManager.get("droits", "relEtablissementDtoList") != null) {
                relEtablissementDtoList    = (List<RelEtablissementDto>)  ConversationManager.get("droits", "relEtablissementDtoList");
            }
            else {
                relEtablissementDtoList    = droitsEtPermissionsBusiness.getRelEtablissementDtoPourPagePublique(UtilisateurUtils.getUtilisateurConnecteId(), dataId);
            }

            // The archived list is fetched only to test whether it is empty;
            // restaurerGroupesAnneePrecedenteAjax loads the entries again itself.
            List<RelGroupeDto> relGroupeDtoList = droitsEtPermissionsBusiness.getHistoRelGroupeDtoParDataId(dataId);
            if (relGroupeDtoList != null && relGroupeDtoList.size() > 0) {
                setHistoriqueGroupesPresentBln(true);
            }
            else {
               setHistoriqueGroupesPresentBln(false);
            }

            // Later AJAX methods unbox this value through a Boolean cast, so it must be stored
            // before any of them runs.
            ConversationManager.put("droits", "isHistoriqueGroupePresent", isHistoriqueGroupesPresentBln());

            UtilisateurDto userDto  = getUtilisateurDtoConnecte();
            ConversationManager.put("droits", "relGroupeDtoLst", relGroupeDtoLst);

            ConversationManager.put("droits", "relUtilisateurLst", relUtilisateurDtoLst);

            ConversationManager.put("droits", "relEtablissementDtoList", relEtablissementDtoList);

            // Order matters: initListeDeroulante stores "etablissementIdLst", which initProfilList
            // reads both to resolve the "all establishments" scope and to fill the criteria.
            // initListeDeroulante also reads DROITS_NOM_APPLI_ENUM, which must already be in the
            // conversation.
            initListeDeroulante(userDto, dataId);

            // The criteria objects here are whatever the request bound, or a fresh
            // CriteresRechercheDto. Their scope must be ENSEMBLE_DES_ETABS or a numeric
            // establishment id; otherwise the parse inside initProfilList fails and the page
            // returns ERROR.
            initProfilList(criteresRechercheGroupeDto, "GROUPE", userDto);

            initProfilList(criteresRechercheUtilisateurDto, "UTILISATEUR", userDto);

            // Checks access to the address-book service for the connected user, their type and
            // their code. The result drives the view and also gates initOngletCarnetAdresses.
            serviceCarnetAdressesAccessible = accesGestionServicePortailBusiness.isAutoriseAccesService(
                    NomAppliEnum.WEB_CARNET_ADRESSES,
                    userDto.getId(),
                    userDto.getTypeStr(),
                    userDto.getCodePorteurStr());
            
            if (serviceCarnetAdressesAccessible) {
                initOngletCarnetAdresses(userDto);
            }

            LOGGER.debug("Sortie de la méthode.");

            return SUCCESS;
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ERROR;
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ERROR;
        }
    }

    /**
     * Saves the edited rights. The submitted group and user lists are copied without null entries,
     * and the establishment list is merged with the conversation baseline. Everything then goes to
     * modifierDroitsEtPermissionsParDataId with the entity's indexing prefix, and the cleaned
     * lists replace the conversation copies. If the creator changed during the edit, the method
     * sets the return URL and answers "redirectRetour" instead of SUCCESS. A functional error
     * gives INPUT; any other error gives "entiteAbsente", with an action error added only for
     * technical ones.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String modifierDroitsEtPermissionsAjax() throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode.");

            String prefixIndexation = (String) ConversationManager.get("droits", "PREFIXE_INDEXATION_ENTITE");

            // Null entries are dropped, such as gaps left by indexed form binding.
            List<RelGroupeDto> relGroupeDtoList = new ArrayList<RelGroupeDto>();
            if (relGroupeDtoLst != null && relGroupeDtoLst.size() > 0) {
                for(RelGroupeDto relGroupeDto : relGroupeDtoLst) {
                    if(relGroupeDto != null) {
                        relGroupeDtoList.add(relGroupeDto);
                    }
                }
            }
            List<RelUtilisateurDto> relUtilisateurDtoList = new ArrayList<RelUtilisateurDto>();
            if (relUtilisateurDtoLst != null && relUtilisateurDtoLst.size() > 0) {
                for(RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoLst) {
                    if(relUtilisateurDto != null) {
                        relUtilisateurDtoList.add(relUtilisateurDto);
                        // When several entries carry the creator flag, the last one wins. If none
                        // does, createurActuelId keeps its request-bound value or null.
                        if (relUtilisateurDto.getIndCreateurBln()) {
                            createurActuelId = relUtilisateurDto.getUtilisateurId();
                        }
                    }
                }
            }

            // Merge rule: an establishment not eligible for a public page is kept as it is in the
            // baseline. An eligible one is kept only through a submitted entry with the same id
            // whose pagePubliqueBln is true. Example: baseline [A eligible, B not eligible] and
            // submitted [A with page on] give [A submitted, B baseline]; submitting A with page
            // off gives [B].
            List<RelEtablissementDto> relEtablissementDtoListPublies = new ArrayList<RelEtablissementDto>();
            List<RelEtablissementDto> relEtablissementDtoListOriginel = (List<RelEtablissementDto>) ConversationManager.get("droits", "relEtablissementDtoList");

            if (relEtablissementDtoListOriginel != null) {
                for(RelEtablissementDto relEtablissementDto : relEtablissementDtoListOriginel) {
                    if(relEtablissementDto.isEligiblePagePubliqueBln()) {
                        if(relEtablissementDtoList != null) {
                            for(RelEtablissementDto relEtablissementDtoSoumis : relEtablissementDtoList) {
                                // Ids are compared with equals on the submitted entry, so a
                                // submitted entry with a null establishment id throws here. A
                                // baseline id that is submitted twice with the page on is added
                                // twice.
                                if(relEtablissementDtoSoumis.getEtablissementId().equals(relEtablissementDto.getEtablissementId())
                                        && relEtablissementDtoSoumis.isPagePubliqueBln()) {
                                    relEtablissementDtoListPublies.add(relEtablissementDtoSoumis);
                                }
                            }
                        }
                    }
                    else {
                        relEtablissementDtoListPublies.add(relEtablissementDto);
                    }
                }
            }

            droitsEtPermissionsBusiness.modifierDroitsEtPermissionsParDataId(
                    getDataId(),
                    relUtilisateurDtoList,
                    relGroupeDtoList,
                    relEtablissementDtoListPublies,
                    prefixIndexation);

            // Re-read for the view. The cast unboxes into a boolean field, so a missing key (the
            // init method never ran) ends in the generic catch with "entiteAbsente".
            historiqueGroupesPresentBln = (Boolean) ConversationManager.get("droits", "isHistoriqueGroupePresent");
            ConversationManager.put("droits", "relGroupeDtoLst", relGroupeDtoList);

            ConversationManager.put("droits", "relUtilisateurLst", relUtilisateurDtoList);

            // The baseline, not the submitted list, goes back, so the next save merges against the
            // same original.
            ConversationManager.put("droits", "relEtablissementDtoList", relEtablissementDtoListOriginel);

            createurOriginelId = (Long) ConversationManager.get("droits", "createurOriginelId");
            // Null-safe comparison in which two nulls count as unchanged. Example: original 10 and
            // current 10 give SUCCESS; original 10 and current 25 after a transfer give the
            // redirect.
            if(createurOriginelId == null ? createurActuelId == null : createurOriginelId.equals(createurActuelId)) {
                return SUCCESS;
            }

            urlRetourStr           = (String) ConversationManager.get("droits", "DROITS_ACCEDER_CONTENU_URL");
            return "redirectRetour";

        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            addActionError(ste.getMessage());
            return "entiteAbsente";
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return "entiteAbsente";
        }
    }

    /**
     * Group search. The annotations name, by string, the getters that give the searched
     * establishments, profiles, functions and levels, so renaming those getters means editing the
     * annotations too. The stored criteria supply the server-computed lists, and the search
     * receives the conversation group list and the entity id. The method also builds the members
     * of every diffusion list of the connected user for the view, then stores the criteria for the
     * next call.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    @AutoriseEtabLecture(methodeEtabIdList = "getEtabRechercheGroupeIdList", methodeUtilisateurDto = "getUtilisateurDtoConnecte")
    @AutoriseProfilLecture(methodeProfilList = "getProfilRechercheGroupeEnumList", methodeUtilisateurDto = "getUtilisateurDtoConnecte",
                           methodeEtabIdList = "getEtabRechercheGroupeIdList", isProfilUtilisateurBln = false)
    @AutoriseFonctionLecture(methodeFonctionList = "getFonctionRechercheGroupeList",
                             methodeProfil = "getProfilSelectionneRechercheGroupeStr",
                             methodeUtilisateurDto = "getUtilisateurDtoConnecte",
                             methodeEtabIdList = "getEtabRechercheGroupeIdList")
    @AutoriseFiliereLecture(methodeFiliereList = "getFiliereRechercheGroupeList",
                            methodeProfil = "getProfilSelectionneRechercheGroupeStr",
                            methodeUtilisateurDto = "getUtilisateurDtoConnecte",
                            methodeEtabIdList = "getEtabRechercheGroupeIdList")
    public String rechercherGroupesAjax()
            throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            // The init method or an earlier search must have stored these criteria, because both
            // values are dereferenced without null checks.
            CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheGroupeDto");
            historiqueGroupesPresentBln = (Boolean) ConversationManager.get("droits", "isHistoriqueGroupePresent");
            utilisateursListeDiffusionDtoMap = new LinkedHashMap<Long, List<UtilisateurPersonneDto>>();

            // With the "all" flag set, the stored criteria are cloned whole, which discards
            // everything else the form submitted; the flag is set again so it is true whatever the
            // stored copy held. Otherwise the submitted criteria are kept and only the
            // server-computed establishment, function and profile lists are copied in.
            if (criteresRechercheGroupeDto.getTousBln()) {
                criteresRechercheGroupeDto = (CriteresRechercheDto)criteresDtoTmp.clone();

                criteresRechercheGroupeDto.setTousBln(true);
            } 
            else {
                criteresRechercheGroupeDto.setEtablissementIdLst(criteresDtoTmp.getEtablissementIdLst());
                criteresRechercheGroupeDto.setFonctionsCiblesStrLst(criteresDtoTmp.getFonctionsCiblesStrLst());
                criteresRechercheGroupeDto.setProfilEnumCiblesLst(criteresDtoTmp.getProfilEnumCiblesLst());
            }

            // Taken from the stored criteria, not the submitted ones. Example: stored scope
            // ENSEMBLE_DES_ETABS gives false, "42" gives true, and null gives false.
            Boolean etablissementSelectionne = criteresDtoTmp.getEtendueRechercheStr() != null && !criteresDtoTmp.getEtendueRechercheStr().equals("ENSEMBLE_DES_ETABS");
            criteresRechercheGroupeDto.setEtablissementSelectionne(etablissementSelectionne);

            // The conversation group list, not the request-bound one, is what the search receives.
            relGroupeDtoLst = (List<RelGroupeDto>) ConversationManager.get("droits", "relGroupeDtoLst");

            resultatRechercheGroupeDto = droitsEtPermissionsBusiness.getGroupesParCritere(
                    getUtilisateurDtoConnecte(),
                    criteresRechercheGroupeDto,
                    relGroupeDtoLst,
                    getDataId());

            List<ListeDiffusionDto> listesDiffusionDtoList = carnetAdressesPortailBusiness.getListeDiffusionDtoAvecUtilisateurListe(
                    getUtilisateurDtoConnecte().getId(),
                    getUtilisateurDtoConnecte().getCodePorteurStr(),
                    null);

            // One lookup per diffusion list; a list without members maps to an empty list rather
            // than being left out.
            for (ListeDiffusionDto listeDiffusionDtoIt : listesDiffusionDtoList) {
                List<UtilisateurPersonneDto> utilisateurDtoListe = rechercherUtilisateurDeListeDiffusion(listeDiffusionDtoIt, getUtilisateurDtoConnecte().getCodePorteurStr());
                utilisateursListeDiffusionDtoMap.put(listeDiffusionDtoIt.getListeId(), utilisateurDtoListe);
            }

            // Stores the merged criteria, so the next search or getter call starts from them.
            ConversationManager.put("droits", "criteresRechercheGroupeDto", criteresRechercheGroupeDto);

            LOGGER.debug("Sortie de la méthode.");

            return SUCCESS;
        } 
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ExceptionUtils.retourneErreurAjax();
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Turns a diffusion list into the names of its members. Non-null user ids are gathered and
     * resolved with one getPersonneDtoList call for the given code. When the list has no
     * relations, or only null ids, the business call is skipped and an empty list comes back.
     * Functional and technical exceptions pass through unchanged, and anything else is wrapped in
     * ServiceTechniqueException. Both searches and the contact tree call it.
     */
    public List<UtilisateurPersonneDto> rechercherUtilisateurDeListeDiffusion(ListeDiffusionDto aListeDiffusionDto, String aCodePorteurStr)
            throws ServiceTechniqueException, ServiceFonctionnelleException {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Entrée dans la méthode rechercherUtilisateurDeListeDiffusion");
        }
        try {
            List<UtilisateurPersonneDto> utilisateurDtoListe = new ArrayList<UtilisateurPersonneDto>();
            if (aListeDiffusionDto.getRelListeDiffusionUtilisateurDtoList() != null
                    && !aListeDiffusionDto.getRelListeDiffusionUtilisateurDtoList().isEmpty()) {
                List<Long> utilisateurIdListe = new ArrayList<Long>();
                for (RelListeDiffusionUtilisateurDto relListeDiffusionUtilisateurDto : aListeDiffusionDto.getRelListeDiffusionUtilisateurDtoList()) {
                    if (relListeDiffusionUtilisateurDto.getUtilisateurId() != null) {
                        utilisateurIdListe.add(relListeDiffusionUtilisateurDto.getUtilisateurId());
                    }
                }
                if (!utilisateurIdListe.isEmpty()) {
                    List<PersonneDto> personneDtoListe = personnePortailBusiness.getPersonneDtoList(utilisateurIdListe, aCodePorteurStr);
                    for (PersonneDto personneDto : personneDtoListe) {
                        UtilisateurPersonneDto utilisateurDto = new UtilisateurPersonneDto();
                        // The person id is stored as the user id, so callers use the two as one
                        // identifier; only the name and first name are copied besides it.
                        utilisateurDto.setUtilisateurId(personneDto.getPersonneId());
                        utilisateurDto.setNomUsage(personneDto.getNomUsage());
                        utilisateurDto.setPrenom(personneDto.getPrenom());
                        utilisateurDtoListe.add(utilisateurDto);
                    }
                }
            }

            return utilisateurDtoListe;
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            throw sfe;
        } 
        catch (ServiceTechniqueException ste) {
            throw ste;
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage(), e);
        }
        finally {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Sortie de la méthode rechercherUtilisateurDeListeDiffusion");
            }
        }
    }

    /**
     * Merges last year's archived group relations with the current ones, saves the entity's
     * rights, then deletes the archive. The save repeats the cleaning and establishment merge of
     * modifierDroitsEtPermissionsAjax on the request-bound user and establishment lists, but has
     * no creator redirect: it returns SUCCESS unless an exception occurs. Only the group list and
     * the two flags are written back to the conversation.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String restaurerGroupesAnneePrecedenteAjax()
            throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");
            relGroupeDtoLst = new ArrayList<RelGroupeDto>();

            List<RelGroupeDto> relGroupeDtoLstPresents = (List<RelGroupeDto>)  ConversationManager.get("droits", "relGroupeDtoLst");
            List<RelGroupeDto> relGroupeDtoListHistorises = droitsEtPermissionsBusiness.getHistoRelGroupeDtoParDataId(getDataId());

            // Keyed by group id, archive first and current second, so the current relation wins a
            // conflict. Example: archive {1, 2} and current {2, 3} give group 1 archived, 2
            // current and 3 current. HashMap iteration gives the resulting list no defined order.
            Map<Long, RelGroupeDto> mapGroupes = new HashMap<Long, RelGroupeDto>();
            if (relGroupeDtoListHistorises != null && relGroupeDtoListHistorises.size() > 0) {
                for (RelGroupeDto relGroupeDto : relGroupeDtoListHistorises) {
                    mapGroupes.put(relGroupeDto.getGroupeId(), relGroupeDto);
                }
            }

            if (relGroupeDtoLstPresents != null && relGroupeDtoLstPresents.size() > 0) {
                for (RelGroupeDto relGroupeDto : relGroupeDtoLstPresents) {
                    mapGroupes.put(relGroupeDto.getGroupeId(), relGroupeDto);
                }
            }

            for (RelGroupeDto relGroupeDto : mapGroupes.values()) {
                relGroupeDtoLst.add(relGroupeDto);
            }

            String prefixIndexation = (String) ConversationManager.get("droits", "PREFIXE_INDEXATION_ENTITE");

            List<RelUtilisateurDto> relUtilisateurDtoList = new ArrayList<RelUtilisateurDto>();
            if (relUtilisateurDtoLst != null && relUtilisateurDtoLst.size() > 0) {
                for(RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoLst) {
                    if(relUtilisateurDto != null) {
                        relUtilisateurDtoList.add(relUtilisateurDto);
                        if (relUtilisateurDto.getIndCreateurBln()) {
                            createurActuelId = relUtilisateurDto.getUtilisateurId();
                        }
                    }
                }
            }

            List<RelEtablissementDto> relEtablissementDtoListPublies = new ArrayList<RelEtablissementDto>();
            List<RelEtablissementDto> relEtablissementDtoListOriginel = (List<RelEtablissementDto>) ConversationManager.get("droits", "relEtablissementDtoList");

            if (relEtablissementDtoListOriginel != null) {
                for(RelEtablissementDto relEtablissementDto : relEtablissementDtoListOriginel) {
                    if(relEtablissementDto.isEligiblePagePubliqueBln()) {
                        if(relEtablissementDtoList != null) {
                            for(RelEtablissementDto relEtablissementDtoSoumis : relEtablissementDtoList) {
                                if(relEtablissementDtoSoumis.getEtablissementId().equals(relEtablissementDto.getEtablissementId())
                                        && relEtablissementDtoSoumis.isPagePubliqueBln()) {
                                    relEtablissementDtoListPublies.add(relEtablissementDtoSoumis);
                                }
                            }
                        }
                    }
                    else {
                        relEtablissementDtoListPublies.add(relEtablissementDto);
                    }
                }
            }

            droitsEtPermissionsBusiness.modifierDroitsEtPermissionsParDataId(
                    getDataId(),
                    relUtilisateurDtoList,
                    relGroupeDtoLst,
                    relEtablissementDtoListPublies,
                    prefixIndexation);

            // The archive is removed only after the save, so if the save throws, the archive stays
            // and can be restored again.
            droitsEtPermissionsBusiness.deleteHistoRelGroupeByGroupAndDataId(getDataId());

            // Re-read instead of set to false, so the flag reflects whatever the business layer
            // left.
            List<RelGroupeDto> relGroupeDtoList = droitsEtPermissionsBusiness.getHistoRelGroupeDtoParDataId(getDataId());
            if ((relGroupeDtoList != null) && (relGroupeDtoList.size() > 0)) {
                setHistoriqueGroupesPresentBln(true);
            }
            else {
                setHistoriqueGroupesPresentBln(false);
            }

            ConversationManager.put("droits", "relGroupeDtoLst", relGroupeDtoLst);
            ConversationManager.put("droits", "isHistoriqueGroupePresent", isHistoriqueGroupesPresentBln());

            setRestaureHistoriqueGroupesSuccess(true);
            ConversationManager.put("droits", "isRestaureHistoriqueGroupesSuccess", isRestaureHistoriqueGroupesSuccess());

            return SUCCESS;
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ExceptionUtils.retourneErreurAjax();
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * User search in two modes chosen by typeRechercheStr. "carnet", in any case, lists the
     * members of the connected user's diffusion lists, filtered by keyword. Any other value merges
     * the criteria as the group search does and asks the business layer, passing the conversation
     * user list and the entity id. The submitted criteria are stored in both modes, and the
     * annotations reference getters by name as in the group search.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    @AutoriseEtabLecture(methodeEtabIdList = "getEtabRechercheUtilisateurIdList", methodeUtilisateurDto = "getUtilisateurDtoConnecte")
    @AutoriseProfilLecture(methodeProfilList = "getProfilRechercheUtilisateurEnumList", methodeUtilisateurDto = "getUtilisateurDtoConnecte",
                           methodeEtabIdList = "getEtabRechercheUtilisateurIdList", isProfilUtilisateurBln = true)
    @AutoriseFonctionLecture(methodeFonctionList = "getFonctionRechercheUtilisateurList",
                             methodeProfil = "getProfilSelectionneRechercheUtilisateurStr",
                             methodeUtilisateurDto = "getUtilisateurDtoConnecte",
                             methodeEtabIdList = "getEtabRechercheUtilisateurIdList")
    @AutoriseFiliereLecture(methodeFiliereList = "getFiliereRechercheUtilisateurList",
                            methodeProfil = "getProfilSelectionneRechercheUtilisateurStr",
                            methodeUtilisateurDto = "getUtilisateurDtoConnecte",
                            methodeEtabIdList = "getEtabRechercheUtilisateurIdList")
    public String rechercherUtilisateursAjax() 
    		throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");
            CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheUtilisateurDto");

            if (!"carnet".equalsIgnoreCase(criteresRechercheUtilisateurDto.getTypeRechercheStr())) {
                if (criteresRechercheUtilisateurDto.getTousBln()) {
                    criteresRechercheUtilisateurDto = (CriteresRechercheDto)criteresDtoTmp.clone();
                    criteresRechercheUtilisateurDto.setTousBln(true);
                }
                else {
                    criteresRechercheUtilisateurDto.setEtablissementIdLst(criteresDtoTmp.getEtablissementIdLst());
                    criteresRechercheUtilisateurDto.setFonctionsCiblesStrLst(criteresDtoTmp.getFonctionsCiblesStrLst());
                    criteresRechercheUtilisateurDto.setProfilEnumCiblesLst(criteresDtoTmp.getProfilEnumCiblesLst());
                }

                Boolean etablissementSelectionne = criteresDtoTmp.getEtendueRechercheStr() != null && !criteresDtoTmp.getEtendueRechercheStr().equals("ENSEMBLE_DES_ETABS");
                criteresRechercheUtilisateurDto.setEtablissementSelectionne(etablissementSelectionne);

                relUtilisateurDtoLst = (List<RelUtilisateurDto>)ConversationManager.get("droits", "relUtilisateurLst");

                // In transfer mode the search receives the service of this entity's application,
                // read from DROITS_NOM_APPLI_ENUM, which must then be set.
                if (transfertDroitGestionBln) {
                    NomAppliEnum nomAppliEnum = (NomAppliEnum)ConversationManager.get("droits", "DROITS_NOM_APPLI_ENUM");
                    criteresRechercheUtilisateurDto.setServiceEnum(ServiceEnum.getServiceEnumParNom(nomAppliEnum.getServiceStr()));
                }

                resultatRecherchePersonneDto = droitsEtPermissionsBusiness.getUtilisateursParCritere(
                        getUtilisateurDtoConnecte(),
                        criteresRechercheUtilisateurDto,
                        relUtilisateurDtoLst,
                        getDataId());
            }
            else {
                List<ListeDiffusionDto> listesDiffusionDtoList = carnetAdressesPortailBusiness.getListeDiffusionDtoAvecUtilisateurListe(
                        getUtilisateurDtoConnecte().getId(),
                        getUtilisateurDtoConnecte().getCodePorteurStr(),
                        null);

                ResultatRechercheDto resultat = new ResultatRechercheDto();
                List<ResultatRechercheGUDto> resultatRechercheGUDtoList = new ArrayList<ResultatRechercheGUDto>();
                int nbrResultat = 0;
                for (ListeDiffusionDto listeDiffusionDtoIt : listesDiffusionDtoList) {
                    List<UtilisateurPersonneDto> utilisateurDtoListe = rechercherUtilisateurDeListeDiffusion(listeDiffusionDtoIt, getUtilisateurDtoConnecte().getCodePorteurStr());
                    for (UtilisateurPersonneDto utilisateurPersonneDto : utilisateurDtoListe) {
                        ResultatRechercheGUDto resultatRechercheGUDto = new ResultatRechercheGUDto();
                        resultatRechercheGUDto.setIdentifiant(utilisateurPersonneDto.getUtilisateurId());
                        // The label is "nomUsage prenom", and it is what the keyword filter below
                        // matches.
                        resultatRechercheGUDto.setLibellePrincStr(utilisateurPersonneDto.getNomUsage() + " " + utilisateurPersonneDto.getPrenom());
                        resultatRechercheGUDto.setLibelleSecondStr(listeDiffusionDtoIt.getLibelleStr());
                        // A missing or blank keyword keeps everyone; otherwise both sides are
                        // upper-cased and matched as a substring. Example: keyword "bc" keeps
                        // label "ABC DEF". A person in two lists appears twice, once per list
                        // label.
                        if (null == criteresRechercheUtilisateurDto.getCritereMotsClesCarnetStr()
                                || StringUtils.isBlank(criteresRechercheUtilisateurDto.getCritereMotsClesCarnetStr())
                                || resultatRechercheGUDto.getLibellePrincStr().toUpperCase().contains(criteresRechercheUtilisateurDto.getCritereMotsClesCarnetStr().toUpperCase())) {
                            resultatRechercheGUDtoList.add(resultatRechercheGUDto);
                            nbrResultat++;
                        }
                    }
                    // Set after each list, so the values left after the last list are the totals;
                    // with no lists neither setter runs and the new result keeps its defaults.
                    resultat.setNbResultat(nbrResultat);
                    resultat.setResultatRechercheGUDtoList(resultatRechercheGUDtoList);
                }
                resultatRecherchePersonneDto = resultat;
            }

            // In carnet mode the criteria are stored exactly as submitted, without the merge.
            ConversationManager.put("droits", "criteresRechercheUtilisateurDto", criteresRechercheUtilisateurDto);

            LOGGER.debug("Sortie de la méthode AJAX.");

            return SUCCESS;
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ExceptionUtils.retourneErreurAjax();
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Removes one group, identified by the request parameter groupeId, from the conversation list.
     * Entries are compared through the string form of their id, so every entry with that id goes,
     * and a missing parameter matches nothing and keeps all. Kept entries are appended to the
     * field, which relies on it starting empty. The conversation list must be non-null, and
     * returning null makes Struts2 render no result.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String supprimerDroitsGroupeAjax() 
    		throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            List<RelGroupeDto> relGroupeOldDtoLst       = (List<RelGroupeDto>) ConversationManager.get("droits", "relGroupeDtoLst");
            String idGroupeSupprimeStr = ServletActionContext.getRequest().getParameter("groupeId");

            for (RelGroupeDto relGroupeDto : relGroupeOldDtoLst) {
                if (!relGroupeDto.getGroupeId().toString().equals(idGroupeSupprimeStr)) {
                    relGroupeDtoLst.add(relGroupeDto);
                }
            }

            ConversationManager.put("droits", "relGroupeDtoLst", relGroupeDtoLst);
            historiqueGroupesPresentBln = (Boolean) ConversationManager.get("droits", "isHistoriqueGroupePresent");

            LOGGER.debug("Sortie de la méthode.");

            return null;
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Same as supprimerDroitsGroupeAjax for the user list and the parameter utilisateurId; the
     * creator entry is removed like any other if its id is sent.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String supprimerDroitsUtilisateurAjax() 
    		throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            List<RelUtilisateurDto> relUtilisateurOldDtoLst       = (List<RelUtilisateurDto>) ConversationManager.get("droits", "relUtilisateurLst");
            String idUtilisateurSupprimeStr = ServletActionContext.getRequest().getParameter("utilisateurId");

            for (RelUtilisateurDto relUtilisateurDto : relUtilisateurOldDtoLst) {
                if (!relUtilisateurDto.getUtilisateurId().toString().equals(idUtilisateurSupprimeStr)) {
                    relUtilisateurDtoLst.add(relUtilisateurDto);
                }
            }

            ConversationManager.put("droits", "relUtilisateurLst", relUtilisateurDtoLst);

            LOGGER.debug("Sortie de la méthode.");

            return null;
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Empties the group list in the conversation. Archived relations are untouched, so the restore
     * option stays as it was.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String supprimerDroitsGroupeListAjax() 
    		throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");
            relGroupeDtoLst = new ArrayList<RelGroupeDto>();
            ConversationManager.put("droits", "relGroupeDtoLst", relGroupeDtoLst);
            historiqueGroupesPresentBln = (Boolean) ConversationManager.get("droits", "isHistoriqueGroupePresent");

            LOGGER.debug("Sortie de la méthode.");

            return SUCCESS;
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Keeps only the creator-flagged entries of the request-bound list and stores that as the
     * conversation copy. If the request bound no list, the initializer's empty list is used and
     * the conversation list ends up empty, creator included; a list explicitly bound to null makes
     * addAll throw.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String supprimerDroitsUtilisateurListAjax()
            throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            List<RelUtilisateurDto> relUtilisateurOldDtoLst = new ArrayList<RelUtilisateurDto>();
            relUtilisateurOldDtoLst.addAll(relUtilisateurDtoLst);

            // Seul le créateur est conservé
            relUtilisateurDtoLst = new ArrayList<RelUtilisateurDto>();
            for (RelUtilisateurDto relUtilisateurDto : relUtilisateurOldDtoLst) {
                if(relUtilisateurDto != null && relUtilisateurDto.getIndCreateurBln()) {
                    relUtilisateurDtoLst.add(relUtilisateurDto);
                }
            }

            ConversationManager.put("droits", "relUtilisateurLst", relUtilisateurDtoLst);

            LOGGER.debug("Sortie de la méthode.");

            return SUCCESS;
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Appends each selected row of the submitted group result to the conversation list as a
     * read-only relation, with lecture on and ecriture off, then clears the result. There is no
     * duplicate check here, unlike the user add. The submitted result and the conversation list
     * must both be non-null.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String ajouterGroupesAjax() 
    		throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            relGroupeDtoLst = (List<RelGroupeDto>)  ConversationManager.get("droits", "relGroupeDtoLst");
            Long dataId = getDataId();
            for (ResultatRechercheGUDto resultatRechercheGUDto : resultatRechercheGroupeDto.getResultatRechercheGUDtoList()) {
                if (resultatRechercheGUDto.getSelectionne()) {
                    RelGroupeDto relGroupeDto = new RelGroupeDto();
                    relGroupeDto.setDataId(dataId);
                    relGroupeDto.setEcritureBln(false);
                    relGroupeDto.setLectureBln(true);
                    relGroupeDto.setGroupeId(resultatRechercheGUDto.getIdentifiant());
                    relGroupeDto.setLibellePrincGroupeStr(resultatRechercheGUDto.getLibellePrincStr());
                    relGroupeDto.setLibelleSecGroupeStr(resultatRechercheGUDto.getLibelleSecondStr());
                    relGroupeDtoLst.add(relGroupeDto);
                }
            }

            resultatRechercheGroupeDto.setNbResultat(0);
            resultatRechercheGroupeDto.setResultatRechercheGUDtoList(new ArrayList<ResultatRechercheGUDto>());

            ConversationManager.put("droits", "relGroupeDtoLst", relGroupeDtoLst);
            historiqueGroupesPresentBln = (Boolean) ConversationManager.get("droits", "isHistoriqueGroupePresent");

            LOGGER.debug("Sortie de la méthode AJAX.");

            return SUCCESS;
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    
    /**
     * Adds selected search rows to the conversation user list in one of two modes set by
     * transfertDroitGestionBln, then clears the submitted result and stores the list. usersIdSet
     * holds the ids already present and is used only in the normal mode.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String ajouterUtilisateursAjax()
            throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            relUtilisateurDtoLst = (List<RelUtilisateurDto>)  ConversationManager.get("droits", "relUtilisateurLst");
            Long dataId = getDataId();

            Set<Long> usersIdSet = new HashSet<Long>();
            if (relUtilisateurDtoLst != null) {
                for (RelUtilisateurDto relUtilisateurDtoIt : relUtilisateurDtoLst) {
                    usersIdSet.add(relUtilisateurDtoIt.getUtilisateurId());
                }
            }

            if (transfertDroitGestionBln) {
                // Transfert : le premier utilisateur sélectionné devient créateur, l'ancien créateur garde les droits d'écriture
                RelUtilisateurDto relUtilisateurDtoCreateur = new RelUtilisateurDto();
                // Only the first selected row counts, and the break ignores any other selection.
                // createurActuelId is set here but goes to the conversation only if a row was
                // selected.
                for (ResultatRechercheGUDto resultatRechercheGUDto : resultatRecherchePersonneDto.getResultatRechercheGUDtoList()) {
                    if (resultatRechercheGUDto.getSelectionne()) {
                        relUtilisateurDtoCreateur.setUtilisateurId(resultatRechercheGUDto.getIdentifiant());
                        relUtilisateurDtoCreateur.setDataId(dataId);
                        relUtilisateurDtoCreateur.setEcritureBln(true);
                        relUtilisateurDtoCreateur.setLectureBln(true);
                        relUtilisateurDtoCreateur.setIndCreateurBln(true);
                        relUtilisateurDtoCreateur.setLibellePrincUtilisateurStr(resultatRechercheGUDto.getLibellePrincStr());

                        createurActuelId = resultatRechercheGUDto.getIdentifiant();
                        break;
                    }
                }

                // With no selected row the list is unchanged. Otherwise the first creator-flagged
                // entry loses the flag but keeps read and write rights, and the new creator is
                // appended without the usersIdSet check, so a user already on the list gets a
                // second entry.
                if (relUtilisateurDtoCreateur.getUtilisateurId() != null) {
                    for (RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoLst) {
                        if (relUtilisateurDto.getIndCreateurBln()) {
                            relUtilisateurDto.setIndCreateurBln(false);
                            relUtilisateurDto.setEcritureBln(true);
                            relUtilisateurDto.setLectureBln(true);
                            break;
                        }
                    }

                    relUtilisateurDtoLst.add(relUtilisateurDtoCreateur);
                    ConversationManager.put("droits", "createurActuelId", createurActuelId);
                }
            }
            else {
                for (ResultatRechercheGUDto resultatRechercheGUDto : resultatRecherchePersonneDto.getResultatRechercheGUDtoList()) {
                    if (resultatRechercheGUDto.getSelectionne()) {
                        // HashSet.add returns false for ids already present or already added in
                        // this loop. Example: existing {5} and selected rows 5, 7, 7 add a single
                        // entry for 7.
                        if (usersIdSet.add(resultatRechercheGUDto.getIdentifiant())) {
                            RelUtilisateurDto relUtilisateurDto = new RelUtilisateurDto();
                            relUtilisateurDto.setDataId(dataId);
                            relUtilisateurDto.setEcritureBln(false);
                            relUtilisateurDto.setLectureBln(true);
                            relUtilisateurDto.setUtilisateurId(resultatRechercheGUDto.getIdentifiant());
                            relUtilisateurDto.setLibellePrincUtilisateurStr(resultatRechercheGUDto.getLibellePrincStr());
                            relUtilisateurDtoLst.add(relUtilisateurDto);
                        }
                    }
                }

                // Reloaded so the view shows the creator stored by the init method or by a
                // previous transfer.
                createurActuelId = (Long) ConversationManager.get("droits", "createurActuelId");
            }

            resultatRecherchePersonneDto.setNbResultat(0);
            resultatRecherchePersonneDto.setResultatRechercheGUDtoList(new ArrayList<ResultatRechercheGUDto>());

            ConversationManager.put("droits", "relUtilisateurLst", relUtilisateurDtoLst);

            LOGGER.debug("Sortie de la méthode AJAX.");

            return SUCCESS;
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Asks the business layer to add the groups tied to the public page of the establishment given
     * in the request parameter etablissementId, and replaces the conversation list with the
     * returned one. A missing or non-numeric id makes new Long throw, which ends in the AJAX error
     * result. Boolean.TRUE.equals treats a missing history flag as false.
     */
    @AutoriseEntiteGestion(methodeEntiteId = "getDataId", methodeNomAppliEnum = "getNomAppliEnum")
    public String ajouterGroupesPagePubliqueAjax()
            throws AccesNonAutoriseException {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            relGroupeDtoLst = (List<RelGroupeDto>)  ConversationManager.get("droits", "relGroupeDtoLst");
            String etablissementPagePubliqueStr = ServletActionContext.getRequest().getParameter("etablissementId");
            relGroupeDtoLst = droitsEtPermissionsBusiness.ajouteDroitGroupePourPagePublic(
                    new Long(etablissementPagePubliqueStr),
                    relGroupeDtoLst, getDataId());
            ConversationManager.put("droits", "relGroupeDtoLst", relGroupeDtoLst);
            historiqueGroupesPresentBln = Boolean.TRUE.equals(ConversationManager.get("droits", "isHistoriqueGroupePresent"));

            LOGGER.debug("Sortie de la méthode AJAX.");

            return SUCCESS;
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Keeps only the scope that the form just submitted, reloads the stored group criteria,
     * applies that scope to them and rebuilds the profile list. initProfilList also resets
     * profilStr to "TOUS" and stores the criteria again, so a profile chosen earlier is cleared.
     */
    public String chargerProfilGroupeAjax() throws Exception {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            // Read before the reload, since the reload replaces the object that carries the
            // submitted scope.
            String etendueRechercheStr = criteresRechercheGroupeDto.getEtendueRechercheStr();
            criteresRechercheGroupeDto = (CriteresRechercheDto) ConversationManager.get("droits", "criteresRechercheGroupeDto");
            criteresRechercheGroupeDto.setEtendueRechercheStr(etendueRechercheStr);

            initProfilList(criteresRechercheGroupeDto, "GROUPE", getUtilisateurDtoConnecte());

            LOGGER.debug("Sortie de la méthode AJAX.");

            return SUCCESS;
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ExceptionUtils.retourneErreurAjax();
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Same as chargerProfilGroupeAjax, for the user criteria.
     */
    public String chargerProfilUtilisateurAjax() throws Exception {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            String etendueRechercheStr = criteresRechercheUtilisateurDto.getEtendueRechercheStr();
            criteresRechercheUtilisateurDto = (CriteresRechercheDto) ConversationManager.get("droits", "criteresRechercheUtilisateurDto");
            criteresRechercheUtilisateurDto.setEtendueRechercheStr(etendueRechercheStr);

            initProfilList(criteresRechercheUtilisateurDto, "UTILISATEUR", getUtilisateurDtoConnecte());

            return SUCCESS;
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ExceptionUtils.retourneErreurAjax();
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Copies the server-computed lists into the submitted criteria and returns the result name
     * given by initNiveauFonction: "niveau", "fonction", "none" or an error result. The Struts
     * result that is picked therefore depends on the chosen profile. The criteria, which may now
     * hold a new function list, are stored for the search.
     */
    public String chargerNiveauFonctionGroupesAjax()
            throws Exception {
        try {
            LOGGER.debug("Entrée dans la méthode AJAX.");

            // The stored criteria must exist; the submitted profile and scope stay as they were
            // sent.
            CriteresRechercheDto criteresRechercheGroupeDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheGroupeDto");
            criteresRechercheGroupeDto.setEtablissementIdLst(criteresRechercheGroupeDtoTmp.getEtablissementIdLst());
            criteresRechercheGroupeDto.setFonctionsCiblesStrLst(criteresRechercheGroupeDtoTmp.getFonctionsCiblesStrLst());
            criteresRechercheGroupeDto.setProfilEnumCiblesLst(criteresRechercheGroupeDtoTmp.getProfilEnumCiblesLst());

            String niveauOuFonction = initNiveauFonction(criteresRechercheGroupeDto, getUtilisateurDtoConnecte());
            ConversationManager.put("droits", "criteresRechercheGroupeDto", criteresRechercheGroupeDto);
            LOGGER.debug("Sortie de la méthode AJAX.");
            return niveauOuFonction;
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ExceptionUtils.retourneErreurAjax();
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * User counterpart of chargerNiveauFonctionGroupesAjax.
     */
    public String chargerNiveauFonctionUtilisateursAjax()
            throws Exception {
        try {
            LOGGER.debug("Entrée dans la méthode chargerNiveauFonctionUtilisateursAjax.");

            CriteresRechercheDto criteresTmpDto = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheUtilisateurDto");
            criteresRechercheUtilisateurDto.setEtablissementIdLst(criteresTmpDto.getEtablissementIdLst());
            criteresRechercheUtilisateurDto.setFonctionsCiblesStrLst(criteresTmpDto.getFonctionsCiblesStrLst());
            criteresRechercheUtilisateurDto.setProfilEnumCiblesLst(criteresTmpDto.getProfilEnumCiblesLst());

            String niveauOuFonctionStr = initNiveauFonction(criteresRechercheUtilisateurDto, getUtilisateurDtoConnecte());
            ConversationManager.put("droits", "criteresRechercheUtilisateurDto", criteresRechercheUtilisateurDto);

            return niveauOuFonctionStr;
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ExceptionUtils.retourneErreurAjax();
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Lists every member of every diffusion list of the connected user, with no keyword filter,
     * then groups them by list label into fichesContactsMap. The conversation user list is loaded
     * into the field for the view.
     */
    public String chargerArborescenceContactsAjax()
            throws Exception {
        try {
            relUtilisateurDtoLst =(List<RelUtilisateurDto>)  ConversationManager.get("droits", "relUtilisateurLst");

            CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheUtilisateurDto");

            List<ListeDiffusionDto> listesDiffusionDtoList = carnetAdressesPortailBusiness.getListeDiffusionDtoAvecUtilisateurListe(
                    getUtilisateurDtoConnecte().getId(),
                    getUtilisateurDtoConnecte().getCodePorteurStr(),
                    null);

            ResultatRechercheDto resultat = new ResultatRechercheDto();
            List<ResultatRechercheGUDto> resultatRechercheGUDtoList = new ArrayList<ResultatRechercheGUDto>();
            int nbrResultat = 0;
            for (ListeDiffusionDto listeDiffusionDtoIt : listesDiffusionDtoList) {
                List<UtilisateurPersonneDto> utilisateurDtoListe = rechercherUtilisateurDeListeDiffusion(listeDiffusionDtoIt, getUtilisateurDtoConnecte().getCodePorteurStr());
                for (UtilisateurPersonneDto utilisateurPersonneDto : utilisateurDtoListe) {
                    ResultatRechercheGUDto resultatRechercheGUDto = new ResultatRechercheGUDto();
                    resultatRechercheGUDto.setIdentifiant(utilisateurPersonneDto.getUtilisateurId());
                    resultatRechercheGUDto.setLibellePrincStr(utilisateurPersonneDto.getNomUsage() + " " + utilisateurPersonneDto.getPrenom());
                    resultatRechercheGUDto.setLibelleSecondStr(listeDiffusionDtoIt.getLibelleStr());
                    resultatRechercheGUDtoList.add(resultatRechercheGUDto);
                    nbrResultat++;
                }
                resultat.setNbResultat(nbrResultat);
                resultat.setResultatRechercheGUDtoList(resultatRechercheGUDtoList);
            }

            resultatRecherchePersonneDto = resultat;

            miseEnFormeContactListPourArborescence(resultatRecherchePersonneDto);

            return SUCCESS;
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ExceptionUtils.retourneErreurAjax();
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }



    /**
     * Fills the scope and group-type drop-downs, stores the ids of the establishments offered to
     * the user under "etablissementIdLst", and decides editeurPagePubliqueBln. Errors are logged
     * and rethrown unchanged.
     */
    private void initListeDeroulante(UtilisateurDto userDto, Long dataId)
            throws Exception {
        try {
            LOGGER.debug("Entrée dans la méthode.");

            etendueRechercheMap.put("ENSEMBLE_DES_ETABS", getText("droits.critere.etendue.ensembleEtab"));

            // Each establishment becomes a scope entry keyed by its id as a string, which is the
            // value that initProfilList and the getters parse back into a Long.
            List<EtablissementDto> etablissementDtoLst = droitGroupePortailBusiness.getEtabDtoListAvecCiteScolPourDroitDeComm(userDto.getId(), userDto.getTypeStr(), userDto.getCodePorteurStr(), true);
            List<Long> etablissementIdLst = new ArrayList<Long>(etablissementDtoLst.size());

            for (EtablissementDto etablissementDto : etablissementDtoLst) {
                etendueRechercheMap.put(etablissementDto.getEtablissementId().toString(),
                                        etablissementDto.getNomCourant());
                etablissementIdLst.add(etablissementDto.getEtablissementId());
            }

            // Establishments whose public page the connected user edits; a null list is tolerated
            // below.
            List<Long> etabPubliqueIdList = pagePubliquePortailBusiness.getListEtablissementPagePubliqueParPersonne(userDto.getId());
            editeurPagePubliqueBln = false;

            // DROITS_NOM_APPLI_ENUM must be set. A null service enum, or no public-page
            // establishment, leaves editeurPagePubliqueBln false, and the loop stops at the first
            // establishment whose page is active for the service.
            NomAppliEnum nomAppliEnum = (NomAppliEnum)ConversationManager.get("droits", "DROITS_NOM_APPLI_ENUM");
            ServiceEnum serviceEnum = ServiceEnum.getServiceEnumParNom(nomAppliEnum.getServiceStr());

            if(serviceEnum != null && etabPubliqueIdList != null) {
                for(Long etabPubliqueId : etabPubliqueIdList) {
                    if(pagePubliquePortailBusiness.isServiceActivePagePubliquePourEtablissement(etabPubliqueId, serviceEnum)) {
                        editeurPagePubliqueBln = true;
                        break;
                    }
                }
            }

            ConversationManager.put("droits", "etablissementIdLst", etablissementIdLst);

            typeDeGroupeMap.put("GROUPE_TOUS", getText("droits.critere.typeDeGroupe.tous"));
            typeDeGroupeMap.put("GROUPE_SCOLARITE", getText("droits.critere.typeDeGroupe.groupeScolarite"));
            typeDeGroupeMap.put("GROUPE_ENT", getText("droits.critere.typeDeGroupe.groupeEnt"));

            LOGGER.debug("Sortie de la méthode.");
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Adds the "all my contacts" folder entry only when the map is empty, so a map that is already
     * filled is left as it is. Any failure is rethrown as ServiceTechniqueException.
     */
    private void initOngletCarnetAdresses(UtilisateurDto userDto)
            throws ServiceTechniqueException, ServiceFonctionnelleException {
        try {
            if (dossierContactMap.size() == 0) {
                dossierContactMap.put("ENSEMBLE_DES_DOSSIERS",getText("droits.critere.etendue.tousMesContacts"));
            }
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage());
        }
    }

    /**
     * Builds the profile drop-down for a group or user search and prepares its criteria. The scope
     * gives the establishments whose target profiles are requested: "ENSEMBLE_DES_ETABS" uses the
     * stored list, and any other value is parsed as one id. The criteria then receive the full
     * establishment list, the target profiles and profilStr "TOUS", and are stored under the key
     * that matches typeRechercheStr. Functional and technical exceptions are rethrown; others,
     * such as a failed parse, become ServiceTechniqueException.
     */
    private void initProfilList(CriteresRechercheDto criteresRechercheDto, String typeRechercheStr, UtilisateurDto userDto)
            throws  ServiceTechniqueException, ServiceFonctionnelleException {

        try {
            LOGGER.debug("Entrée dans la méthode initProfilList.");

            String etabSelectionneStr = criteresRechercheDto.getEtendueRechercheStr();
            // Set by initListeDeroulante; it serves both the "all establishments" scope and the
            // criteria's establishment list.
            List<Long> etablissementIdLst = (List<Long>)ConversationManager.get("droits", "etablissementIdLst");
            List<Long> etabSelectionneIdList;
            if ("ENSEMBLE_DES_ETABS".equals(etabSelectionneStr)) {
                etabSelectionneIdList = etablissementIdLst;
            }
            else {
                // Example: scope "42" gives [42]; a null scope makes Long.parseLong throw
                // NumberFormatException.
                etabSelectionneIdList = new ArrayList<Long>(1);
                etabSelectionneIdList.add(Long.parseLong(etabSelectionneStr));
            }

            // "TOUS" is put first so it tops the LinkedHashMap; profile entries use the profile
            // code as key and the translated label as value.
            profilMap.put("TOUS", getText("droits.critere.profil.tous"));

            List<ProfilEnum> profilEnumCibleList = droitsEtPermissionsBusiness.getProfilCibleLst(UtilisateurUtils.isUtilisateurConnecteAdministrateur(userDto.getTypeStr()),
                                                                                                userDto.getId(),
                                                                                                etabSelectionneIdList,
                                                                                                typeRechercheStr,
                                                                                                userDto.getCodePorteurStr());
            for (ProfilEnum profilEnum : profilEnumCibleList) {
                profilMap.put(profilEnum.getProfilStr(), getText(profilEnum.getClefLibelleStr()));
            }


            // The criteria get every offered establishment, not only the selected ones; the
            // getters recompute the selection from the scope.
            criteresRechercheDto.setEtablissementIdLst(etablissementIdLst);
            criteresRechercheDto.setProfilEnumCiblesLst(profilEnumCibleList);
            criteresRechercheDto.setProfilStr("TOUS");

            // Any value other than "GROUPE" is treated as a user search.
            if (typeRechercheStr.equals("GROUPE")) {
                ConversationManager.put("droits", "criteresRechercheGroupeDto", criteresRechercheDto);
            }
            else {
                ConversationManager.put("droits", "criteresRechercheUtilisateurDto", criteresRechercheDto);
            }

        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            throw sfe;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            throw ste;
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new ServiceTechniqueException(e.getMessage());
        }
    }

    /**
     * Fills the level or function drop-down for the profile chosen in the criteria and returns the
     * Struts result name to use. Pupil, teacher and pupil-relative profiles give levels
     * ("niveau"), non-teaching staff gives functions ("fonction"), and any other profile, "TOUS"
     * included, gives "none". Errors do not propagate: they become INPUT or the AJAX error result,
     * which the callers return as they are.
     */
    private String initNiveauFonction(CriteresRechercheDto criteresRechercheDto, UtilisateurDto userDto)
            throws ServiceFonctionnelleException, ServiceTechniqueException {
        try {
            LOGGER.debug("Entrée dans la méthode initNiveauFonction");

            List<Long> etabSelectionneIdList;
            // Same scope resolution as initProfilList, but a non-numeric scope throws through new
            // Long and ends as the AJAX error result.
            if ("ENSEMBLE_DES_ETABS".equals(criteresRechercheDto.getEtendueRechercheStr())) {
                etabSelectionneIdList = (List<Long>)ConversationManager.get("droits", "etablissementIdLst");
                
            } else {
                etabSelectionneIdList = new ArrayList<Long>(1);
                etabSelectionneIdList.add(new Long(criteresRechercheDto.getEtendueRechercheStr()));
            }

            String profilCibleStr = criteresRechercheDto.getProfilStr();

            if ("ELEVE".equals(profilCibleStr)
                || "ENSEIGNANT".equals(profilCibleStr)
                || "PERSONNE_REL_ELEVE".equals(profilCibleStr)) {

                List<FiliereDto> filiereDtoLst;

                // Administrators get every level of the selected establishments; other users get
                // the levels visible to them for that profile and code.
                if (UtilisateurUtils.isUtilisateurConnecteAdministrateur(userDto.getTypeStr())) {
                    filiereDtoLst = droitGroupePortailBusiness.getFiliereDtoLstParEtablissementId(etabSelectionneIdList);
                }
                else {
                    filiereDtoLst = droitGroupePortailBusiness.getFiliereDtoLstParEtablissementId(userDto.getId(),
                                                                                                  etabSelectionneIdList,
                                                                                                  ProfilEnum.getProfilEnumByProfilStr(profilCibleStr),
                                                                                                  userDto.getCodePorteurStr());
                }

                // The capacity leaves room for the extra "NIVEAU_TOUS" entry. Level labels serve
                // as both key and value, so two levels with the same label collapse into one
                // entry.
                niveauMap = new LinkedHashMap<String, String>(filiereDtoLst.size() + 1);
                niveauMap.put("NIVEAU_TOUS", getText("droits.critere.niveau.tous"));

                for (FiliereDto filiereDto : filiereDtoLst) {
                    niveauMap.put(filiereDto.getLibelle(), filiereDto.getLibelle());
                }
                return "niveau";
            }
            else if ("PERSONNEL_NON_ENSEIGNANT".equals(profilCibleStr)) {

                List<FonctionDto> fonctionDtoLst = droitGroupePortailBusiness.getFonctionDtoListVisibleParPersonneIdEtablissementIdList(userDto.getId(),
                                                                                                                                         etabSelectionneIdList,
                                                                                                                                         userDto.getCodePorteurStr());
                // Functions are keyed by short label and show the long label. The short labels
                // also become the criteria's target functions, which the getters return when
                // "FONCTION_TOUS" stays selected.
                fonctionMap = new LinkedHashMap<String, String>(fonctionDtoLst.size() + 1);
                fonctionMap.put("FONCTION_TOUS", getText("droits.critere.fonction.tous"));

                List<String> fonctionCibleList = new ArrayList<String>(fonctionDtoLst.size());
                for (FonctionDto fonctionDto : fonctionDtoLst) {
                    fonctionMap.put(fonctionDto.getLibelleCourt(), fonctionDto.getLibelleLong());
                    fonctionCibleList.add(fonctionDto.getLibelleCourt());
                }

                criteresRechercheDto.setFonctionsCiblesStrLst(fonctionCibleList);
                LOGGER.debug("Sortie de la méthode.");
                return "fonction";
            }
            else {
                return "none";
            }
        }
        catch (ServiceFonctionnelleException sfe) {
            LOGGER.info(sfe.getMessage());
            addActionError(sfe.getMessage());
            return INPUT;
        }
        catch (ServiceTechniqueException ste) {
            LOGGER.error(ste.getMessage());
            return ExceptionUtils.retourneErreurAjax();
        } 
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ExceptionUtils.retourneErreurAjax();
        }
    }

    /**
     * Setter injection point for the main business collaborator; the other set...Business methods
     * below play the same role.
     */
    public void setDroitsEtPermissionsBusiness(
            DroitsEtPermissionsBusiness droitsEtPermissionsBusiness) {
        this.droitsEtPermissionsBusiness = droitsEtPermissionsBusiness;
    }

    public void setPagePubliquePortailBusiness(PagePubliquePortailBusiness pagePubliquePortailBusiness) {
        this.pagePubliquePortailBusiness = pagePubliquePortailBusiness;
    }
    
    public void setDroitGroupePortailBusiness(DroitGroupePortailBusiness droitGroupePortailBusiness) {
        this.droitGroupePortailBusiness = droitGroupePortailBusiness;
    }

    public NomAppliEnum getNomAppliEnum() {
        return (NomAppliEnum) ConversationManager.get("droits", "DROITS_NOM_APPLI_ENUM");
    }

    /**
     * The entity id is read from the conversation on each call and is null if the key is absent.
     */
    public Long getDataId() {
        return (Long) ConversationManager.get("droits", "DROITS_ID_ENTITE");
    }


    /**
     * Named by the group-search security annotations. It resolves the submitted scope like
     * initProfilList: "ENSEMBLE_DES_ETABS" returns the stored list, any other value a single
     * parsed id, and a null or non-numeric scope throws.
     */
    public List<Long> getEtabRechercheGroupeIdList() throws Exception {
        List<Long> etabSelectionneIdList;
        if ("ENSEMBLE_DES_ETABS".equals(criteresRechercheGroupeDto.getEtendueRechercheStr())) {
            etabSelectionneIdList = (List<Long>) ConversationManager.get("droits", "etablissementIdLst");
        } else {
            etabSelectionneIdList = new ArrayList<Long>(1);
            etabSelectionneIdList.add(Long.parseLong(criteresRechercheGroupeDto.getEtendueRechercheStr()));
        }

        return etabSelectionneIdList;
    }

    /**
     * User-search counterpart of getEtabRechercheGroupeIdList.
     */
    public List<Long> getEtabRechercheUtilisateurIdList() throws Exception {
        List<Long> etabSelectionneIdList;
        if ("ENSEMBLE_DES_ETABS".equals(criteresRechercheUtilisateurDto.getEtendueRechercheStr())) {
            etabSelectionneIdList = (List<Long>) ConversationManager.get("droits", "etablissementIdLst");
        } else {
            etabSelectionneIdList = new ArrayList<Long>(1);
            etabSelectionneIdList.add(Long.parseLong(criteresRechercheUtilisateurDto.getEtendueRechercheStr()));
        }

        return etabSelectionneIdList;
    }

    /**
     * Gives the profiles that a group search targets. A non-empty submitted type and profile are
     * first written into the criteria object read from the conversation, so the stored criteria
     * keep the latest choices. Only school groups ("GROUPE_SCOLARITE") restrict by profile: a
     * specific profile gives a one-element list, and "TOUS" or empty gives the stored target
     * profiles. Any other type gives null. Example: GROUPE_SCOLARITE with profile ELEVE gives the
     * enum for ELEVE alone, and GROUPE_ENT gives null.
     */
    public List<ProfilEnum> getProfilRechercheGroupeEnumList() throws Exception {
        CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheGroupeDto");
        if (StringUtils.isNotEmpty(criteresRechercheGroupeDto.getTypeDeGroupeStr())) {
            criteresDtoTmp.setTypeDeGroupeStr(criteresRechercheGroupeDto.getTypeDeGroupeStr());
        }
        if ("GROUPE_SCOLARITE".equals(criteresDtoTmp.getTypeDeGroupeStr())) {
            if (StringUtils.isNotEmpty(criteresRechercheGroupeDto.getProfilStr())) {
                criteresDtoTmp.setProfilStr(criteresRechercheGroupeDto.getProfilStr());
            }
            if (StringUtils.isNotEmpty(criteresDtoTmp.getProfilStr()) && !"TOUS".equals(criteresDtoTmp.getProfilStr())) {
                List<ProfilEnum> profilEnumList = new ArrayList<ProfilEnum>(1);
                profilEnumList.add(ProfilEnum.getProfilEnumByProfilStr(criteresDtoTmp.getProfilStr()));
                return profilEnumList;
            }
            else {
                return criteresDtoTmp.getProfilEnumCiblesLst();
            }
        }

        return null;
    }

    /**
     * Same rules for the user criteria; the user search also goes through the group-type field.
     */
    public List<ProfilEnum> getProfilRechercheUtilisateurEnumList() throws Exception {
        CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheUtilisateurDto");
        if (StringUtils.isNotEmpty(criteresRechercheUtilisateurDto.getTypeDeGroupeStr())) {
            criteresDtoTmp.setTypeDeGroupeStr(criteresRechercheUtilisateurDto.getTypeDeGroupeStr());
        }
        if ("GROUPE_SCOLARITE".equals(criteresDtoTmp.getTypeDeGroupeStr())) {
            if (StringUtils.isNotEmpty(criteresRechercheUtilisateurDto.getProfilStr())) {
                criteresDtoTmp.setProfilStr(criteresRechercheUtilisateurDto.getProfilStr());
            }
            if (StringUtils.isNotEmpty(criteresDtoTmp.getProfilStr()) && !"TOUS".equals(criteresDtoTmp.getProfilStr())) {
                List<ProfilEnum> profilEnumList = new ArrayList<ProfilEnum>(1);
                profilEnumList.add(ProfilEnum.getProfilEnumByProfilStr(criteresDtoTmp.getProfilStr()));
                return profilEnumList;
            }
            else {
                return criteresDtoTmp.getProfilEnumCiblesLst();
            }
        }

        return null;
    }

    /**
     * Returns the profile code once a specific profile is chosen, after merging a non-empty
     * submitted value into the stored criteria; empty or "TOUS" gives null. Unlike the list
     * getters, it does not check the group type.
     */
    public String getProfilSelectionneRechercheGroupeStr() throws Exception {
        CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheGroupeDto");
        if (StringUtils.isNotEmpty(criteresRechercheGroupeDto.getProfilStr())) {
            criteresDtoTmp.setProfilStr(criteresRechercheGroupeDto.getProfilStr());
        }
        if (StringUtils.isNotEmpty(criteresDtoTmp.getProfilStr()) && !"TOUS".equals(criteresDtoTmp.getProfilStr())) {
            return criteresDtoTmp.getProfilStr();
        }

        return null;
    }

    /**
     * User counterpart of getProfilSelectionneRechercheGroupeStr.
     */
    public String getProfilSelectionneRechercheUtilisateurStr() throws Exception {
        CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheUtilisateurDto");
        if (StringUtils.isNotEmpty(criteresRechercheUtilisateurDto.getProfilStr())) {
            criteresDtoTmp.setProfilStr(criteresRechercheUtilisateurDto.getProfilStr());
        }
        if (StringUtils.isNotEmpty(criteresDtoTmp.getProfilStr()) && !"TOUS".equals(criteresDtoTmp.getProfilStr())) {
            return criteresDtoTmp.getProfilStr();
        }

        return null;
    }

    /**
     * Functions for a group search, null unless the type is "GROUPE_SCOLARITE" with a specific
     * profile. In that case a specific function gives a one-element list, while empty or
     * "FONCTION_TOUS" gives the target functions stored by initNiveauFonction. Non-empty submitted
     * values are merged into the stored criteria on the way.
     */
    public List<String> getFonctionRechercheGroupeList() throws Exception {
        CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheGroupeDto");
        if (StringUtils.isNotEmpty(criteresRechercheGroupeDto.getTypeDeGroupeStr())) {
            criteresDtoTmp.setTypeDeGroupeStr(criteresRechercheGroupeDto.getTypeDeGroupeStr());
        }
        if ("GROUPE_SCOLARITE".equals(criteresDtoTmp.getTypeDeGroupeStr())) {
            if (StringUtils.isNotEmpty(criteresRechercheGroupeDto.getProfilStr())) {
                criteresDtoTmp.setProfilStr(criteresRechercheGroupeDto.getProfilStr());
            }
            if (StringUtils.isNotEmpty(criteresDtoTmp.getProfilStr()) && !"TOUS".equals(criteresDtoTmp.getProfilStr())) {
                if (StringUtils.isNotEmpty(criteresRechercheGroupeDto.getFonctionStr())) {
                    criteresDtoTmp.setFonctionStr(criteresRechercheGroupeDto.getFonctionStr());
                }
                if (StringUtils.isNotEmpty(criteresDtoTmp.getFonctionStr()) && !"FONCTION_TOUS".equals(criteresDtoTmp.getFonctionStr())) {
                    List<String> fonctionList = new ArrayList<String>(1);
                    fonctionList.add(criteresDtoTmp.getFonctionStr());
                    return fonctionList;
                }
                else {
                    return criteresDtoTmp.getFonctionsCiblesStrLst();
                }
            }
        }

        return null;
    }

    /**
     * User counterpart of getFonctionRechercheGroupeList.
     */
    public List<String> getFonctionRechercheUtilisateurList() throws Exception {
        CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheUtilisateurDto");
        if (StringUtils.isNotEmpty(criteresRechercheUtilisateurDto.getTypeDeGroupeStr())) {
            criteresDtoTmp.setTypeDeGroupeStr(criteresRechercheUtilisateurDto.getTypeDeGroupeStr());
        }
        if ("GROUPE_SCOLARITE".equals(criteresDtoTmp.getTypeDeGroupeStr())) {
            if (StringUtils.isNotEmpty(criteresRechercheUtilisateurDto.getProfilStr())) {
                criteresDtoTmp.setProfilStr(criteresRechercheUtilisateurDto.getProfilStr());
            }
            if (StringUtils.isNotEmpty(criteresDtoTmp.getProfilStr()) && !"TOUS".equals(criteresDtoTmp.getProfilStr())) {
                if (StringUtils.isNotEmpty(criteresRechercheUtilisateurDto.getFonctionStr())) {
                    criteresDtoTmp.setFonctionStr(criteresRechercheUtilisateurDto.getFonctionStr());
                }
                if (StringUtils.isNotEmpty(criteresDtoTmp.getFonctionStr()) && !"FONCTION_TOUS".equals(criteresDtoTmp.getFonctionStr())) {
                    List<String> fonctionList = new ArrayList<String>(1);
                    fonctionList.add(criteresDtoTmp.getFonctionStr());
                    return fonctionList;
                }
                else {
                    return criteresDtoTmp.getFonctionsCiblesStrLst();
                }
            }
        }

        return null;
    }

    /**
     * Levels for a group search. A one-element list comes back only when the type is
     * "GROUPE_SCOLARITE", the profile is specific and a level other than "NIVEAU_TOUS" is chosen.
     * Every other case gives null, with no fallback to a stored list as the function getter has.
     */
    public List<String> getFiliereRechercheGroupeList() throws Exception {
        CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheGroupeDto");
        if (StringUtils.isNotEmpty(criteresRechercheGroupeDto.getTypeDeGroupeStr())) {
            criteresDtoTmp.setTypeDeGroupeStr(criteresRechercheGroupeDto.getTypeDeGroupeStr());
        }
        if ("GROUPE_SCOLARITE".equals(criteresDtoTmp.getTypeDeGroupeStr())) {
            if (StringUtils.isNotEmpty(criteresRechercheGroupeDto.getProfilStr())) {
                criteresDtoTmp.setProfilStr(criteresRechercheGroupeDto.getProfilStr());
            }
            if (StringUtils.isNotEmpty(criteresDtoTmp.getProfilStr()) && !"TOUS".equals(criteresDtoTmp.getProfilStr())) {
                if (StringUtils.isNotEmpty(criteresRechercheGroupeDto.getNiveauStr())) {
                    criteresDtoTmp.setNiveauStr(criteresRechercheGroupeDto.getNiveauStr());
                }
                if (StringUtils.isNotEmpty(criteresDtoTmp.getNiveauStr()) && !"NIVEAU_TOUS".equals(criteresDtoTmp.getNiveauStr())) {
                    List<String> niveauList = new ArrayList<String>(1);
                    niveauList.add(criteresDtoTmp.getNiveauStr());
                    return niveauList;
                }
            }
        }

        return null;
    }


    /**
     * User counterpart of getFiliereRechercheGroupeList.
     */
    public List<String> getFiliereRechercheUtilisateurList() throws Exception {
        CriteresRechercheDto criteresDtoTmp = (CriteresRechercheDto)ConversationManager.get("droits", "criteresRechercheUtilisateurDto");
        if (StringUtils.isNotEmpty(criteresRechercheUtilisateurDto.getTypeDeGroupeStr())) {
            criteresDtoTmp.setTypeDeGroupeStr(criteresRechercheUtilisateurDto.getTypeDeGroupeStr());
        }
        if ("GROUPE_SCOLARITE".equals(criteresDtoTmp.getTypeDeGroupeStr())) {
            if (StringUtils.isNotEmpty(criteresRechercheUtilisateurDto.getProfilStr())) {
                criteresDtoTmp.setProfilStr(criteresRechercheUtilisateurDto.getProfilStr());
            }
            if (StringUtils.isNotEmpty(criteresDtoTmp.getProfilStr()) && !"TOUS".equals(criteresDtoTmp.getProfilStr())) {
                if (StringUtils.isNotEmpty(criteresRechercheUtilisateurDto.getNiveauStr())) {
                    criteresDtoTmp.setNiveauStr(criteresRechercheUtilisateurDto.getNiveauStr());
                }
                if (StringUtils.isNotEmpty(criteresDtoTmp.getNiveauStr()) && !"NIVEAU_TOUS".equals(criteresDtoTmp.getNiveauStr())) {
                    List<String> niveauList = new ArrayList<String>(1);
                    niveauList.add(criteresDtoTmp.getNiveauStr());
                    return niveauList;
                }
            }
        }

        return null;
    }

    /**
     * Ids of groups in the working list that the business layer does not yet link to the entity.
     * Example: saved groups [1, 2] and working list [2, 3] give [3]. Null entries are skipped, and
     * the saved list is fetched on every call and must be non-null.
     */
    public List<Long> getGroupeIdListSelectionnes() throws Exception {
        Long dataId = getDataId();
        List<Long> relGroupeOldIdLst = droitsEtPermissionsBusiness.getGroupeIdListParDataId(dataId);

        List<Long> groupeIdListSelectionnes = new ArrayList<Long>();
        if (relGroupeDtoLst != null && relGroupeDtoLst.size() > 0) {
            for (RelGroupeDto relGroupeDto : relGroupeDtoLst) {
                if(relGroupeDto != null && !relGroupeOldIdLst.contains(relGroupeDto.getGroupeId())) {
                    groupeIdListSelectionnes.add(relGroupeDto.getGroupeId());
                }
            }
        }

        return groupeIdListSelectionnes;
    }

    /**
     * Same as getGroupeIdListSelectionnes, applied to the working user list and the users saved
     * for the entity.
     */
    public List<Long> getUtilisateurIdListSelectionnes() throws Exception {
        Long dataId = getDataId();
        List<Long> relUtilisateurOldIdLst = droitsEtPermissionsBusiness.getUtilisateurIdListParDataId(dataId);

        List<Long> utilisateurIdListSelectionnes = new ArrayList<Long>();
        if (relUtilisateurDtoLst != null && relUtilisateurDtoLst.size() > 0) {
            for (RelUtilisateurDto relUtilisateurDto : relUtilisateurDtoLst) {
                if(relUtilisateurDto != null && !relUtilisateurOldIdLst.contains(relUtilisateurDto.getUtilisateurId())) {
                    utilisateurIdListSelectionnes.add(relUtilisateurDto.getUtilisateurId());
                }
            }
        }

        return utilisateurIdListSelectionnes;
    }

    // Regroupe les contacts par liste de diffusion (libellé secondaire)
    private void miseEnFormeContactListPourArborescence(ResultatRechercheDto resultatRecherchePersonneDto)
            throws Exception {
        // Rebuilt on each call, and left empty rather than null when there are no contacts. The
        // index runs across the whole result, not per list, so inner keys are positions in the
        // flat list. Example: contacts x in L1, y in L2 and z in L1 give {L1: {0: x, 2: z}, L2:
        // {1: y}}. Both maps are HashMaps, so their iteration order is not defined.
        fichesContactsMap = new HashMap<String, Map<Long, ResultatRechercheGUDto>>();

        if (resultatRecherchePersonneDto != null
                && resultatRecherchePersonneDto.getResultatRechercheGUDtoList() != null
                && resultatRecherchePersonneDto.getResultatRechercheGUDtoList().size()>0) {
            Long index = new Long(0L);
            for (ResultatRechercheGUDto resultatRechercheGUDto : resultatRecherchePersonneDto.getResultatRechercheGUDtoList()) {
                if (fichesContactsMap.containsKey(resultatRechercheGUDto.getLibelleSecondStr())) {
                    fichesContactsMap.get(resultatRechercheGUDto.getLibelleSecondStr()).put(index, resultatRechercheGUDto);
                }
                else {
                    Map<Long, ResultatRechercheGUDto> tmp = new HashMap<Long, ResultatRechercheGUDto>();
                    tmp.put(index, resultatRechercheGUDto);
                    fichesContactsMap.put(resultatRechercheGUDto.getLibelleSecondStr(), tmp);
                }
                index++;
            }
        }
    }


    /**
     * Named by the security annotations as the source of the connected user.
     */
    public UtilisateurDto getUtilisateurDtoConnecte() throws Exception {
        return UtilisateurUtils.getUtilisateurDtoConnecte();
    }

    public String getNomDataStr() {
        return nomDataStr;
    }

    public void setNomDataStr(String nomDataStr) {
        this.nomDataStr = nomDataStr;
    }

    public String getUrlRetourStr() {
        return urlRetourStr;
    }

    public void setUrlRetourStr(String urlRetourStr) {
        this.urlRetourStr = urlRetourStr;
    }

    public String getImgUrlRetourStr() {
        return imgUrlRetourStr;
    }

    public void setImgUrlRetourStr(String imgUrlRetourStr) {
        this.imgUrlRetourStr = imgUrlRetourStr;
    }

    public List<OngletsDroitsDto> getOngletsDroitsDtoLst() {
        return ongletsDroitsDtoLst;
    }

    public void setOngletsDroitsDtoLst(List<OngletsDroitsDto> ongletsDroitsDtoLst) {
        this.ongletsDroitsDtoLst = ongletsDroitsDtoLst;
    }

    public List<RelGroupeDto> getRelGroupeDtoLst() {
        return relGroupeDtoLst;
    }

    public void setRelGroupeDtoLst(List<RelGroupeDto> relGroupeDtoLst) {
        this.relGroupeDtoLst = relGroupeDtoLst;
    }

    public List<RelUtilisateurDto> getRelUtilisateurDtoLst() {
        return relUtilisateurDtoLst;
    }

    public void setRelUtilisateurDtoLst(List<RelUtilisateurDto> relUtilisateurDtoLst) {
        this.relUtilisateurDtoLst = relUtilisateurDtoLst;
    }

    public List<RelEtablissementDto> getRelEtablissementDtoList() {
        return relEtablissementDtoList;
    }

    public void setRelEtablissementDtoList(List<RelEtablissementDto> relEtablissementDtoList) {
        this.relEtablissementDtoList = relEtablissementDtoList;
    }

    public boolean isEditeurPagePubliqueBln() {
        return editeurPagePubliqueBln;
    }

    public void setEditeurPagePubliqueBln(boolean editeurPagePubliqueBln) {
        this.editeurPagePubliqueBln = editeurPagePubliqueBln;
    }

    public boolean isEditionPagePubliqueBln() {
        return editionPagePubliqueBln;
    }

    public void setEditionPagePubliqueBln(boolean editionPagePubliqueBln) {
        this.editionPagePubliqueBln = editionPagePubliqueBln;
    }

    public CriteresRechercheDto getCriteresRechercheUtilisateurDto() {
        return criteresRechercheUtilisateurDto;
    }

    public void setCriteresRechercheUtilisateurDto(CriteresRechercheDto criteresRechercheUtilisateurDto) {
        this.criteresRechercheUtilisateurDto = criteresRechercheUtilisateurDto;
    }

    public ResultatRechercheDto getResultatRecherchePersonneDto() {
        return resultatRecherchePersonneDto;
    }

    public void setResultatRecherchePersonneDto(ResultatRechercheDto resultatRecherchePersonneDto) {
        this.resultatRecherchePersonneDto = resultatRecherchePersonneDto;
    }

    public CriteresRechercheDto getCriteresRechercheGroupeDto() {
        return criteresRechercheGroupeDto;
    }

    public void setCriteresRechercheGroupeDto(CriteresRechercheDto criteresRechercheGroupeDto) {
        this.criteresRechercheGroupeDto = criteresRechercheGroupeDto;
    }

    public ResultatRechercheDto getResultatRechercheGroupeDto() {
        return resultatRechercheGroupeDto;
    }

    public void setResultatRechercheGroupeDto(ResultatRechercheDto resultatRechercheGroupeDto) {
        this.resultatRechercheGroupeDto = resultatRechercheGroupeDto;
    }

    public LinkedHashMap<String, String> getEtendueRechercheMap() {
        return etendueRechercheMap;
    }

    public void setEtendueRechercheMap(LinkedHashMap<String, String> etendueRechercheMap) {
        this.etendueRechercheMap = etendueRechercheMap;
    }

    public LinkedHashMap<String, String> getProfilMap() {
        return profilMap;
    }

    public void setProfilMap(LinkedHashMap<String, String> profilMap) {
        this.profilMap = profilMap;
    }

    public LinkedHashMap<String, String> getNiveauMap() {
        return niveauMap;
    }

    public void setNiveauMap(LinkedHashMap<String, String> niveauMap) {
        this.niveauMap = niveauMap;
    }

    public LinkedHashMap<String, String> getFonctionMap() {
        return fonctionMap;
    }

    public void setFonctionMap(LinkedHashMap<String, String> fonctionMap) {
        this.fonctionMap = fonctionMap;
    }

    public LinkedHashMap<String, String> getTypeDeGroupeMap() {
        return typeDeGroupeMap;
    }

    public void setTypeDeGroupeMap(LinkedHashMap<String, String> typeDeGroupeMap) {
        this.typeDeGroupeMap = typeDeGroupeMap;
    }

    public void setHistoriqueGroupesPresentBln(boolean historiqueGroupesPresentBln) {
        this.historiqueGroupesPresentBln = historiqueGroupesPresentBln;
    }

    public boolean isHistoriqueGroupesPresentBln() {
        return historiqueGroupesPresentBln;
    }

	public void setCarnetAdressesPortailBusiness(
			CarnetAdressesPortailBusiness carnetAdressesPortailBusiness) {
		this.carnetAdressesPortailBusiness = carnetAdressesPortailBusiness;
	}

	public LinkedHashMap<String, String> getDossierContactMap() {
		return dossierContactMap;
	}

	public void setDossierContactMap(LinkedHashMap<String, String> dossierContactMap) {
		this.dossierContactMap = dossierContactMap;
	}

    public Long getCreateurOriginelId() {
        return createurOriginelId;
    }

    public void setCreateurOriginelId(Long createurOriginelId) {
        this.createurOriginelId = createurOriginelId;
    }

    public void setCreateurActuelId(Long createurActuelId) {
        this.createurActuelId = createurActuelId;
    }

    public Long getCreateurActuelId() {
        return createurActuelId;
    }

    public boolean isTransfertDroitGestionBln() {
        return transfertDroitGestionBln;
    }

    public void setTransfertDroitGestionBln(boolean transfertDroitGestionBln) {
        this.transfertDroitGestionBln = transfertDroitGestionBln;
    }

    public void setAccesGestionServicePortailBusiness(AccesGestionServicePortailBusiness accesGestionServicePortailBusiness) {
        this.accesGestionServicePortailBusiness = accesGestionServicePortailBusiness;
    }

    public boolean isServiceCarnetAdressesAccessible() {
        return serviceCarnetAdressesAccessible;
    }

    public void setServiceCarnetAdressesAccessible(boolean serviceCarnetAdressesAccessible) {
        this.serviceCarnetAdressesAccessible = serviceCarnetAdressesAccessible;
    }

    public Map<String, Map<Long, ResultatRechercheGUDto>> getFichesContactsMap() {
        return fichesContactsMap;
    }

    public void setFichesContactsMap(Map<String, Map<Long, ResultatRechercheGUDto>> fichesContactsMap) {
        this.fichesContactsMap = fichesContactsMap;
    }

    /**
     * Overwrites the field with the connected user's code on each read, so a value given through
     * the setter does not survive a get; the init method calls it for that refresh.
     */
    public String getCodePorteurStr() throws Exception {
        codePorteurStr = UtilisateurUtils.getCodePorteurConnecte();
        return codePorteurStr;
    }

    public void setCodePorteurStr(String codePorteurStr) {
        this.codePorteurStr = codePorteurStr;
    }

    public boolean isRestaureHistoriqueGroupesSuccess() {
        return restaureHistoriqueGroupesSuccess;
    }

    public void setRestaureHistoriqueGroupesSuccess(boolean restaureHistoriqueGroupesSuccess) {
        this.restaureHistoriqueGroupesSuccess = restaureHistoriqueGroupesSuccess;
    }

    public void setPersonnePortailBusiness(
            PersonnePortailBusiness personnePortailBusiness) {
        this.personnePortailBusiness = personnePortailBusiness;
    }

    public Map<Long, List<UtilisateurPersonneDto>> getUtilisateursListeDiffusionDtoMap() {
        return utilisateursListeDiffusionDtoMap;
    }

    public void setUtilisateursListeDiffusionDtoMap(
            Map<Long, List<UtilisateurPersonneDto>> utilisateursListeDiffusionDtoMap) {
        this.utilisateursListeDiffusionDtoMap = utilisateursListeDiffusionDtoMap;
    }

}
