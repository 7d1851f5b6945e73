// Stand-in for the directory's establishment.
package org.valnorex.socle.api.annuaire.dto;

/**
 * An establishment of the directory.
 */
public class EtablissementDto {

    private Long etablissementId;
    private String nomCourant;

    public Long getEtablissementId() {
        return etablissementId;
    }

    public void setEtablissementId(Long etablissementId) {
        this.etablissementId = etablissementId;
    }

    public String getNomCourant() {
        return nomCourant;
    }

    public void setNomCourant(String nomCourant) {
        this.nomCourant = nomCourant;
    }
}
