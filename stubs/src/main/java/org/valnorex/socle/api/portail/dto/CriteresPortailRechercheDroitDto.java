// Stand-in for the portal's search criteria.
package org.valnorex.socle.api.portail.dto;

import java.util.List;
import org.valnorex.socle.api.annuaire.util.ProfilEnum;

/**
 * Criteria of the portal's group and user searches; nbResultatLimite 0 means no limit.
 */
public class CriteresPortailRechercheDroitDto {

    private Long utilisateurId;
    private String rolePersonneDemandeur;
    private String codePorteurProjetStr;
    private Boolean etablissementSelectionne;
    private String typeRechercheStr;
    private String motClef;
    private String typeDeGroupeRecherche;
    private List<ProfilEnum> profilEnumCibleList;
    private List<String> filiereList;
    private List<String> fonctionList;
    private Long dossierId;
    private List<Long> etablissementIdList;
    private long nbResultatLimite;

    public Long getUtilisateurId() {
        return utilisateurId;
    }

    public void setUtilisateurId(Long utilisateurId) {
        this.utilisateurId = utilisateurId;
    }

    public String getRolePersonneDemandeur() {
        return rolePersonneDemandeur;
    }

    public void setRolePersonneDemandeur(String rolePersonneDemandeur) {
        this.rolePersonneDemandeur = rolePersonneDemandeur;
    }

    public String getCodePorteurProjetStr() {
        return codePorteurProjetStr;
    }

    public void setCodePorteurProjetStr(String codePorteurProjetStr) {
        this.codePorteurProjetStr = codePorteurProjetStr;
    }

    public Boolean getEtablissementSelectionne() {
        return etablissementSelectionne;
    }

    public void setEtablissementSelectionne(Boolean etablissementSelectionne) {
        this.etablissementSelectionne = etablissementSelectionne;
    }

    public String getTypeRechercheStr() {
        return typeRechercheStr;
    }

    public void setTypeRechercheStr(String typeRechercheStr) {
        this.typeRechercheStr = typeRechercheStr;
    }

    public String getMotClef() {
        return motClef;
    }

    public void setMotClef(String motClef) {
        this.motClef = motClef;
    }

    public String getTypeDeGroupeRecherche() {
        return typeDeGroupeRecherche;
    }

    public void setTypeDeGroupeRecherche(String typeDeGroupeRecherche) {
        this.typeDeGroupeRecherche = typeDeGroupeRecherche;
    }

    public List<ProfilEnum> getProfilEnumCibleList() {
        return profilEnumCibleList;
    }

    public void setProfilEnumCibleList(List<ProfilEnum> profilEnumCibleList) {
        this.profilEnumCibleList = profilEnumCibleList;
    }

    public List<String> getFiliereList() {
        return filiereList;
    }

    public void setFiliereList(List<String> filiereList) {
        this.filiereList = filiereList;
    }

    public List<String> getFonctionList() {
        return fonctionList;
    }

    public void setFonctionList(List<String> fonctionList) {
        this.fonctionList = fonctionList;
    }

    public Long getDossierId() {
        return dossierId;
    }

    public void setDossierId(Long dossierId) {
        this.dossierId = dossierId;
    }

    public List<Long> getEtablissementIdList() {
        return etablissementIdList;
    }

    public void setEtablissementIdList(List<Long> etablissementIdList) {
        this.etablissementIdList = etablissementIdList;
    }

    public long getNbResultatLimite() {
        return nbResultatLimite;
    }

    public void setNbResultatLimite(long nbResultatLimite) {
        this.nbResultatLimite = nbResultatLimite;
    }
}
