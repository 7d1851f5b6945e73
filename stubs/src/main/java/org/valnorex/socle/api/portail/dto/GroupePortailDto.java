// Stand-in for the portal's group.
package org.valnorex.socle.api.portail.dto;

/**
 * A group of the portal: GROUPE_SCOLARITE, LISTE_DIFFUSION or an ENT group.
 */
public class GroupePortailDto {

    private Long groupeId;
    private String typeGroupe;
    private String titre;
    private String description;

    public Long getGroupeId() {
        return groupeId;
    }

    public void setGroupeId(Long groupeId) {
        this.groupeId = groupeId;
    }

    public String getTypeGroupe() {
        return typeGroupe;
    }

    public void setTypeGroupe(String typeGroupe) {
        this.typeGroupe = typeGroupe;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
