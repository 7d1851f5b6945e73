// Stand-in for the directory's level.
package org.valnorex.socle.api.annuaire.dto;

/**
 * A level (filiere) taught in an establishment.
 */
public class FiliereDto {

    private String libelle;

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }
}
