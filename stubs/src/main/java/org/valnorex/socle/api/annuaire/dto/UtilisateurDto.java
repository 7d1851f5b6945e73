// Stand-in for the directory's user.
package org.valnorex.socle.api.annuaire.dto;

import java.util.List;

import org.valnorex.socle.api.annuaire.util.ProfilEnum;

/**
 * A user found by a directory search: the person summary, with the profiles and groups.
 */
public class UtilisateurDto extends UtilisateurPersonneDto {

    private List<RelGroupeAnnuaireUtilisateurDto> relGroupeAnnuaireUtilisateurDtoList;
    private List<RelPersonneProfilDto> relPersonneProfilDtoList;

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
