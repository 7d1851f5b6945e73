/*
 * Drives the rights screens end to end through Struts: each test opens an entity through the
 * example page, then fires actions one at a time with executer. All requests share one session, so
 * what one request stores is there for the next. executer clears the previous parameters and
 * response and keeps the new proxy, so action() and response always describe the last call. Some
 * tests seed or check data directly through the business bean of the shared Spring context, and
 * lists are compared as ordered id lists built by ids.
 */
package org.valnorex.socle.api.webdroits.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusinessTest.utilisateur;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;

import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.apache.struts2.dispatcher.SessionMap;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusiness;
import org.valnorex.socle.api.webdroits.dto.RelGroupeDto;
import org.valnorex.socle.api.webdroits.dto.RelUtilisateurDto;
import org.valnorex.socle.api.webdroits.dto.ResultatRechercheGUDto;
import org.valnorex.socle.api.webdroits.utils.SpringFactory;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;

/**
 * The rights screens through Struts and the module's Spring context, entered as a user would: from
 * the calling module's example page, which signs in and fills the droits conversation.
 */
public class DroitsEtPermissionsActionTest extends StrutsSpringJUnit4TestCase<DroitsEtPermissionsAction> {

    /**
     * Proxy of the latest executer call; action() reads the action object from it, so it only has
     * a value after a call.
     */
    private ActionProxy proxy;

    /**
     * Looks the bean up by name in the shared context, letting tests seed and check rights without
     * going through the screens.
     */
    private DroitsEtPermissionsBusiness business() {
        return (DroitsEtPermissionsBusiness) applicationContext.getBean("droitsEtPermissionsBusiness");
    }

    @Override
    protected void setupBeforeInitDispatcher() throws Exception {
        // Assigned before super runs, so the superclass registers this context in the servlet
        // context instead of loading one of its own; SpringFactory hands the same context to every
        // test in the JVM, and each test uses a different entity id.
        applicationContext = SpringFactory.getInstance().getClassPathXmlApplicationContext();
        super.setupBeforeInitDispatcher();
    }

    /** One HTTP session for all the requests of a test. */
    @Override
    protected void initSession(ActionContext actionContext) {
        // A SessionMap backed by the mock request carries whatever an action stores in the session
        // over to the next executer call, which the screens' conversation depends on.
        actionContext.setSession(new SessionMap<String, Object>(request));
    }

    /**
     * Parameters come as name, value pairs; an odd count makes parametres[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private String executer(String action, String... parametres) throws Exception {
        // The mock request is reused between calls, so without this the previous call's parameters
        // would be posted again.
        request.removeAllParameters();
        for (int i = 0; i < parametres.length; i += 2) {
            request.addParameter(parametres[i], parametres[i + 1]);
        }
        // A new response for each call, so getRedirectedUrl reports only this call's redirect.
        response = new MockHttpServletResponse();
        proxy = getActionProxy("/" + action);
        // Returns the action's result name, which is null for the single-row Ajax removals that
        // the tests check with assertNull.
        return proxy.execute();
    }

    private DroitsEtPermissionsAction action() {
        return (DroitsEtPermissionsAction) proxy.getAction();
    }

    /** Signs in through the example page and opens the rights screen of the entity. */
    private String ouvrir(String login, Long entiteId) throws Exception {
        // The example page must answer success, or the test stops here before the rights screen is
        // opened.
        assertEquals("success", executer("exemple/entite", "login", login, "entiteId", String.valueOf(entiteId)));
        // The result is returned rather than asserted, so callers can expect either success or
        // accesNonAutorise.
        return executer("modifierDroitsEtPermissionsInit");
    }

    /**
     * Maps each element in turn through id, keeping the list's order, so comparing with
     * Arrays.asList also checks the order of rows.
     */
    private static <T, V> List<V> ids(List<T> elements, Function<T, V> id) {
        List<V> ids = new ArrayList<V>();
        for (T element : elements) {
            ids.add(id.apply(element));
        }
        return ids;
    }

