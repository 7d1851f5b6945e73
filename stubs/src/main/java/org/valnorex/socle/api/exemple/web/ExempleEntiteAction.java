// Example of a calling module's part: the page that opens the rights screen of one of its entities.
package org.valnorex.socle.api.exemple.web;

import java.util.Arrays;

import com.opensymphony.xwork2.ActionSupport;

import org.valnorex.socle.api.portail.business.impl.PortailBusinessImpl;
import org.valnorex.socle.api.webdroits.business.DroitsEtPermissionsBusiness;
import org.valnorex.socle.api.webdroits.dto.OngletsDroitsDto;
import org.valnorex.socle.core.dto.UtilisateurDto;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;
import org.valnorex.socle.core.web.actions.UtilisateurUtils;
import org.valnorex.socle.core.web.actions.conversation.ConversationManager;

/**
 * Signs in the directory user of the login parameter, creates the rights of the welcome message
 * entiteId (the user becomes its creator) when it has none, fills the droits conversation and
 * goes to the rights screen.
 */
public class ExempleEntiteAction extends ActionSupport {

    private static final long serialVersionUID = 1L;

    private PortailBusinessImpl portailBusiness;
    private DroitsEtPermissionsBusiness droitsEtPermissionsBusiness;
    private String login;
    private Long entiteId = 1L;

    @Override
    public String execute() throws Exception {
        UtilisateurDto utilisateurDto = portailBusiness.getUtilisateurDtoParLogin(login);
        if (utilisateurDto == null) {
            addActionError("Login inconnu : " + login);
            return ERROR;
        }
        UtilisateurUtils.connecter(utilisateurDto);
        if (droitsEtPermissionsBusiness.getUtilisateurIdListParDataId(entiteId).isEmpty()) {
            droitsEtPermissionsBusiness.ajouteDroitsPourCreationEntite(entiteId, utilisateurDto.getId(), utilisateurDto.getTypeStr(),
                                                                       utilisateurDto.getCodePorteurStr());
        }
        String url = "/exemple/entite.action?login=" + login + "&entiteId=" + entiteId;
        OngletsDroitsDto onglet = new OngletsDroitsDto();
        onglet.setLibelleStr("Droits");
        onglet.setUrlStr(url);
        ConversationManager.put("droits", "DROITS_ID_ENTITE", entiteId);
        ConversationManager.put("droits", "DROITS_NOM_APPLI_ENUM", NomAppliEnum.WEB_MSGACCUEIL);
        ConversationManager.put("droits", "PREFIXE_INDEXATION_ENTITE", "msgaccueil_");
        ConversationManager.put("droits", "DROITS_NOM_ENTITE", "Message d'accueil " + entiteId);
        ConversationManager.put("droits", "DROITS_ACCEDER_CONTENU_URL", url);
        ConversationManager.put("droits", "DROITS_ACCEDER_CONTENU_IMG", "");
        ConversationManager.put("droits", "DROITS_LIST_ONGLETS", Arrays.asList(onglet));
        return SUCCESS;
    }

    public void setPortailBusiness(PortailBusinessImpl portailBusiness) {
        this.portailBusiness = portailBusiness;
    }

    public void setDroitsEtPermissionsBusiness(DroitsEtPermissionsBusiness droitsEtPermissionsBusiness) {
        this.droitsEtPermissionsBusiness = droitsEtPermissionsBusiness;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setEntiteId(Long entiteId) {
        this.entiteId = entiteId;
    }
}
