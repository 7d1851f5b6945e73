// Stand-in for the directory's function.
package org.valnorex.socle.api.annuaire.dto;

/**
 * A staff function of an establishment.
 */
public class FonctionDto {

    private String libelleCourt;
    private String libelleLong;

    public String getLibelleCourt() {
        return libelleCourt;
    }

    public void setLibelleCourt(String libelleCourt) {
        this.libelleCourt = libelleCourt;
    }

    public String getLibelleLong() {
        return libelleLong;
    }

    public void setLibelleLong(String libelleLong) {
        this.libelleLong = libelleLong;
    }
}
