/*
 * Exercises the rights business bean taken from the module's Spring context, reading back rows,
 * labels, checks and side effects in other beans after each call. Two static builders make group
 * and user rows that are always readable, with write and creator flags given; `utilisateur` is
 * public so the batch test can reuse it. `creerEntite` chains a creation, a group rights
 * replacement and an extra reader, and most tests start from it. Each test works on its own entity
 * identifier, so rows written by one test are not read back by another.
 */
package org.valnorex.socle.api.webdroits.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.valnorex.socle.api.admin.utils.ServiceEnum;
import org.valnorex.socle.api.annuaire.util.ProfilEnum;
import org.valnorex.socle.api.exemple.business.EntiteBusiness;
import org.valnorex.socle.api.portail.business.impl.PortailBusinessImpl;
import org.valnorex.socle.api.webdroits.dto.CriteresRechercheDto;
import org.valnorex.socle.api.webdroits.dto.GestionDroitsDto;
import org.valnorex.socle.api.webdroits.dto.RelEtablissementDto;
import org.valnorex.socle.api.webdroits.dto.RelGroupeDto;
import org.valnorex.socle.api.webdroits.dto.RelUtilisateurDto;
import org.valnorex.socle.api.webdroits.dto.ResultatRechercheDto;
import org.valnorex.socle.api.webdroits.dto.ResultatRechercheGUDto;
import org.valnorex.socle.api.webdroits.utils.SpringFactory;
import org.valnorex.socle.core.dto.UtilisateurDto;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;

/**
 * The business jobs through the module's Spring context, on the directory data of the stand-ins
 * (establishment 1: Marie 10 teacher and service manager, Claire 2 local admin, Anne 4 direction,
 * Louis 11 teacher, Sophie 12 staff, Jean 20 pupil of group 100; Luc 3 correspondant of 2).
 */
public class DroitsEtPermissionsBusinessTest {

    /**
     * Application passed to the rights checks; the management test shows a result can change with
     * it alone.
     */
    private static final NomAppliEnum APPLI = NomAppliEnum.WEB_MSGACCUEIL;

    /**
     * Also used to fetch the entity and portal beans, so a test can check what the business
     * notified or indexed outside its own tables.
     */
    private final ClassPathXmlApplicationContext contexte = SpringFactory.getInstance().getClassPathXmlApplicationContext();

    private final DroitsEtPermissionsBusiness business = (DroitsEtPermissionsBusiness) contexte.getBean("droitsEtPermissionsBusiness");

    /**
     * Group row for one entity: reading is always granted and only writing varies, so a false flag
     * gives a read-only group.
     */
    private static RelGroupeDto groupe(Long dataId, Long groupeId, boolean ecritureBln) {
        RelGroupeDto relGroupeDto = new RelGroupeDto();
        relGroupeDto.setDataId(dataId);
        relGroupeDto.setGroupeId(groupeId);
        relGroupeDto.setLectureBln(true);
        relGroupeDto.setEcritureBln(ecritureBln);
        return relGroupeDto;
    }

    /**
     * User row that can read; a test that needs a row with no rights at all clears reading after
     * the call.
     */
    public static RelUtilisateurDto utilisateur(Long dataId, Long utilisateurId, boolean ecritureBln, boolean createurBln) {
        RelUtilisateurDto relUtilisateurDto = new RelUtilisateurDto();
        relUtilisateurDto.setDataId(dataId);
        relUtilisateurDto.setUtilisateurId(utilisateurId);
        relUtilisateurDto.setLectureBln(true);
        relUtilisateurDto.setEcritureBln(ecritureBln);
        relUtilisateurDto.setIndCreateurBln(createurBln);
        return relUtilisateurDto;
    }

