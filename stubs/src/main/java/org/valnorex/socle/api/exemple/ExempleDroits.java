// Example of a calling module's part: uses the rights module as a library, run with main.
package org.valnorex.socle.api.exemple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valnorex.socle.api.exemple.business.EntiteBusiness;
import org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusiness;
import org.valnorex.socle.api.webdroits.dto.GestionDroitsDto;
import org.valnorex.socle.api.webdroits.dto.RelGroupeDto;
import org.valnorex.socle.api.webdroits.dto.RelUtilisateurDto;
import org.valnorex.socle.api.webdroits.utils.SpringFactory;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;

/**
 * Creates the rights of two entities, checks them for users of several types, changes them,
 * archives the year's groups and deletes rights, printing each result.
 */
public class ExempleDroits {

    private static final NomAppliEnum APPLI = NomAppliEnum.WEB_MSGACCUEIL;

    private static DroitsEtPermissionsBusiness business;

    public static void main(String[] args) throws Exception {
        business = (DroitsEtPermissionsBusiness) SpringFactory.getInstance().getClassPathXmlApplicationContext()
                .getBean("droitsEtPermissionsBusiness");
        for (Long dataId : Arrays.asList(1001L, 1002L)) {
            business.supprimeDroitSurEntite(dataId);
            business.deleteHistoRelGroupeByGroupAndDataId(dataId);
        }

        // Marie (10, teacher) creates 1001; Claire (2, local admin) creates the public 1002.
        business.ajouteDroitsPourCreationEntite(1001L, 10L, "UTI", "P1");
        business.ajouteDroitsPourCreationEntite(1002L, 2L, "AL", "P1", true);
        afficher("Creation", 1001L);
        afficher("Creation", 1002L);
        System.out.println("Entite 1002 publique : " + business.isEntitePublique(1002L));

        // Class 2NDE A reads, the maths teachers of 2NDE A write, the theatre club reads; Sophie (12) reads.
        List<RelGroupeDto> groupes = new ArrayList<RelGroupeDto>();
        groupes.add(groupe(100L, false));
        groupes.add(groupe(102L, true));
        groupes.add(groupe(200L, false));
        business.modifierDroitsEtPermissionsParDataId(1001L, business.getRelUtilisateurDtoParDataId(1001L), groupes, null, "exemple_");
        RelUtilisateurDto sophie = new RelUtilisateurDto();
        sophie.setDataId(1001L);
        sophie.setUtilisateurId(12L);
        sophie.setLectureBln(true);
        business.ajouteRelUtilisateurDto(sophie);
        afficher("Groupes et utilisateur ajoutes", 1001L);

        System.out.println("Creation permise a Marie (gestionnaire du service) : "
                           + business.isAutoriseCreation("UTI", 10L, APPLI.getNomStr(), "P1"));
        System.out.println("Creation permise a Jean (eleve) : " + business.isAutoriseCreation("UTI", 20L, APPLI.getNomStr(), "P1"));
        verifier("Marie, createur", "UTI", 10L, Arrays.asList(102L, 103L));
        verifier("Claire, administrateur local", "AL", 2L, new ArrayList<Long>());
        verifier("Luc, correspondant d'un autre etablissement", "CD", 3L, new ArrayList<Long>());
        verifier("Anne, personnel de direction", "UTI", 4L, Arrays.asList(105L));
        verifier("Jean, eleve de 2NDE A", "UTI", 20L, Arrays.asList(100L));
        verifier("Louis, enseignant de maths", "UTI", 11L, Arrays.asList(102L));
        verifier("Sophie, lectrice", "UTI", 12L, Arrays.asList(106L));
        verifier("Hugo, eleve d'un autre etablissement", "UTI", 30L, Arrays.asList(300L));

        // Louis (11) becomes the creator; Marie keeps read and write.
        List<RelUtilisateurDto> utilisateurs = business.getRelUtilisateurDtoParDataId(1001L);
        for (RelUtilisateurDto relUtilisateurDto : utilisateurs) {
            relUtilisateurDto.setIndCreateurBln(false);
        }
        RelUtilisateurDto louis = new RelUtilisateurDto();
        louis.setDataId(1001L);
        louis.setUtilisateurId(11L);
        louis.setLectureBln(true);
        louis.setEcritureBln(true);
        louis.setIndCreateurBln(true);
        utilisateurs.add(louis);
        business.modifierDroitsEtPermissionsParDataId(1001L, utilisateurs, business.getRelGroupeDtoParDataId(1001L), null, "exemple_");
        EntiteBusiness entiteBusiness = (EntiteBusiness) SpringFactory.getInstance().getClassPathXmlApplicationContext()
                .getBean("entiteBusiness");
        System.out.println("Transfert : createur de 1001 pour le module appelant = " + entiteBusiness.getCreateurId(1001L)
                           + ", gestion permise a Louis = " + business.isAutoriseGestion(APPLI, "UTI", 11L, 1001L)
                           + ", a Marie = " + business.isAutoriseGestion(APPLI, "UTI", 10L, 1001L));

        business.recalculerDroitsEtPermissionsEtablissementsParDataId(1001L, "exemple_", null);
        afficher("Etablissements recalcules", 1001L);

        business.historiserGroupesEntite(1001L, "exemple_", 2026);
        afficher("Groupes de l'annee archives", 1001L);
        for (RelGroupeDto relGroupeDto : business.getHistoRelGroupeDtoParDataId(1001L)) {
            System.out.println("  historique : groupe " + relGroupeDto.getGroupeId() + " " + relGroupeDto.getLibellePrincGroupeStr());
        }

        business.supprimeRelUtilisateurDtoParUtiEtData(sophie);
        afficher("Sophie retiree", 1001L);
        business.supprimeDroitSurEntite(1002L);
        afficher("Droits supprimes", 1002L);
        System.out.println("Entites du porteur P1 : " + business.getEntiteIdListParPorteur("P1"));
        SpringFactory.getInstance().getClassPathXmlApplicationContext().close();
    }

