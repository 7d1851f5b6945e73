/*
 * Declares no members of its own, so all behaviour comes from the core Business class.
 */
package org.valnorex.socle.api.webdroits.business.reference;

public class Business extends org.valnorex.socle.core.business.Business {
}
