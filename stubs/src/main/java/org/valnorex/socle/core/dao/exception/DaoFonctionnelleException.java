// Stand-in for the portal core's functional DAO exception.
package org.valnorex.socle.core.dao.exception;

/**
 * A data rule refused the request; errorCode tells which.
 */
public class DaoFonctionnelleException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public DaoFonctionnelleException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
