/*
 * Holds one group-rights row as plain fields with getters and setters, and no logic.
 */
package org.valnorex.socle.api.webdroits.dao.pojo;

/**
 * Row of a group's rights on an entity (also a row of the group history).
 */
public class RelGroupe {

    private Long dataId;
    private Long groupeId;
    /**
     * Boxed and given no initial value, so both rights start as null rather than false, and
     * unboxing an unset one throws NullPointerException; RelGroupeDto starts them at FALSE
     * instead.
     */
    private Boolean lectureBln;
    private Boolean ecritureBln;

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
}
