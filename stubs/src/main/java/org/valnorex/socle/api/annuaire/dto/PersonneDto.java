// Stand-in for the directory's person.
package org.valnorex.socle.api.annuaire.dto;

/**
 * A person of the directory.
 */
public class PersonneDto {

    private Long personneId;
    private String nomUsage;
    private String prenom;
    private String nomPrenomFormates;

    public Long getPersonneId() {
        return personneId;
    }

    public void setPersonneId(Long personneId) {
        this.personneId = personneId;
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

    public String getNomPrenomFormates() {
        return nomPrenomFormates;
    }

    public void setNomPrenomFormates(String nomPrenomFormates) {
        this.nomPrenomFormates = nomPrenomFormates;
    }
}
