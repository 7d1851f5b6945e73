// Stand-in for the portal core's refusal of access.
package org.valnorex.socle.core.utils.exception;

/**
 * The signed-in user may not run what was asked.
 */
public class AccesNonAutoriseException extends Exception {

    private static final long serialVersionUID = 1L;

    public AccesNonAutoriseException(String message) {
        super(message);
    }
}
