// Stand-in for the portal core's list of applications (modules) of the portal.
package org.valnorex.socle.core.utils.constantes;

/**
 * An application of the portal: its name, and the name of the service that gives access to it.
 */
public enum NomAppliEnum {

    WEB_CARNET_ADRESSES("webcarnetadresses", "CARNET_ADRESSES"),
    WEB_MSGACCUEIL("webmsgaccueil", "MSG_ACCUEIL");

    private final String nomStr;
    private final String serviceStr;

    NomAppliEnum(String nomStr, String serviceStr) {
        this.nomStr = nomStr;
        this.serviceStr = serviceStr;
    }

    public String getNomStr() {
        return nomStr;
    }

    public String getServiceStr() {
        return serviceStr;
    }
}