    /** Entity created by Marie, with groups 100 (read), 102 (write), 200 (read) and Sophie reading. */
    private void creerEntite(Long dataId) throws Exception {
        // Creating as user 10 with profile UTI on porteur P1 stores user 10 as creator with
        // writing, as the creation test checks.
        business.ajouteDroitsPourCreationEntite(dataId, 10L, "UTI", "P1");
        // Handing back the stored user rows keeps the creator unchanged, so no transfer happens,
        // while the groups are replaced by 100 read, 102 write and 200 read.
        business.modifierDroitsEtPermissionsParDataId(dataId, business.getRelUtilisateurDtoParDataId(dataId),
                Arrays.asList(groupe(dataId, 100L, false), groupe(dataId, 102L, true), groupe(dataId, 200L, false)), null, "doc_");
        // Added after the modification, because a modification keeps only the user rows it is
        // given, so an earlier row for 12 would be dropped.
        business.ajouteRelUtilisateurDto(utilisateur(dataId, 12L, false, false));
    }

    @Test
    public void creationDonneAuCreateurSesDroitsSonPorteurEtSesEtablissements() throws Exception {
        business.ajouteDroitsPourCreationEntite(11L, 10L, "UTI", "P1");
        // The trailing true flag marks the correspondant's establishment 2 as a public page, which
        // the last assertions of this test check.
        business.ajouteDroitsPourCreationEntite(12L, 3L, "CD", "P1", true);
        business.ajouteRelUtilisateurDto(utilisateur(11L, 12L, false, false));

        List<RelUtilisateurDto> utilisateurs = business.getRelUtilisateurDtoParDataId(11L);
        // Two rows: the creator row comes first, then the plain reader row added just before.
        assertEquals(2, utilisateurs.size());
        assertTrue(utilisateurs.get(0).getIndCreateurBln() && utilisateurs.get(0).getEcritureBln());
        assertEquals("DURAND Marie", utilisateurs.get(0).getLibellePrincUtilisateurStr());
        assertFalse(utilisateurs.get(1).getIndCreateurBln() || utilisateurs.get(1).getEcritureBln());
        assertEquals(Arrays.asList("P1"), business.getPorteurCodeListParDataId(11L));
        // The establishment list comes from the creator's establishment, here 1.
        assertEquals(Arrays.asList(1L), business.getEtablissementIdListParDataId(11L));
        // Created without the public page flag, so the entity is not public.
        assertFalse(business.isEntitePublique(11L));

        // The single establishment row of entity 12 is the correspondant's establishment 2,
        // flagged both as correspondant and as public page.
        RelEtablissementDto etablissement = business.getRelEtablissementDtoParDataId(12L).get(0);
        assertEquals(Long.valueOf(2L), etablissement.getEtablissementId());
        assertTrue(etablissement.isCorrespondantBln() && etablissement.isPagePubliqueBln());
        assertTrue(business.isEntitePublique(12L));
    }

    @Test
    public void autorisationsSelonLeRoleLesGroupesEtLesLignesUtilisateur() throws Exception {
        creerEntite(21L);
        assertTrue(business.isAutoriseCreation("UTI", 10L, APPLI.getNomStr(), "P1"));
        // Creation is refused to user 20 with the same profile and porteur as user 10.
        assertFalse(business.isAutoriseCreation("UTI", 20L, APPLI.getNomStr(), "P1"));

        // Pupil in group 100: read only; teacher in group 102: write; Sophie: her own row.
        assertTrue(business.isAutoriseLecture(APPLI, "UTI", 20L, Arrays.asList(100L), 21L));
        // Group 100 was stored read-only by `creerEntite`, so membership in it grants no writing.
        assertFalse(business.isAutoriseEcriture(APPLI, "UTI", 20L, Arrays.asList(100L), 21L));
        // Group 102 was stored with writing, so a member of it may write.
        assertTrue(business.isAutoriseEcriture(APPLI, "UTI", 11L, Arrays.asList(102L), 21L));
        // Group 106 has no rights on the entity; the read right comes from user 12's own row.
        assertTrue(business.isAutoriseLecture(APPLI, "UTI", 12L, Arrays.asList(106L), 21L));
        // Neither a stored group nor a user row matches, so nothing is granted.
        assertFalse(business.isAutoriseLecture(APPLI, "UTI", 30L, Arrays.asList(300L), 21L));

        // The creator gets reading, writing and rights management even with an empty group list.
        GestionDroitsDto createur = business.getGestionDroitsDto(APPLI, "UTI", 10L, new ArrayList<Long>(), 21L, false);
        assertTrue(createur.isAutoriseLecture() && createur.isAutoriseEcriture() && createur.isAutoriseModifDroits());
        // Overload without an application; the same read-only group gives no write, delete or
        // moderation right.
        GestionDroitsDto lecteur = business.getGestionDroitsDto("UTI", 20L, Arrays.asList(100L), 21L, false);
        assertTrue(lecteur.isAutoriseLecture());
        assertFalse(lecteur.isAutoriseEcriture() || lecteur.isAutoriseSuppression() || lecteur.isAutoriseModifModeration());
        // A null profile code denies reading even though group 100 would otherwise grant it.
        GestionDroitsDto anonyme = business.getGestionDroitsDto(null, 20L, Arrays.asList(100L), 21L, false);
        assertFalse(anonyme.isAutoriseLecture());
    }

