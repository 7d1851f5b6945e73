// Stand-in for the directory's schooling group.
package org.valnorex.socle.api.annuaire.dto;

/**
 * A schooling group as the directory describes a member's membership.
 */
public class GroupeScolariteDto {

    private String classe;
    private String description;
    private String discipline;
    private Long disciplineId;
    private String fonction;

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public Long getDisciplineId() {
        return disciplineId;
    }

    public void setDisciplineId(Long disciplineId) {
        this.disciplineId = disciplineId;
    }

    public String getFonction() {
        return fonction;
    }

    public void setFonction(String fonction) {
        this.fonction = fonction;
    }
}
