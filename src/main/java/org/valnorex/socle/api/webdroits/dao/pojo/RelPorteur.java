package org.valnorex.socle.api.webdroits.dao.pojo;

/**
 * Link between an entity and the porteur (portal owner) it was created under.
 */
public class RelPorteur {

    private String codePorteur;
    private Long dataId;

    public String getCodePorteur() {
        return codePorteur;
    }

    public void setCodePorteur(String codePorteur) {
        this.codePorteur = codePorteur;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }
}
