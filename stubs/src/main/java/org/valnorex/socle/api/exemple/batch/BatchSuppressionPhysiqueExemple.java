// Example of a calling module's part: its physical deletion batch, run with main.
package org.valnorex.socle.api.exemple.batch;

import java.util.Arrays;

import org.valnorex.socle.api.exemple.business.EntiteBusiness;
import org.valnorex.socle.api.webdroits.batch.BatchSuppressionPhysiqueModule;
import org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusiness;
import org.valnorex.socle.api.webdroits.dto.RelUtilisateurDto;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;

/**
 * Deletes the links of the persons that the directory marks for deletion. main first gives rights
 * to three of them: 50 creates entity 9001 (establishment 1 has a default creator), 51 creates
 * 9002 (establishment 2 has none), 52 reads 9003, created by 2.
 */
public class BatchSuppressionPhysiqueExemple extends BatchSuppressionPhysiqueModule {

    private final DroitsEtPermissionsBusiness droitsEtPermissionsBusiness =
            (DroitsEtPermissionsBusiness) springContext.getBean("droitsEtPermissionsBusiness");

    public static void main(String[] args) throws Exception {
        BatchSuppressionPhysiqueExemple batch = new BatchSuppressionPhysiqueExemple();
        DroitsEtPermissionsBusiness business = batch.droitsEtPermissionsBusiness;
        for (Long dataId : Arrays.asList(9001L, 9002L, 9003L)) {
            business.supprimeDroitSurEntite(dataId);
        }
        business.ajouteDroitsPourCreationEntite(9001L, 50L, "UTI", "P1");
        business.ajouteDroitsPourCreationEntite(9002L, 51L, "UTI", "P1");
        business.ajouteDroitsPourCreationEntite(9003L, 2L, "AL", "P1");
        RelUtilisateurDto lecteur = new RelUtilisateurDto();
        lecteur.setDataId(9003L);
        lecteur.setUtilisateurId(52L);
        lecteur.setLectureBln(true);
        business.ajouteRelUtilisateurDto(lecteur);

        batch.suppressionPhysique();

        for (Long dataId : Arrays.asList(9001L, 9002L, 9003L)) {
            System.out.println("Entite " + dataId + " : utilisateurs " + business.getUtilisateurIdListParDataId(dataId)
                               + ", etablissements " + business.getEtablissementIdListParDataId(dataId));
        }
        batch.springContext.close();
    }

    @Override
    protected void supprimeEntite(Long dataId) {
        try {
            droitsEtPermissionsBusiness.supprimeDroitSurEntite(dataId);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Entite " + dataId + " supprimee : son createur n'a pas de remplacant");
    }

    @Override
    protected void denormaliserAuteurContribution(Long personneIdLg) {
        System.out.println("Personne " + personneIdLg + " : contributions denormalisees");
    }

    @Override
    protected void denormaliserAuteurMajEntite(Long personneIdLg) {
        System.out.println("Personne " + personneIdLg + " : mises a jour denormalisees");
    }

    @Override
    protected void remplacerCreateurEntite(Long createurParDefautId, Long dataId) {
        ((EntiteBusiness) springContext.getBean("entiteBusiness")).traiterTransfertDroitsGestion(createurParDefautId, dataId);
        System.out.println("Entite " + dataId + " : nouveau createur " + createurParDefautId);
    }

    @Override
    protected String getPrefixeIndexation() {
        return "exemple_";
    }

    @Override
    protected NomAppliEnum getNomAppliEnum() {
        return NomAppliEnum.WEB_MSGACCUEIL;
    }
}