    @Test
    public void ouvertureDeLEcranDesDroits() throws Exception {
        assertEquals("success", ouvrir("marie", 101L));
        DroitsEtPermissionsAction action = action();
        assertEquals("Message d'accueil 101", action.getNomDataStr());
        // Only user 10 holds user rights on entity 101, and the same id is reported as the
        // original creator.
        assertEquals(Arrays.asList(10L), ids(action.getRelUtilisateurDtoLst(), RelUtilisateurDto::getUtilisateurId));
        assertEquals(Long.valueOf(10L), action.getCreateurOriginelId());
        // Establishments are keyed by their id as a string, the same "1" that later tests post as
        // etendueRechercheStr.
        assertEquals("Lycée Victor Hugo", action.getEtendueRechercheMap().get("1"));
        assertTrue(action.getProfilMap().containsKey("ENSEIGNANT"));
        assertTrue(action.isServiceCarnetAdressesAccessible());
        assertTrue(action.isEditeurPagePubliqueBln());
        assertEquals(1, action.getRelEtablissementDtoList().size());
        // The single establishment row is eligible for the public page, matching
        // isEditeurPagePubliqueBln above.
        assertTrue(action.getRelEtablissementDtoList().get(0).isEligiblePagePubliqueBln());
        assertEquals("Droits", action.getOngletsDroitsDtoLst().get(0).getLibelleStr());
    }

    @Test
    public void refusPourQuiNePeutPasGerer() throws Exception {
        assertEquals("success", ouvrir("marie", 102L));
        // The same session has just opened entity 102 under another login; signing in as jean
        // through the example page still gets a refusal.
        assertEquals("accesNonAutorise", ouvrir("jean", 102L));
        // An Ajax action right after that refusal is refused as well, so the guard covers more
        // than the opening action.
        assertEquals("accesNonAutorise", executer("ajouterGroupesAjax"));
        // The local administrator of the entity's establishment may.
        assertEquals("success", ouvrir("claire", 102L));
    }

    @Test
    public void rechercheDeGroupes() throws Exception {
        ouvrir("marie", 103L);
        assertEquals("success", executer("rechercherGroupesAjax", "criteresRechercheGroupeDto.typeRechercheStr", "annuaire",
                                         "criteresRechercheGroupeDto.typeDeGroupeStr", "GROUPE_SCOLARITE",
                                         "criteresRechercheGroupeDto.profilStr", "ELEVE", "criteresRechercheGroupeDto.critereMotsClesStr", ""));
        // Groups 100 and 101 are found even though the keyword is empty, so an empty keyword does
        // not narrow the search.
        assertEquals(Arrays.asList(100L, 101L), ids(action().getResultatRechercheGroupeDto().getResultatRechercheGUDtoList(), ResultatRechercheGUDto::getIdentifiant));
        // Marie's address book lists come along.
        assertEquals(Arrays.asList(1L, 2L), new ArrayList<Long>(action().getUtilisateursListeDiffusionDtoMap().keySet()));
    }

    @Test
    public void tousLesResultatsRelancentLaDerniereRecherche() throws Exception {
        ouvrir("marie", 114L);
        executer("rechercherGroupesAjax", "criteresRechercheGroupeDto.typeRechercheStr", "annuaire",
                 "criteresRechercheGroupeDto.critereMotsClesStr", "MATHS");
        // Only tousBln is posted, yet the results are those of the earlier MATHS search, so the
        // earlier criteria are reused from the session.
        assertEquals("success", executer("rechercherGroupesAjax", "criteresRechercheGroupeDto.tousBln", "true"));
        assertEquals(Arrays.asList(102L, 103L), ids(action().getResultatRechercheGroupeDto().getResultatRechercheGUDtoList(), ResultatRechercheGUDto::getIdentifiant));
    }

    @Test
    public void rechercheDUtilisateursDansLAnnuaire() throws Exception {
        ouvrir("marie", 104L);
        assertEquals("success", executer("rechercherUtilisateursAjax", "criteresRechercheUtilisateurDto.typeRechercheStr", "annuaire",
                                         "criteresRechercheUtilisateurDto.profilStr", "ENSEIGNANT",
                                         "criteresRechercheUtilisateurDto.critereMotsClesStr", ""));
        // Marie already has rights, so only Louis is found.
        assertEquals(Arrays.asList(11L), ids(action().getResultatRecherchePersonneDto().getResultatRechercheGUDtoList(), ResultatRechercheGUDto::getIdentifiant));
    }

