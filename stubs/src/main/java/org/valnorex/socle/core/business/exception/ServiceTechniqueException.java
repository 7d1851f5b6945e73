// Stand-in for the portal core's technical business exception.
package org.valnorex.socle.core.business.exception;

/**
 * A technical failure in a business service.
 */
public class ServiceTechniqueException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceTechniqueException(String message) {
        super(message);
    }

    public ServiceTechniqueException(String message, Throwable cause) {
        super(message, cause);
    }
}
