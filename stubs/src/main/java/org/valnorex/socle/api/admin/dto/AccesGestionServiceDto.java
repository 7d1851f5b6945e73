// Stand-in for the admin console's service settings of an establishment.
package org.valnorex.socle.api.admin.dto;

/**
 * Which profiles of one establishment may use one service.
 */
public class AccesGestionServiceDto {

    private boolean eleveGestionBln;
    private boolean enseignantGestionBln;
    private boolean autreGestionBln;
    private boolean parentGestionBln;
    private boolean personnelGestionBln;

    public boolean isEleveGestionBln() {
        return eleveGestionBln;
    }

    public void setEleveGestionBln(boolean eleveGestionBln) {
        this.eleveGestionBln = eleveGestionBln;
    }

    public boolean isEnseignantGestionBln() {
        return enseignantGestionBln;
    }

    public void setEnseignantGestionBln(boolean enseignantGestionBln) {
        this.enseignantGestionBln = enseignantGestionBln;
    }

    public boolean isAutreGestionBln() {
        return autreGestionBln;
    }

    public void setAutreGestionBln(boolean autreGestionBln) {
        this.autreGestionBln = autreGestionBln;
    }

    public boolean isParentGestionBln() {
        return parentGestionBln;
    }

    public void setParentGestionBln(boolean parentGestionBln) {
        this.parentGestionBln = parentGestionBln;
    }

    public boolean isPersonnelGestionBln() {
        return personnelGestionBln;
    }

    public void setPersonnelGestionBln(boolean personnelGestionBln) {
        this.personnelGestionBln = personnelGestionBln;
    }
}
