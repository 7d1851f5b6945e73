package org.valnorex.socle.api.webdroits.actions.reference;

/**
 * Classe de base des actions du module.
 * <P> </P>
 */
public class Action extends org.valnorex.socle.core.web.actions.Action
{

    /**
     * Fixed value so serialized instances stay compatible while the class is unchanged.
     */
    private static final long serialVersionUID = -8907511151625639291L;
}
