// Stand-in for the portal core's functional business exception.
package org.valnorex.socle.core.business.exception;

/**
 * A business rule refused the request; errorCode tells which.
 */
public class ServiceFonctionnelleException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public ServiceFonctionnelleException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
