// Stand-in for the portal core's base class of business services.
package org.valnorex.socle.core.business;

/**
 * Base class of the business services.
 */
public class Business {
}
