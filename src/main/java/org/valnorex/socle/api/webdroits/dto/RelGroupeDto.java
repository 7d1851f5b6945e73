/*
 * Holds a group's rights on an entity together with the labels the screen shows; it differs from
 * RelGroupe only by those labels and its FALSE defaults.
 */
package org.valnorex.socle.api.webdroits.dto;

import java.io.Serializable;

/**
 * A group's rights on an entity, with the group's labels.
 */
public class RelGroupeDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long dataId;
    private Long groupeId;
    /**
     * Starts FALSE, unlike RelGroupe's null, so a group just added from a search has neither
     * right; the test checks that ecritureBln is false right after an add.
     */
    private Boolean lectureBln = Boolean.FALSE;
    private Boolean ecritureBln = Boolean.FALSE;
    /**
     * In the test, the principal label is the group's short name, such as "2NDE A MATHS", and the
     * secondary label is its description.
     */
    private String libellePrincGroupeStr;
    private String libelleSecGroupeStr;

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getGroupeId() {
        return groupeId;
    }

    public void setGroupeId(Long groupeId) {
        this.groupeId = groupeId;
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

    public String getLibellePrincGroupeStr() {
        return libellePrincGroupeStr;
    }

    public void setLibellePrincGroupeStr(String libellePrincGroupeStr) {
        this.libellePrincGroupeStr = libellePrincGroupeStr;
    }

    public String getLibelleSecGroupeStr() {
        return libelleSecGroupeStr;
    }

    public void setLibelleSecGroupeStr(String libelleSecGroupeStr) {
        this.libelleSecGroupeStr = libelleSecGroupeStr;
    }
}
