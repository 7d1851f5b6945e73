// Stand-in for the portal core's base class of Struts actions.
package org.valnorex.socle.core.web.actions;

import com.opensymphony.xwork2.ActionSupport;

/**
 * Base class of the portal's actions.
 */
public class Action extends ActionSupport {

    private static final long serialVersionUID = 1L;
}
