<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<table>
<s:iterator value="relGroupeDtoLst" status="st">
<tr>
<td><s:property value="libellePrincGroupeStr"/></td>
<td><s:property value="libelleSecGroupeStr"/></td>
<td><s:hidden name="relGroupeDtoLst[%{#st.index}].groupeId"/><s:hidden name="relGroupeDtoLst[%{#st.index}].dataId"/>
<s:hidden name="relGroupeDtoLst[%{#st.index}].libellePrincGroupeStr"/><s:hidden name="relGroupeDtoLst[%{#st.index}].libelleSecGroupeStr"/>
<s:checkbox name="relGroupeDtoLst[%{#st.index}].lectureBln"/> lecture</td>
<td><s:checkbox name="relGroupeDtoLst[%{#st.index}].ecritureBln"/> écriture</td>
<td><button onclick="appeler('supprimerDroitsGroupeAjax', null, null, {groupeId: '<s:property value="groupeId"/>'}); this.closest('tr').remove()">Retirer</button></td>
</tr>
</s:iterator>
</table>
<button onclick="appeler('supprimerDroitsGroupeListAjax', null, 'groupes')">Retirer tous les groupes</button>
<s:if test="historiqueGroupesPresentBln">
<button onclick="appeler('restaurerGroupesAnneePrecedenteAjax', 'formDroits', 'groupes')">Restaurer les groupes de l'année précédente</button>
</s:if>
