/*
 * Holds one user-rights row as plain fields with getters and setters, and no logic.
 */
package org.valnorex.socle.api.webdroits.dao.pojo;

/**
 * Row of a user's rights on an entity; indCreateurBln marks the user who manages it.
 */
public class RelUtilisateur {

    private Long dataId;
    private Long utilisateurId;
    /**
     * Unset rights are null, not false, because these Boolean fields get no initial value;
     * RelUtilisateurDto starts each one at FALSE instead.
     */
    private Boolean lectureBln;
    private Boolean ecritureBln;
    /**
     * Also null until set, so Boolean.TRUE.equals on an unset row reads it as not the manager,
     * while unboxing it throws NullPointerException.
     */
    private Boolean indCreateurBln;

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
}