    @Test
    public void gestionReserveeAuCreateurEtAuxRolesDesEtablissementsDeLEntite() throws Exception {
        creerEntite(22L);
        assertTrue(business.isAutoriseGestion(APPLI, "UTI", 10L, 22L));
        assertFalse(business.isAutoriseGestion(APPLI, "UTI", 11L, 22L));
        // Profile AL user 2 manages an entity of the establishment they administer.
        assertTrue(business.isAutoriseGestion(APPLI, "AL", 2L, 22L));
        // The correspondant of establishment 2 gets nothing on an entity of establishment 1.
        assertFalse(business.isAutoriseGestion(APPLI, "CD", 3L, 22L));
        // The correspondant of establishment 2 cannot even read without groups.
        assertFalse(business.isAutoriseLecture(APPLI, "CD", 3L, new ArrayList<Long>(), 22L));
        // Profile ADM user 1 is granted management.
        assertTrue(business.isAutoriseGestion(APPLI, "ADM", 1L, 22L));
        // Direction staff manage only for the welcome message application.
        assertTrue(business.isAutoriseGestion(APPLI, "UTI", 4L, 22L));
        // The same user 4 is refused for another application.
        assertFalse(business.isAutoriseGestion(NomAppliEnum.WEB_CARNET_ADRESSES, "UTI", 4L, 22L));
    }

    @Test
    public void listeDeGroupesVideOuAbsenteNeDonneAucunDroit() throws Exception {
        creerEntite(23L);
        // An empty group list gives no read right from groups.
        assertFalse(business.isAutoriseLecture(APPLI, "UTI", 20L, new ArrayList<Long>(), 23L));
        // A null group list does not fail; it just grants nothing.
        assertFalse(business.isAutoriseEcriture(APPLI, "UTI", 11L, null, 23L));
        // The user-row path still applies when the group list is null.
        assertTrue(business.isAutoriseLecture(APPLI, "UTI", 12L, null, 23L));
    }