    private static RelGroupeDto groupe(Long groupeId, boolean ecritureBln) {
        RelGroupeDto relGroupeDto = new RelGroupeDto();
        relGroupeDto.setDataId(1001L);
        relGroupeDto.setGroupeId(groupeId);
        relGroupeDto.setLectureBln(true);
        relGroupeDto.setEcritureBln(ecritureBln);
        return relGroupeDto;
    }

    private static void verifier(String qui, String typeUtilisateurStr, Long utilisateurId, List<Long> groupeIdList) throws Exception {
        GestionDroitsDto gestionDroitsDto = business.getGestionDroitsDto(APPLI, typeUtilisateurStr, utilisateurId, groupeIdList, 1001L, false);
        System.out.println(qui + " sur 1001 : lecture " + business.isAutoriseLecture(APPLI, typeUtilisateurStr, utilisateurId, groupeIdList, 1001L)
                           + ", ecriture " + business.isAutoriseEcriture(APPLI, typeUtilisateurStr, utilisateurId, groupeIdList, 1001L)
                           + ", gestion " + business.isAutoriseGestion(APPLI, typeUtilisateurStr, utilisateurId, 1001L)
                           + ", droits modifiables " + gestionDroitsDto.isAutoriseModifDroits());
    }

    private static void afficher(String etape, Long dataId) throws Exception {
        StringBuilder ligne = new StringBuilder(etape + " - entite " + dataId + " :");
        for (RelUtilisateurDto relUtilisateurDto : business.getRelUtilisateurDtoParDataId(dataId)) {
            ligne.append(" [").append(relUtilisateurDto.getLibellePrincUtilisateurStr())
                 .append(relUtilisateurDto.getIndCreateurBln() ? " createur" : "")
                 .append(relUtilisateurDto.getEcritureBln() ? " ecriture" : " lecture").append("]");
        }
        for (RelGroupeDto relGroupeDto : business.getRelGroupeDtoParDataId(dataId)) {
            ligne.append(" [groupe ").append(relGroupeDto.getLibellePrincGroupeStr())
                 .append(relGroupeDto.getEcritureBln() ? " ecriture" : " lecture").append("]");
        }
        ligne.append(" etablissements ").append(business.getEtablissementIdListParDataId(dataId))
             .append(" porteurs ").append(business.getPorteurCodeListParDataId(dataId));
        System.out.println(ligne);
    }
}
