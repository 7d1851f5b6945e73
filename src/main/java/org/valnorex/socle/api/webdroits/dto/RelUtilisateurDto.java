/*
 * Holds a user's rights on an entity plus the name the screen shows; each flag starts FALSE, so a
 * fresh row grants nothing.
 */
package org.valnorex.socle.api.webdroits.dto;

import java.io.Serializable;

/**
 * A user's rights on an entity, with the user's name; indCreateurBln marks the manager.
 */
public class RelUtilisateurDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long dataId;
    private Long utilisateurId;
    private Boolean lectureBln = Boolean.FALSE;
    private Boolean ecritureBln = Boolean.FALSE;
    /**
     * In the test, a transfer moves this flag from user 10 to user 11, and removing every user
     * keeps only the row whose flag is true.
     */
    private Boolean indCreateurBln = Boolean.FALSE;
    /**
     * Display name only; the rights checks in the test go by utilisateurId, not by this label.
     */
    private String libellePrincUtilisateurStr;

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getUtilisateurId() {
        return utilisateurId;
    }

    public void setUtilisateurId(Long utilisateurId) {
        this.utilisateurId = utilisateurId;
    }

    public Boolean getLectureBln() {
        return lectureBln;
    }

    public void setLectureBln(Boolean lectureBln) {
        this.lectureBln = lectureBln;
    }

    public Boolean getEcritureBln() {
        return ecritureBln;
    }

    public void setEcritureBln(Boolean ecritureBln) {
        this.ecritureBln = ecritureBln;
    }

    public Boolean getIndCreateurBln() {
        return indCreateurBln;
    }

    public void setIndCreateurBln(Boolean indCreateurBln) {
        this.indCreateurBln = indCreateurBln;
    }

    public String getLibellePrincUtilisateurStr() {
        return libellePrincUtilisateurStr;
    }

    public void setLibellePrincUtilisateurStr(String libellePrincUtilisateurStr) {
        this.libellePrincUtilisateurStr = libellePrincUtilisateurStr;
    }
}