    @Test
    public void rechercheDUtilisateursDansLeCarnetDAdresses() throws Exception {
        ouvrir("marie", 105L);
        // Loading the contact tree also fills the person result: four contacts in all, with two
        // under "Conseil de classe".
        assertEquals("success", executer("chargerArborescenceContactsAjax"));
        assertEquals(2, action().getFichesContactsMap().get("Conseil de classe").size());
        assertEquals(4, action().getResultatRecherchePersonneDto().getNbResultat());

        // One address-book search, then one directory search: each takes the type and keyword just posted.
        assertEquals("success", executer("rechercherUtilisateursAjax", "criteresRechercheUtilisateurDto.typeRechercheStr", "carnet",
                                         "criteresRechercheUtilisateurDto.critereMotsClesCarnetStr", "moreau"));
        List<ResultatRechercheGUDto> resultats = action().getResultatRecherchePersonneDto().getResultatRechercheGUDtoList();
        assertEquals(Arrays.asList(11L), ids(resultats, ResultatRechercheGUDto::getIdentifiant));
        assertEquals("Équipe de mathématiques", resultats.get(0).getLibelleSecondStr());
        assertEquals("success", executer("rechercherUtilisateursAjax", "criteresRechercheUtilisateurDto.typeRechercheStr", "annuaire",
                                         "criteresRechercheUtilisateurDto.critereMotsClesStr", "leroy"));
        assertEquals(Arrays.asList(20L, 22L), ids(action().getResultatRecherchePersonneDto().getResultatRechercheGUDtoList(), ResultatRechercheGUDto::getIdentifiant));
    }

    @Test
    public void chargementDesProfilsNiveauxEtFonctions() throws Exception {
        ouvrir("marie", 106L);
        // Etendue "1" selects a single establishment, whose profiles include ELEVE.
        assertEquals("success", executer("chargerProfilGroupeAjax", "criteresRechercheGroupeDto.etendueRechercheStr", "1"));
        assertTrue(action().getProfilMap().containsKey("ELEVE"));
        // The result name depends on the profile: ELEVE gives "niveau", PERSONNEL_NON_ENSEIGNANT
        // gives "fonction" and INVITE gives "none", as the calls below show.
        assertEquals("niveau", executer("chargerNiveauFonctionGroupesAjax", "criteresRechercheGroupeDto.etendueRechercheStr", "1",
                                        "criteresRechercheGroupeDto.profilStr", "ELEVE"));
        // NIVEAU_TOUS comes first, ahead of the levels of establishment 1 in the map's order.
        assertEquals(Arrays.asList("NIVEAU_TOUS", "Seconde", "Terminale"), new ArrayList<String>(action().getNiveauMap().keySet()));
        // Functions load here for all establishments at once, with codes as keys and labels as
        // values, such as DOC.
        assertEquals("fonction", executer("chargerNiveauFonctionUtilisateursAjax",
                                          "criteresRechercheUtilisateurDto.etendueRechercheStr", "ENSEMBLE_DES_ETABS",
                                          "criteresRechercheUtilisateurDto.profilStr", "PERSONNEL_NON_ENSEIGNANT"));
        assertEquals("Documentation", action().getFonctionMap().get("DOC"));
        assertEquals("none", executer("chargerNiveauFonctionUtilisateursAjax", "criteresRechercheUtilisateurDto.etendueRechercheStr", "1",
                                      "criteresRechercheUtilisateurDto.profilStr", "INVITE"));
    }

    @Test
    public void ajoutEtRetraitDeGroupes() throws Exception {
        ouvrir("marie", 107L);
        String prefixe = "resultatRechercheGroupeDto.resultatRechercheGUDtoList";
        // Rows 0 and 2 are posted selected and row 1 is not, so only groups 100 and 200 are added,
        // in the order posted.
        assertEquals("success", executer("ajouterGroupesAjax", prefixe + "[0].identifiant", "100", prefixe + "[0].selectionne", "true",
                                         prefixe + "[1].identifiant", "101", prefixe + "[2].identifiant", "200",
                                         prefixe + "[2].selectionne", "true"));
        assertEquals(Arrays.asList(100L, 200L), ids(action().getRelGroupeDtoLst(), RelGroupeDto::getGroupeId));
        // A newly added group has no write right until one is granted and saved.
        assertFalse(action().getRelGroupeDtoLst().get(0).getEcritureBln());

        // The single-group removal answers with no result name, and the group list kept in the
        // session drops group 100.
        assertNull(executer("supprimerDroitsGroupeAjax", "groupeId", "100"));
        assertEquals(Arrays.asList(200L), ids(action().getRelGroupeDtoLst(), RelGroupeDto::getGroupeId));
        // Removing the whole list leaves no group rows.
        assertEquals("success", executer("supprimerDroitsGroupeListAjax"));
        assertTrue(action().getRelGroupeDtoLst().isEmpty());
    }

