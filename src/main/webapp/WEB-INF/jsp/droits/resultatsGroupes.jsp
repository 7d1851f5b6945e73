<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<form id="formResultatsGroupe" onsubmit="return false">
<p><s:property value="resultatRechercheGroupeDto.nbResultat"/> groupe(s)</p>
<s:if test="resultatRechercheGroupeDto.nbResultat > resultatRechercheGroupeDto.resultatRechercheGUDtoList.size">
<button onclick="appeler('rechercherGroupesAjax', null, 'resultatsGroupe', {'criteresRechercheGroupeDto.tousBln': 'true'})">Afficher tous les résultats</button>
</s:if>
<table>
<s:iterator value="resultatRechercheGroupeDto.resultatRechercheGUDtoList" status="st">
<tr>
<td><s:checkbox name="resultatRechercheGroupeDto.resultatRechercheGUDtoList[%{#st.index}].selectionne"/>
<s:hidden name="resultatRechercheGroupeDto.resultatRechercheGUDtoList[%{#st.index}].identifiant"/>
<s:hidden name="resultatRechercheGroupeDto.resultatRechercheGUDtoList[%{#st.index}].libellePrincStr"/>
<s:hidden name="resultatRechercheGroupeDto.resultatRechercheGUDtoList[%{#st.index}].libelleSecondStr"/></td>
<td><s:property value="libellePrincStr"/></td>
<td><s:property value="libelleSecondStr"/></td>
</tr>
</s:iterator>
</table>
<button onclick="appeler('ajouterGroupesAjax', 'formResultatsGroupe', 'groupes')">Ajouter les groupes cochés</button>
</form>
<s:iterator value="utilisateursListeDiffusionDtoMap">
<p>Liste de diffusion <s:property value="key"/> : <s:iterator value="value" status="st"><s:property value="nomUsage"/> <s:property value="prenom"/><s:if test="!#st.last">, </s:if></s:iterator></p>
</s:iterator>
