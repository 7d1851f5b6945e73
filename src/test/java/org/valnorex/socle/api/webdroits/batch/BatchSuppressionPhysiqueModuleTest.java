package org.valnorex.socle.api.webdroits.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusinessTest.utilisateur;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.valnorex.socle.api.exemple.batch.BatchSuppressionPhysiqueExemple;
import org.valnorex.socle.api.exemple.business.EntiteBusiness;
import org.valnorex.socle.api.portail.business.AnnuaireUtilPortailBusiness;
import org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusiness;
import org.valnorex.socle.api.webdroits.dto.RelUtilisateurDto;

/**
 * The physical deletion batch on the persons the directory marks as deleted: 50 and 51 created
 * an entity, in establishments 1 (whose default creator is 2) and 2 (with no default creator);
 * 52 reads an entity.
 */
public class BatchSuppressionPhysiqueModuleTest {

    @Test
    public void suppressionPhysiqueTransfereSupprimeOuRetireSelonLeRoleDeLaPersonne() throws Exception {
        BatchSuppressionPhysiqueExemple batch = new BatchSuppressionPhysiqueExemple();
        DroitsEtPermissionsBusiness business = (DroitsEtPermissionsBusiness) batch.springContext.getBean("droitsEtPermissionsBusiness");
        business.ajouteDroitsPourCreationEntite(501L, 50L, "UTI", "P1");
        business.ajouteRelUtilisateurDto(utilisateur(501L, 2L, false, false));
        business.ajouteDroitsPourCreationEntite(502L, 51L, "UTI", "P1");
        business.ajouteDroitsPourCreationEntite(503L, 10L, "UTI", "P1");
        business.ajouteRelUtilisateurDto(utilisateur(503L, 52L, false, false));

        batch.suppressionPhysique();

        // The default creator replaces 50, keeping a single row.
        assertEquals(1, business.getRelUtilisateurDtoParDataId(501L).size());
        RelUtilisateurDto createur = business.getRelUtilisateurDtoParDataId(501L).get(0);
        assertEquals(Long.valueOf(2L), createur.getUtilisateurId());
        assertTrue(createur.getIndCreateurBln() && createur.getEcritureBln());
        assertEquals(Long.valueOf(2L), ((EntiteBusiness) batch.springContext.getBean("entiteBusiness")).getCreateurId(501L));
        // No default creator: the entity and its rights go.
        assertTrue(business.getPorteurCodeListParDataId(502L).isEmpty());
        // A plain reader only loses the row.
        assertEquals(Arrays.asList(10L), business.getUtilisateurIdListParDataId(503L));
        assertEquals(Arrays.asList(1L), business.getEtablissementIdListParDataId(503L));
        // Once run, the same deletions are not handed out again.
        assertTrue(((org.valnorex.socle.api.portail.business.AnnuaireUtilPortailBusiness) batch.springContext
                .getBean("annuaireUtilPortailBusiness")).getPersonneIdListASupprimerPhy("webmsgaccueil").isEmpty());
    }

    @Test
    public void suppressionPhysiqueSansListeDePersonnesDeLAnnuaire() throws Exception {
        BatchSuppressionPhysiqueExemple batch = new BatchSuppressionPhysiqueExemple();
        // A directory that answers no list at all (null) to the persons to delete.
        List<String> appels = new ArrayList<String>();
        Object annuaire = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AnnuaireUtilPortailBusiness.class},
                                                 (proxy, methode, arguments) -> {
                                                     appels.add(methode.getName());
                                                     return null;
                                                 });
        ClassPathXmlApplicationContext contexte = new ClassPathXmlApplicationContext(new String[0], batch.springContext);
        contexte.getBeanFactory().registerSingleton("annuaireUtilPortailBusiness", annuaire);
        batch.springContext = contexte;

        batch.suppressionPhysique();

        assertEquals(Arrays.asList("getPersonneIdListASupprimerPhy", "updateDateDelete"), appels);
    }
}
