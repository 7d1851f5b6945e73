<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<table>
<s:iterator value="relUtilisateurDtoLst" status="st">
<tr>
<td><s:property value="libellePrincUtilisateurStr"/></td>
<td><s:hidden name="relUtilisateurDtoLst[%{#st.index}].utilisateurId"/><s:hidden name="relUtilisateurDtoLst[%{#st.index}].dataId"/>
<s:hidden name="relUtilisateurDtoLst[%{#st.index}].indCreateurBln"/><s:hidden name="relUtilisateurDtoLst[%{#st.index}].libellePrincUtilisateurStr"/>
<s:checkbox name="relUtilisateurDtoLst[%{#st.index}].lectureBln"/> lecture</td>
<td><s:checkbox name="relUtilisateurDtoLst[%{#st.index}].ecritureBln"/> écriture</td>
<td><s:if test="indCreateurBln">gestionnaire</s:if><s:else>
<button onclick="appeler('supprimerDroitsUtilisateurAjax', null, null, {utilisateurId: '<s:property value="utilisateurId"/>'}); this.closest('tr').remove()">Retirer</button>
</s:else></td>
</tr>
</s:iterator>
</table>
<button onclick="appeler('supprimerDroitsUtilisateurListAjax', 'formDroits', 'utilisateurs')">Retirer tous les utilisateurs</button>
