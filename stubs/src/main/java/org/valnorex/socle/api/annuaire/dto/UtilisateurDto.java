// Stand-in for the directory's user.
package org.valnorex.socle.api.annuaire.dto;

import java.util.List;

import org.valnorex.socle.api.annuaire.util.ProfilEnum;

/**
 * A user found by a directory search, with the profiles and groups.
 */
public class UtilisateurDto {

    private Long utilisateurId;
    private String nomUsage;
    private String prenom;
    private List<RelGroupeAnnuaireUtilisateurDto> relGroupeAnnuaireUtilisateurDtoList;
    private List<RelPersonneProfilDto> relPersonneProfilDtoList;

    public Long getUtilisateurId() {
        return utilisateurId;
    }

    public void setUtilisateurId(Long utilisateurId) {
        this.utilisateurId = utilisateurId;
    }

    public String getNomUsage() {
        return nomUsage;
    }

    public void setNomUsage(String nomUsage) {
        this.nomUsage = nomUsage;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public List<RelGroupeAnnuaireUtilisateurDto> getRelGroupeAnnuaireUtilisateurDtoList() {
        return relGroupeAnnuaireUtilisateurDtoList;
    }

    public void setRelGroupeAnnuaireUtilisateurDtoList(List<RelGroupeAnnuaireUtilisateurDto> relGroupeAnnuaireUtilisateurDtoList) {
        this.relGroupeAnnuaireUtilisateurDtoList = relGroupeAnnuaireUtilisateurDtoList;
    }

    public List<RelPersonneProfilDto> getRelPersonneProfilDtoList() {
        return relPersonneProfilDtoList;
    }

    public void setRelPersonneProfilDtoList(List<RelPersonneProfilDto> relPersonneProfilDtoList) {
        this.relPersonneProfilDtoList = relPersonneProfilDtoList;
    }

    public boolean isProfilPourAuMoinsUnEtab(ProfilEnum profilEnum) {
        for (RelPersonneProfilDto relPersonneProfilDto : relPersonneProfilDtoList) {
            if (profilEnum == relPersonneProfilDto.getProfilEnum()) {
                return true;
            }
        }
        return false;
    }
}
