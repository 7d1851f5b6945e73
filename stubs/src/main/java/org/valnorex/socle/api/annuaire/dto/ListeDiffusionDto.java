// Stand-in for the address book's list.
package org.valnorex.socle.api.annuaire.dto;

import java.util.List;

/**
 * A list of the address book, with its members.
 */
public class ListeDiffusionDto {

    private Long listeId;
    private String libelleStr;
    private List<RelListeDiffusionUtilisateurDto> relListeDiffusionUtilisateurDtoList;

    public Long getListeId() {
        return listeId;
    }

    public void setListeId(Long listeId) {
        this.listeId = listeId;
    }

    public String getLibelleStr() {
        return libelleStr;
    }

    public void setLibelleStr(String libelleStr) {
        this.libelleStr = libelleStr;
    }

    public List<RelListeDiffusionUtilisateurDto> getRelListeDiffusionUtilisateurDtoList() {
        return relListeDiffusionUtilisateurDtoList;
    }

    public void setRelListeDiffusionUtilisateurDtoList(List<RelListeDiffusionUtilisateurDto> relListeDiffusionUtilisateurDtoList) {
        this.relListeDiffusionUtilisateurDtoList = relListeDiffusionUtilisateurDtoList;
    }
}
