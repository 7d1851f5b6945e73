/*
 * Bundles a search's total count with the rows kept for display, both as plain properties.
 */
package org.valnorex.socle.api.webdroits.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a group or user search: the count found and the rows shown.
 */
public class ResultatRechercheDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set on its own and not derived from the list here, so it can differ from the list's size;
     * after the address-book load in the test it reads 4.
     */
    private int nbResultat;
    private List<ResultatRechercheGUDto> resultatRechercheGUDtoList;

    public int getNbResultat() {
        return nbResultat;
    }

    public void setNbResultat(int nbResultat) {
        this.nbResultat = nbResultat;
    }

    public List<ResultatRechercheGUDto> getResultatRechercheGUDtoList() {
        return resultatRechercheGUDtoList;
    }

    public void setResultatRechercheGUDtoList(List<ResultatRechercheGUDto> resultatRechercheGUDtoList) {
        this.resultatRechercheGUDtoList = resultatRechercheGUDtoList;
    }
}