    @Test
    public void ajoutEtRetraitDUtilisateurs() throws Exception {
        ouvrir("marie", 108L);
        String prefixe = "resultatRecherchePersonneDto.resultatRechercheGUDtoList";
        // Users 11 and 12 are selected and 20 is not; the added rows follow user 10, who was
        // already there.
        assertEquals("success", executer("ajouterUtilisateursAjax", prefixe + "[0].identifiant", "11", prefixe + "[0].selectionne", "true",
                                         prefixe + "[1].identifiant", "12", prefixe + "[1].selectionne", "true",
                                         prefixe + "[2].identifiant", "20"));
        assertEquals(Arrays.asList(10L, 11L, 12L), ids(action().getRelUtilisateurDtoLst(), RelUtilisateurDto::getUtilisateurId));

        // As with groups, the single-user removal returns no result name.
        assertNull(executer("supprimerDroitsUtilisateurAjax", "utilisateurId", "11"));
        assertEquals(Arrays.asList(10L, 12L), ids(action().getRelUtilisateurDtoLst(), RelUtilisateurDto::getUtilisateurId));
        // Removing all keeps the creator.
        assertEquals("success", executer("supprimerDroitsUtilisateurListAjax",
                                         "relUtilisateurDtoLst[0].utilisateurId", "10", "relUtilisateurDtoLst[0].indCreateurBln", "true",
                                         "relUtilisateurDtoLst[1].utilisateurId", "12"));
        // Both rows are posted to the removal, and only the one posted with indCreateurBln true,
        // user 10, survives.
        assertEquals(Arrays.asList(10L), ids(action().getRelUtilisateurDtoLst(), RelUtilisateurDto::getUtilisateurId));
    }

    @Test
    public void ajoutDesGroupesDeLaPagePublique() throws Exception {
        ouvrir("marie", 109L);
        // One call adds every group linked to establishment 1's public page: seven here, ids 100
        // to 106.
        assertEquals("success", executer("ajouterGroupesPagePubliqueAjax", "etablissementId", "1"));
        assertEquals(Arrays.asList(100L, 101L, 102L, 103L, 104L, 105L, 106L), ids(action().getRelGroupeDtoLst(), RelGroupeDto::getGroupeId));
    }

    @Test
    public void restaurationDesGroupesDeLAnneePrecedente() throws Exception {
        DroitsEtPermissionsBusiness business = business();
        // Seeds entity 110 with user 10 as creator, user type "UTI" and porteur "P1", directly
        // through the business bean.
        business.ajouteDroitsPourCreationEntite(110L, 10L, "UTI", "P1");
        RelGroupeDto classe = new RelGroupeDto();
        classe.setDataId(110L);
        classe.setGroupeId(100L);
        classe.setLectureBln(true);
        // Saves read access for group 100 while keeping the entity's current user rows, so the
        // history taken next has a group to record.
        business.modifierDroitsEtPermissionsParDataId(110L, business.getRelUtilisateurDtoParDataId(110L), Arrays.asList(classe), null, null);
        // Records the current group rows of entity 110 as history under the year 2025.
        business.historiserGroupesEntite(110L, null, 2025);

        ouvrir("marie", 110L);
        // The rights screen reports that a group history exists for entity 110.
        assertTrue(action().isHistoriqueGroupesPresentBln());
        // The user row is posted with the restore, so user 10 keeps full rights and the manager
        // flag through the save.
        assertEquals("success", executer("restaurerGroupesAnneePrecedenteAjax", "relUtilisateurDtoLst[0].utilisateurId", "10",
                                         "relUtilisateurDtoLst[0].dataId", "110", "relUtilisateurDtoLst[0].lectureBln", "true",
                                         "relUtilisateurDtoLst[0].ecritureBln", "true", "relUtilisateurDtoLst[0].indCreateurBln", "true"));
        // After the restore, no history is left and the entity holds exactly group 100 and user
        // 10, so the restore uses up the stored year.
        assertFalse(action().isHistoriqueGroupesPresentBln());
        assertEquals(Arrays.asList(100L), business.getGroupeIdListParDataId(110L));
        assertEquals(Arrays.asList(10L), business.getUtilisateurIdListParDataId(110L));
        assertTrue(business.getHistoRelGroupeDtoParDataId(110L).isEmpty());
    }

