/*
 * Carries one entity–establishment row as four plain fields, with no logic beyond its getters and
 * setters.
 */
package org.valnorex.socle.api.webdroits.dao.pojo;

/**
 * Link between an entity and an establishment, with its correspondant and page publique flags.
 */
public class RelEtablissement {

    private Long dataId;
    private Long etablissementId;
    /**
     * Both flags are primitive booleans, so a row built without setting them reads false, never
     * null, unlike the Boolean rights of RelGroupe and RelUtilisateur.
     */
    private boolean correspondantBln;
    private boolean pagePubliqueBln;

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
}
