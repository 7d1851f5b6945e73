// Stand-in for the directory's user summary.
package org.valnorex.socle.api.annuaire.dto;

/**
 * A person shown in a list of the address book.
 */
public class UtilisateurPersonneDto {

    private Long utilisateurId;
    private String nomUsage;
    private String prenom;

    public Long getUtilisateurId() {
        return utilisateurId;
    }

    public void setUtilisateurId(Long utilisateurId) {
        this.utilisateurId = utilisateurId;
    }

    public String getNomUsage() {
        return nomUsage;
    }

    public void setNomUsage(String nomUsage) {
        this.nomUsage = nomUsage;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }
}
