/*
 * Holds five separate permission flags as plain properties; nothing here derives one flag from
 * another, so each must be set on its own.
 */
package org.valnorex.socle.api.webdroits.dto;

import java.io.Serializable;

/**
 * What one user may do on one entity.
 */
public class GestionDroitsDto implements Serializable {

    /**
     * Fixed, so instances serialized under this class stay readable after a recompile that leaves
     * the fields unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive flags start false, so a freshly built instance grants nothing until whoever fills
     * it sets the flags it allows.
     */
    private boolean autoriseLecture;
    private boolean autoriseEcriture;
    private boolean autoriseSuppression;
    private boolean autoriseModifDroits;
    private boolean autoriseModifModeration;

    public boolean isAutoriseLecture() {
        return autoriseLecture;
    }

    public void setAutoriseLecture(boolean autoriseLecture) {
        this.autoriseLecture = autoriseLecture;
    }

    public boolean isAutoriseEcriture() {
        return autoriseEcriture;
    }

    public void setAutoriseEcriture(boolean autoriseEcriture) {
        this.autoriseEcriture = autoriseEcriture;
    }

    public boolean isAutoriseSuppression() {
        return autoriseSuppression;
    }

    public void setAutoriseSuppression(boolean autoriseSuppression) {
        this.autoriseSuppression = autoriseSuppression;
    }

    public boolean isAutoriseModifDroits() {
        return autoriseModifDroits;
    }

    public void setAutoriseModifDroits(boolean autoriseModifDroits) {
        this.autoriseModifDroits = autoriseModifDroits;
    }

    public boolean isAutoriseModifModeration() {
        return autoriseModifModeration;
    }

    public void setAutoriseModifModeration(boolean autoriseModifModeration) {
        this.autoriseModifModeration = autoriseModifModeration;
    }
}