    @Test
    public void enregistrementSansChangementDeGestionnaireResteSurLEcran() throws Exception {
        ouvrir("marie", 111L);
        // Saves group 102 with read and write, user 10 as manager, and the public page of
        // establishment 1; the manager does not change, so the screen answers success and stays
        // open.
        assertEquals("success", executer("modifierDroitsEtPermissionsAjax",
                                         "relGroupeDtoLst[0].groupeId", "102", "relGroupeDtoLst[0].dataId", "111",
                                         "relGroupeDtoLst[0].lectureBln", "true", "relGroupeDtoLst[0].ecritureBln", "true",
                                         "relGroupeDtoLst[0].libellePrincGroupeStr", "2NDE A MATHS",
                                         "relGroupeDtoLst[0].libelleSecGroupeStr", "Enseignants de mathématiques de seconde A",
                                         "relUtilisateurDtoLst[0].utilisateurId", "10", "relUtilisateurDtoLst[0].dataId", "111",
                                         "relUtilisateurDtoLst[0].lectureBln", "true", "relUtilisateurDtoLst[0].ecritureBln", "true",
                                         "relUtilisateurDtoLst[0].indCreateurBln", "true", "relUtilisateurDtoLst[0].libellePrincUtilisateurStr", "DURAND Marie",
                                         "relEtablissementDtoList[0].etablissementId", "1", "relEtablissementDtoList[0].dataId", "111",
                                         "relEtablissementDtoList[0].pagePubliqueBln", "true"));
        // User 11, checked with group list 102, now gets write access to entity 111 through that
        // group.
        assertTrue(business().isAutoriseEcriture(NomAppliEnum.WEB_MSGACCUEIL, "UTI", 11L, Arrays.asList(102L), 111L));
        assertTrue(business().isEntitePublique(111L));

        // Rows added after the save are shown beside the saved rows, which keep their labels.
        executer("ajouterGroupesAjax", "resultatRechercheGroupeDto.resultatRechercheGUDtoList[0].identifiant", "101",
                 "resultatRechercheGroupeDto.resultatRechercheGUDtoList[0].libellePrincStr", "TERM B",
                 "resultatRechercheGroupeDto.resultatRechercheGUDtoList[0].selectionne", "true");
        // Saved rows come first with their saved labels, and the new row follows with the label
        // posted from the search.
        assertEquals(Arrays.asList("2NDE A MATHS", "TERM B"), ids(action().getRelGroupeDtoLst(), RelGroupeDto::getLibellePrincGroupeStr));
        assertEquals("Enseignants de mathématiques de seconde A", action().getRelGroupeDtoLst().get(0).getLibelleSecGroupeStr());
        // The same holds for users: the added user follows the saved user 10.
        executer("ajouterUtilisateursAjax", "resultatRecherchePersonneDto.resultatRechercheGUDtoList[0].identifiant", "21",
                 "resultatRecherchePersonneDto.resultatRechercheGUDtoList[0].libellePrincStr", "GARCIA Léa",
                 "resultatRecherchePersonneDto.resultatRechercheGUDtoList[0].selectionne", "true");
        assertEquals(Arrays.asList("DURAND Marie", "GARCIA Léa"), ids(action().getRelUtilisateurDtoLst(), RelUtilisateurDto::getLibellePrincUtilisateurStr));

        // Saved again with the public page box unchecked, the entity is no longer public.
        assertEquals("success", executer("modifierDroitsEtPermissionsAjax",
                                         "relUtilisateurDtoLst[0].utilisateurId", "10", "relUtilisateurDtoLst[0].dataId", "111",
                                         "relUtilisateurDtoLst[0].lectureBln", "true", "relUtilisateurDtoLst[0].indCreateurBln", "true",
                                         "relEtablissementDtoList[0].etablissementId", "1", "relEtablissementDtoList[0].dataId", "111",
                                         "__checkbox_relEtablissementDtoList[0].pagePubliqueBln", "true"));
        // The box reached the action as false through the __checkbox_ marker: when no value is
        // posted for the field itself, Struts' checkbox interceptor sets it to false.
        assertFalse(business().isEntitePublique(111L));
    }

