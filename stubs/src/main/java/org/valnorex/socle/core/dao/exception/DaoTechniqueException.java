// Stand-in for the portal core's technical DAO exception.
package org.valnorex.socle.core.dao.exception;

/**
 * A technical failure in a DAO.
 */
public class DaoTechniqueException extends Exception {

    private static final long serialVersionUID = 1L;

    public DaoTechniqueException(String message, Throwable cause) {
        super(message, cause);
    }
}
