/*
 * Pairs a tab label with its URL and has no logic; in the test, the rights screen's first tab
 * carries the label "Droits".
 */
package org.valnorex.socle.api.webdroits.dto;

import java.io.Serializable;

/**
 * A tab that the calling module shows above the rights screen.
 */
public class OngletsDroitsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String libelleStr;
    private String urlStr;

    public String getLibelleStr() {
        return libelleStr;
    }

    public void setLibelleStr(String libelleStr) {
        this.libelleStr = libelleStr;
    }

    public String getUrlStr() {
        return urlStr;
    }

    public void setUrlStr(String urlStr) {
        this.urlStr = urlStr;
    }
}