    @Test
    public void lectureDesDroitsAvecLibellesEtIdentifiants() throws Exception {
        creerEntite(24L);
        // User 99 has a row but is not in the directory, which the label check below relies on.
        business.ajouteRelUtilisateurDto(utilisateur(24L, 99L, false, false));

        List<RelGroupeDto> groupes = business.getRelGroupeDtoParDataId(24L);
        // The three groups of `creerEntite`, with labels filled from the directory.
        assertEquals(3, groupes.size());
        assertEquals("2NDE A", groupes.get(0).getLibellePrincGroupeStr());
        assertEquals("Classe de seconde A", groupes.get(0).getLibelleSecGroupeStr());
        assertEquals(Arrays.asList(100L, 102L, 200L), business.getGroupeIdListParDataId(24L));
        // The unknown user 99 is still listed with the known ones.
        assertEquals(Arrays.asList(10L, 12L, 99L), business.getUtilisateurIdListParDataId(24L));
        // For a user the directory lacks, the main label is replaced by a message asking to remove
        // them.
        assertEquals("Cet utilisateur n'a plus de compte. Veuillez le retirer de la liste.",
                     business.getRelUtilisateurDtoParDataId(24L).get(2).getLibellePrincUtilisateurStr());
        // Lookup by user instead of by entity: user 99 has a single row, on entity 24.
        List<RelUtilisateurDto> lignesDe99 = business.getRelUtilisateurDtoListParUtilisateurId(99L);
        assertEquals(1, lignesDe99.size());
        assertEquals(Long.valueOf(24L), lignesDe99.get(0).getDataId());
        // The entity is indexed under the porteur it was created on and not under another.
        assertTrue(business.getEntiteIdListParPorteur("P1").contains(24L));
        assertFalse(business.getEntiteIdListParPorteur("P2").contains(24L));

        // Group 999 is unknown to the directory.
        RelGroupeDto inconnu = groupe(24L, 999L, false);
        // Labels are filled in place on the given rows, so the row built above is read back
        // afterwards.
        business.getLibellesRelGroupeDtoList(Collections.singletonList(inconnu));
        assertEquals("Veuillez le retirer de cette liste.", inconnu.getLibelleSecGroupeStr());
    }

    @Test
    public void pagePubliqueMelangeEtablissementsPublicsEtEtablissementsOuLUtilisateurPublie() throws Exception {
        // Created by the correspondant of establishment 2 with the public page flag set.
        business.ajouteDroitsPourCreationEntite(25L, 3L, "CD", "P1", true);

        // Claire administers the public page of establishment 1 only.
        List<RelEtablissementDto> etablissements = business.getRelEtablissementDtoPourPagePublique(2L, 25L);
        assertEquals(2, etablissements.size());
        assertEquals("Collège Jean Moulin", etablissements.get(0).getNomEtablissementStr());
        // The establishment already public is listed as public but not eligible for user 2.
        assertTrue(etablissements.get(0).isPagePubliqueBln());
        assertFalse(etablissements.get(0).isEligiblePagePubliqueBln());
        assertEquals(Long.valueOf(1L), etablissements.get(1).getEtablissementId());
        // Establishment 1 is eligible for user 2 but not yet public.
        assertTrue(etablissements.get(1).isEligiblePagePubliqueBln());
        assertFalse(etablissements.get(1).isPagePubliqueBln());
        // Only the establishment already stored as public counts as a public row.
        assertEquals(1, business.getRelEtablissementDtoPubliqueParDataId(25L).size());

        // The schooling groups of establishment 1 are added as readers, once each.
        List<RelGroupeDto> groupes = business.ajouteDroitGroupePourPagePublic(1L, Arrays.asList(groupe(25L, 100L, true)), 25L);
        // Seven rows in all: the row passed in and the schooling groups of establishment 1, added
        // once each.
        assertEquals(7, groupes.size());
        // The row passed in stays first and keeps its write flag.
        assertTrue(groupes.get(0).getEcritureBln());
        assertEquals(Long.valueOf(101L), groupes.get(1).getGroupeId());
        // Added groups are readers only.
        assertFalse(groupes.get(1).getEcritureBln());
    }

    /**
     * Directory search over establishment 1 and its schooling groups, with levels and functions
     * open and only the profiles passed kept as targets.
     */
    private CriteresRechercheDto criteres(ProfilEnum... profils) {
        CriteresRechercheDto criteres = new CriteresRechercheDto();
        criteres.setTypeRechercheStr("annuaire");
        criteres.setEtendueRechercheStr("ENSEMBLE_DES_ETABS");
        criteres.setEtablissementIdLst(Arrays.asList(1L));
        criteres.setTypeDeGroupeStr("GROUPE_SCOLARITE");
        criteres.setProfilStr("TOUS");
        criteres.setProfilEnumCiblesLst(Arrays.asList(profils));
        criteres.setNiveauStr("NIVEAU_TOUS");
        criteres.setFonctionStr("FONCTION_TOUS");
        return criteres;
    }

