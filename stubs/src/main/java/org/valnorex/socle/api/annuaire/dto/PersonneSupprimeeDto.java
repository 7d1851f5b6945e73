// Stand-in for the directory's deleted person.
package org.valnorex.socle.api.annuaire.dto;

/**
 * A person deleted from the directory, with the establishment they belonged to.
 */
public class PersonneSupprimeeDto {

    private EtablissementDto etablissementRattachDto;

    public EtablissementDto getEtablissementRattachDto() {
        return etablissementRattachDto;
    }

    public void setEtablissementRattachDto(EtablissementDto etablissementRattachDto) {
        this.etablissementRattachDto = etablissementRattachDto;
    }
}
