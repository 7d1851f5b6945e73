// Stand-in for the directory's group membership.
package org.valnorex.socle.api.annuaire.dto;

/**
 * Membership of a user in a schooling group.
 */
public class RelGroupeAnnuaireUtilisateurDto {

    private GroupeScolariteDto groupeAnnuaireDto;

    public GroupeScolariteDto getGroupeAnnuaireDto() {
        return groupeAnnuaireDto;
    }

    public void setGroupeAnnuaireDto(GroupeScolariteDto groupeAnnuaireDto) {
        this.groupeAnnuaireDto = groupeAnnuaireDto;
    }
}
