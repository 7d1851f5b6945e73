/*
 * Adds two things to the stored establishment-row fields: the establishment's name and a per-user
 * eligibility flag. It also offers a lookup that finds the matching establishment in a list, so a
 * caller can update that element in place.
 */
package org.valnorex.socle.api.webdroits.dto;

import java.io.Serializable;
import java.util.List;

/**
 * An establishment linked to an entity; eligiblePagePubliqueBln tells whether the current user may publish to it.
 */
public class RelEtablissementDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long dataId;
    private Long etablissementId;
    private boolean correspondantBln;
    private boolean pagePubliqueBln;
    /**
     * Depends on the current user, not on the stored row; in the test, the single establishment
     * row of entity 101 is eligible for the login that opens it.
     */
    private boolean eligiblePagePubliqueBln;
    private String nomEtablissementStr;

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getEtablissementId() {
        return etablissementId;
    }

    public void setEtablissementId(Long etablissementId) {
        this.etablissementId = etablissementId;
    }

    public boolean isCorrespondantBln() {
        return correspondantBln;
    }

    public void setCorrespondantBln(boolean correspondantBln) {
        this.correspondantBln = correspondantBln;
    }

    public boolean isPagePubliqueBln() {
        return pagePubliqueBln;
    }

    public void setPagePubliqueBln(boolean pagePubliqueBln) {
        this.pagePubliqueBln = pagePubliqueBln;
    }

    public boolean isEligiblePagePubliqueBln() {
        return eligiblePagePubliqueBln;
    }

    public void setEligiblePagePubliqueBln(boolean eligiblePagePubliqueBln) {
        this.eligiblePagePubliqueBln = eligiblePagePubliqueBln;
    }

    public String getNomEtablissementStr() {
        return nomEtablissementStr;
    }

    public void setNomEtablissementStr(String nomEtablissementStr) {
        this.nomEtablissementStr = nomEtablissementStr;
    }

    /**
     * The element of the list that has the same establishment, or null; the caller then changes
     * that element.
     */
    public RelEtablissementDto getReferenceRelEtabPresentDansList(List<RelEtablissementDto> relEtablissementDtoList) {
        // A linear scan that returns the first match, so when establishments repeat, later
        // duplicates are never returned; a null list throws NullPointerException.
        for (RelEtablissementDto relEtablissementDto : relEtablissementDtoList) {
            // equals is called on each element's id, so every element needs a non-null
            // establishment id; Long.equals compares values, so two separate Long objects holding
            // 1 match.
            if (relEtablissementDto.getEtablissementId().equals(etablissementId)) {
                return relEtablissementDto;
            }
        }
        return null;
    }
}