    @Test
    public void enregistrementAvecNouveauGestionnaireRetourneAuContenu() throws Exception {
        ouvrir("marie", 112L);
        String prefixe = "resultatRecherchePersonneDto.resultatRechercheGUDtoList";
        // With nobody selected, the transfer changes nothing.
        executer("ajouterUtilisateursAjax", "transfertDroitGestionBln", "true", prefixe + "[0].identifiant", "11");
        // transfertDroitGestionBln does nothing without a selected row: user 11 is not added and
        // user 10 keeps the manager flag.
        assertEquals(Arrays.asList(10L), ids(action().getRelUtilisateurDtoLst(), RelUtilisateurDto::getUtilisateurId));
        assertTrue(action().getRelUtilisateurDtoLst().get(0).getIndCreateurBln());

        executer("ajouterUtilisateursAjax", "transfertDroitGestionBln", "true", prefixe + "[0].identifiant", "11",
                 prefixe + "[0].selectionne", "true");
        List<RelUtilisateurDto> utilisateurs = action().getRelUtilisateurDtoLst();
        // Once user 11 is selected, the flag moves: the old manager loses it and the added row
        // gets it.
        assertFalse(utilisateurs.get(0).getIndCreateurBln());
        assertTrue(utilisateurs.get(1).getIndCreateurBln());

        // Saving a change of manager returns redirectRetour instead of success, sending the
        // browser back to the entity's example page.
        assertEquals("redirectRetour", executer("modifierDroitsEtPermissionsAjax",
                                                "relUtilisateurDtoLst[0].utilisateurId", "10", "relUtilisateurDtoLst[0].dataId", "112",
                                                "relUtilisateurDtoLst[0].lectureBln", "true", "relUtilisateurDtoLst[0].ecritureBln", "true",
                                                "relUtilisateurDtoLst[1].utilisateurId", "11", "relUtilisateurDtoLst[1].dataId", "112",
                                                "relUtilisateurDtoLst[1].lectureBln", "true", "relUtilisateurDtoLst[1].ecritureBln", "true",
                                                "relUtilisateurDtoLst[1].indCreateurBln", "true"));
        // The redirect carries the login and entity id that opened the screen.
        assertEquals("/exemple/entite.action?login=marie&entiteId=112", response.getRedirectedUrl());
        assertTrue(business().isAutoriseGestion(NomAppliEnum.WEB_MSGACCUEIL, "UTI", 11L, 112L));
        // Having handed over management, the former manager is refused on reopening entity 112.
        assertEquals("accesNonAutorise", ouvrir("marie", 112L));
    }

    @Test
    public void enregistrementDUneEntiteSansCreateur() throws Exception {
        DroitsEtPermissionsBusiness business = business();
        // Entity 113 is created with user 10; then user 12 is added and user 10's row removed,
        // leaving user 12 as its only user row.
        business.ajouteDroitsPourCreationEntite(113L, 10L, "UTI", "P1");
        business.ajouteRelUtilisateurDto(utilisateur(113L, 12L, false, false));
        RelUtilisateurDto createur = utilisateur(113L, 10L, false, false);
        business.supprimeRelUtilisateurDtoParUtiEtData(createur);

        // The local administrator of the entity's establishment can still open it.
        assertEquals("success", ouvrir("claire", 113L));
        // Saving with no row flagged as manager still succeeds.
        assertEquals("success", executer("modifierDroitsEtPermissionsAjax",
                                         "relUtilisateurDtoLst[0].utilisateurId", "12", "relUtilisateurDtoLst[0].dataId", "113",
                                         "relUtilisateurDtoLst[0].lectureBln", "true"));
    }
}