    /**
     * Identifiers in the order the search returns them, so list assertions also check ordering.
     */
    private static List<Long> identifiants(ResultatRechercheDto resultat) {
        List<Long> identifiants = new ArrayList<Long>();
        for (ResultatRechercheGUDto resultatRechercheGUDto : resultat.getResultatRechercheGUDtoList()) {
            identifiants.add(resultatRechercheGUDto.getIdentifiant());
        }
        return identifiants;
    }

    @Test
    public void rechercheDeGroupesEtDUtilisateursSansCeuxDejaAjoutes() throws Exception {
        UtilisateurDto marie = new UtilisateurDto(10L, "UTI", "P1");
        ResultatRechercheDto groupes = business.getGroupesParCritere(marie, criteres(ProfilEnum.PROFIL_ELEVE),
                                                                     Arrays.asList(groupe(26L, 100L, false)), 26L);
        // Group 100 is already in the list passed, so among pupil groups only 101 is left.
        assertEquals(Arrays.asList(101L), identifiants(groupes));
        assertEquals(1, groupes.getNbResultat());
        // The secondary label of a group result is its long name.
        assertEquals("Classe de terminale B", groupes.getResultatRechercheGUDtoList().get(0).getLibelleSecondStr());

        CriteresRechercheDto enseignants = criteres(ProfilEnum.PROFIL_ENSEIGNANT);
        ResultatRechercheDto utilisateurs = business.getUtilisateursParCritere(marie, enseignants,
                                                                               Arrays.asList(utilisateur(26L, 10L, true, true)), 26L);
        // User 10 is passed as already added and is left out, so only teacher 11 remains.
        assertEquals(Arrays.asList(11L), identifiants(utilisateurs));
        assertEquals("MOREAU Louis", utilisateurs.getResultatRechercheGUDtoList().get(0).getLibellePrincStr());
        // The secondary label of a teacher result is the subject.
        assertEquals("Mathématiques", utilisateurs.getResultatRechercheGUDtoList().get(0).getLibelleSecondStr());

        CriteresRechercheDto eleve = criteres(ProfilEnum.PROFIL_ELEVE);
        // Keyword search on a pupil's name.
        eleve.setCritereMotsClesStr("leroy");
        // For a pupil, the secondary label is the class name.
        assertEquals("Classe de seconde A", business.getUtilisateursParCritere(marie, eleve, new ArrayList<RelUtilisateurDto>(), 26L)
                .getResultatRechercheGUDtoList().get(0).getLibelleSecondStr());
    }

    @Test
    public void filtreParServiceGardeLesProfilsOuvertsEtLesAdministrateursLocaux() throws Exception {
        // Every profile is targeted, so only the service filter set next narrows the result.
        CriteresRechercheDto criteres = criteres(ProfilEnum.values());
        criteres.setServiceEnum(ServiceEnum.MSG_ACCUEIL);
        ResultatRechercheDto resultat = business.getUtilisateursParCritere(new UtilisateurDto(10L, "UTI", "P1"), criteres,
                                                                           new ArrayList<RelUtilisateurDto>(), 27L);
        // With the service filter, 20 is left out while 1, 2, 4, 10, 11 and 12 remain.
        assertEquals(Arrays.asList(1L, 2L, 4L, 10L, 11L, 12L), identifiants(resultat));
        // The count matches the list length.
        assertEquals(6, resultat.getNbResultat());
    }

    @Test
    public void profilsCiblesSelonLeTypeDeRecherche() throws Exception {
        // A user search targets every profile, in enum order.
        assertEquals(Arrays.asList(ProfilEnum.values()), business.getProfilCibleLst(false, 10L, Arrays.asList(1L), "UTILISATEUR", "P1"));
        // A group search targets only the pupil, parent, teacher and staff profiles.
        assertEquals(Arrays.asList(ProfilEnum.PROFIL_ELEVE, ProfilEnum.PROFIL_PARENT, ProfilEnum.PROFIL_ENSEIGNANT, ProfilEnum.PROFIL_PERSONNEL),
                     business.getProfilCibleLst(false, 10L, Arrays.asList(1L), "GROUPE", "P1"));
    }

