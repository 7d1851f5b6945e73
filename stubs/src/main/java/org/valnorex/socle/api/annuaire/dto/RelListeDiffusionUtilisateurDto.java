// Stand-in for the address book's list membership.
package org.valnorex.socle.api.annuaire.dto;

/**
 * Membership of a user in a list of the address book.
 */
public class RelListeDiffusionUtilisateurDto {

    private Long utilisateurId;

    public Long getUtilisateurId() {
        return utilisateurId;
    }

    public void setUtilisateurId(Long utilisateurId) {
        this.utilisateurId = utilisateurId;
    }
}
