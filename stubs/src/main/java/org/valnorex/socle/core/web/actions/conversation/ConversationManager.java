// Stand-in for the portal core's conversations: each named conversation is a map in the HTTP session.
package org.valnorex.socle.core.web.actions.conversation;

import java.util.HashMap;
import java.util.Map;

import com.opensymphony.xwork2.ActionContext;

/**
 * Values kept between the requests of one screen flow, by conversation name and key.
 */
public final class ConversationManager {

    private static final String PREFIXE = "conversation.";

    private ConversationManager() {
    }

    public static Object get(String conversation, String cle) {
        Map<String, Object> valeurs = valeurs(conversation, false);
        return valeurs == null ? null : valeurs.get(cle);
    }

    public static void put(String conversation, String cle, Object valeur) {
        valeurs(conversation, true).put(cle, valeur);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> valeurs(String conversation, boolean creer) {
        Map<String, Object> session = ActionContext.getContext().getSession();
        Map<String, Object> valeurs = (Map<String, Object>) session.get(PREFIXE + conversation);
        if (valeurs == null && creer) {
            valeurs = new HashMap<String, Object>();
            session.put(PREFIXE + conversation, valeurs);
        }
        return valeurs;
    }
}
