/*
 * Describes one search hit, group or user alike, as an id, two labels, a profile set and a
 * selection flag that the screen posts back.
 */
package org.valnorex.socle.api.webdroits.dto;

import java.io.Serializable;
import java.util.Set;
import org.valnorex.socle.api.annuaire.util.ProfilEnum;

/**
 * One group or user found by a search; selectionne is ticked on the screen to add it.
 */
public class ResultatRechercheGUDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A group id or a user id, depending on which search produced the row.
     */
    private Long identifiant;
    private String libellePrincStr;
    private String libelleSecondStr;
    /**
     * Starts FALSE, so a posted row without a selectionne value is not added: in the test, rows
     * 100 and 200 are posted selected and 101 is not, and only 100 and 200 end up in the rights.
     */
    private Boolean selectionne = Boolean.FALSE;
    private Set<ProfilEnum> profilSet;

    public Long getIdentifiant() {
        return identifiant;
    }

    public void setIdentifiant(Long identifiant) {
        this.identifiant = identifiant;
    }

    public String getLibellePrincStr() {
        return libellePrincStr;
    }

    public void setLibellePrincStr(String libellePrincStr) {
        this.libellePrincStr = libellePrincStr;
    }

    public String getLibelleSecondStr() {
        return libelleSecondStr;
    }

    public void setLibelleSecondStr(String libelleSecondStr) {
        this.libelleSecondStr = libelleSecondStr;
    }

    public Boolean getSelectionne() {
        return selectionne;
    }

    public void setSelectionne(Boolean selectionne) {
        this.selectionne = selectionne;
    }

    public Set<ProfilEnum> getProfilSet() {
        return profilSet;
    }

    public void setProfilSet(Set<ProfilEnum> profilSet) {
        this.profilSet = profilSet;
    }
}
