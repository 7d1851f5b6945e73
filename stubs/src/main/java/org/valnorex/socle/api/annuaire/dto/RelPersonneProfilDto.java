// Stand-in for the directory's person profile.
package org.valnorex.socle.api.annuaire.dto;

import org.valnorex.socle.api.annuaire.util.ProfilEnum;

/**
 * A profile that a person holds in an establishment.
 */
public class RelPersonneProfilDto {

    private ProfilEnum profilEnum;
    private EtablissementDto etablissementDto;

    public ProfilEnum getProfilEnum() {
        return profilEnum;
    }

    public void setProfilEnum(ProfilEnum profilEnum) {
        this.profilEnum = profilEnum;
    }

    public EtablissementDto getEtablissementDto() {
        return etablissementDto;
    }

    public void setEtablissementDto(EtablissementDto etablissementDto) {
        this.etablissementDto = etablissementDto;
    }
}