    @Test
    public void modificationAvecTransfertPrevientLeModuleAppelant() throws Exception {
        creerEntite(28L);
        // The creator flag moves from user 10 to user 11.
        List<RelUtilisateurDto> utilisateurs = Arrays.asList(utilisateur(28L, 10L, true, false), utilisateur(28L, 11L, true, true),
                                                             utilisateur(28L, 20L, false, false));
        // The row for 20 now has neither reading nor writing.
        utilisateurs.get(2).setLectureBln(false);
        // Groups are replaced by 300 alone.
        business.modifierDroitsEtPermissionsParDataId(28L, utilisateurs, Arrays.asList(groupe(28L, 300L, false)), null, "doc_");

        // The calling module's entity bean now reports 11 as creator, so the transfer was passed
        // on to it.
        assertEquals(Long.valueOf(11L), ((EntiteBusiness) contexte.getBean("entiteBusiness")).getCreateurId(28L));
        assertTrue(business.isAutoriseGestion(APPLI, "UTI", 11L, 28L));
        // The former creator loses management once the flag has moved.
        assertFalse(business.isAutoriseGestion(APPLI, "UTI", 10L, 28L));
        // A row without read or write is not kept.
        assertEquals(Arrays.asList(10L, 11L), business.getUtilisateurIdListParDataId(28L));
        assertEquals(Arrays.asList(300L), business.getGroupeIdListParDataId(28L));
        // The establishment list is recomputed by the modification and now holds 1 and 2.
        assertEquals(Arrays.asList(1L, 2L), business.getEtablissementIdListParDataId(28L));
    }

    @Test
    public void modificationSansChangementDeCreateurNeTransfereRien() throws Exception {
        creerEntite(29L);
        // The same user rows and a null group list: there is no creator change to pass on, and the
        // group rows go.
        business.modifierDroitsEtPermissionsParDataId(29L, business.getRelUtilisateurDtoParDataId(29L), null, null, "doc_");
        // Null means the entity bean was never told of a creator.
        assertNull(((EntiteBusiness) contexte.getBean("entiteBusiness")).getCreateurId(29L));
        assertTrue(business.getGroupeIdListParDataId(29L).isEmpty());
    }

    @Test
    public void recalculDesEtablissementsGardeCorrespondantsEtPagesPubliquesPuisReindexe() throws Exception {
        // Correspondant 3 creates with the public page flag, then 10 and 40 are added as readers.
        business.ajouteDroitsPourCreationEntite(30L, 3L, "CD", "P1", true);
        business.ajouteRelUtilisateurDto(utilisateur(30L, 10L, false, false));
        business.ajouteRelUtilisateurDto(utilisateur(30L, 40L, false, false));

        // With no public page list, the stored correspondant and public page flags are kept.
        business.recalculerDroitsEtPermissionsEtablissementsParDataId(30L, "doc_", null);
        List<RelEtablissementDto> etablissements = business.getRelEtablissementDtoParDataId(30L);
        // Establishment 3 belongs to another porteur; 2 keeps its correspondant and public flags.
        assertEquals(2, etablissements.size());
        assertEquals(Long.valueOf(1L), etablissements.get(0).getEtablissementId());
        // Establishment 1 is added by the recalculation, with neither flag.
        assertFalse(etablissements.get(0).isCorrespondantBln() || etablissements.get(0).isPagePubliqueBln());
        assertTrue(etablissements.get(1).isCorrespondantBln() && etablissements.get(1).isPagePubliqueBln());
        // Reading the portal bean as its implementation gives access to what was indexed.
        PortailBusinessImpl portail = (PortailBusinessImpl) contexte.getBean("indexePortailBusiness");
        // The index for key doc_30 gets three lists: establishments 2 then 1, no groups, and users
        // 3, 10 and 40.
        assertEquals(Arrays.asList(Arrays.asList(2L, 1L), new ArrayList<Long>(), Arrays.asList(3L, 10L, 40L)),
                     portail.getDroitsIndexes("doc_30"));

        // A given public page list replaces the stored flags: 1 is published, 2 no longer.
        RelEtablissementDto publie = new RelEtablissementDto();
        publie.setDataId(30L);
        publie.setEtablissementId(1L);
        // Given this list, only establishment 1 ends up public.
        business.recalculerDroitsEtPermissionsEtablissementsParDataId(30L, "doc_", Arrays.asList(publie));
        assertEquals(Arrays.asList(1L), Arrays.asList(business.getRelEtablissementDtoPubliqueParDataId(30L).get(0).getEtablissementId()));
        // The correspondant flag of establishment 2 is kept even though it is no longer public.
        assertTrue(business.getRelEtablissementDtoParDataId(30L).get(1).isCorrespondantBln());
    }

