<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<form id="formResultatsUtilisateur" onsubmit="return false">
<s:hidden name="transfertDroitGestionBln"/>
<p><s:property value="resultatRecherchePersonneDto.nbResultat"/> utilisateur(s)</p>
<s:if test="resultatRecherchePersonneDto.nbResultat > resultatRecherchePersonneDto.resultatRechercheGUDtoList.size">
<button onclick="appeler('rechercherUtilisateursAjax', null, 'resultatsUtilisateur', {'criteresRechercheUtilisateurDto.tousBln': 'true', transfertDroitGestionBln: '<s:property value="transfertDroitGestionBln"/>'})">Afficher tous les résultats</button>
</s:if>
<table>
<s:iterator value="resultatRecherchePersonneDto.resultatRechercheGUDtoList" status="st">
<tr>
<td><s:checkbox name="resultatRecherchePersonneDto.resultatRechercheGUDtoList[%{#st.index}].selectionne"/>
<s:hidden name="resultatRecherchePersonneDto.resultatRechercheGUDtoList[%{#st.index}].identifiant"/>
<s:hidden name="resultatRecherchePersonneDto.resultatRechercheGUDtoList[%{#st.index}].libellePrincStr"/></td>
<td><s:property value="libellePrincStr"/></td>
<td><s:property value="libelleSecondStr" escapeHtml="false"/></td>
</tr>
</s:iterator>
</table>
<button onclick="appeler('ajouterUtilisateursAjax', 'formResultatsUtilisateur', 'utilisateurs')">Ajouter les utilisateurs cochés</button>
</form>