    @Test
    public void suppressionDesDroits() throws Exception {
        creerEntite(31L);
        // Only user 12's row on entity 31 goes; the creator row stays.
        business.supprimeRelUtilisateurDtoParUtiEtData(utilisateur(31L, 12L, false, false));
        assertEquals(Arrays.asList(10L), business.getUtilisateurIdListParDataId(31L));

        // Removes the group, user, establishment and porteur rows of the entity.
        business.supprimeDroitSurEntite(31L);
        assertTrue(business.getRelGroupeDtoParDataId(31L).isEmpty());
        assertTrue(business.getRelUtilisateurDtoParDataId(31L).isEmpty());
        assertTrue(business.getEtablissementIdListParDataId(31L).isEmpty());
        assertTrue(business.getPorteurCodeListParDataId(31L).isEmpty());
    }

    @Test
    public void historiqueDesGroupesDeLAnnee() throws Exception {
        creerEntite(32L);
        creerEntite(33L);
        // Histories of two entities under different years, so a deletion by year can be checked
        // against the other.
        business.historiserGroupesEntite(32L, "doc_", 2025);
        business.historiserGroupesEntite(33L, "doc_", 2026);

        // The schooling groups go to history; the ENT group stays.
        assertEquals(Arrays.asList(200L), business.getGroupeIdListParDataId(32L));
        // Both schooling groups, 100 and 102, are in the history.
        List<RelGroupeDto> historique = business.getHistoRelGroupeDtoParDataId(32L);
        assertEquals(2, historique.size());
        assertEquals("2NDE A MATHS", historique.get(1).getLibellePrincGroupeStr());
        // The history keeps the write flag group 102 had.
        assertTrue(historique.get(1).getEcritureBln());

        // A null year does not fail, and the history of entity 33 is still there afterwards.
        business.supprimerHistoGroupeParAnnee(null);
        // Deleting the 2025 history leaves the 2026 history of entity 33 untouched.
        business.supprimerHistoGroupeParAnnee(2025);
        assertTrue(business.getHistoRelGroupeDtoParDataId(32L).isEmpty());
        assertEquals(2, business.getHistoRelGroupeDtoParDataId(33L).size());
        // Clears the remaining history of entity 33.
        business.deleteHistoRelGroupeByGroupAndDataId(33L);
        assertTrue(business.getHistoRelGroupeDtoParDataId(33L).isEmpty());
    }

    @Test
    public void entitesAutoriseesParUtilisateurOuParGroupe() throws Exception {
        creerEntite(34L);
        // User 21 creates entity 35, so it is authorized through the creator row.
        business.ajouteDroitsPourCreationEntite(35L, 21L, "UTI", "P1");
        // Entities come both from the user's own rows (35) and from group 102 (34).
        List<Long> entites = business.getEntitesAutoriseesListParUtilisateurId(null, 21L, Arrays.asList(102L));
        assertTrue(entites.containsAll(Arrays.asList(34L, 35L)));
        // Without groups, entity 34 is no longer returned.
        assertFalse(business.getEntitesAutoriseesListParUtilisateurId(null, 21L, new ArrayList<Long>()).contains(34L));
    }
}
