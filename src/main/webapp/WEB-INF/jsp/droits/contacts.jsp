<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<form id="formContacts" onsubmit="return false">
<ul>
<s:iterator value="fichesContactsMap">
<li><s:property value="key"/>
<ul>
<s:iterator value="value">
<li><input type="checkbox" name="resultatRecherchePersonneDto.resultatRechercheGUDtoList[<s:property value="key"/>].selectionne" value="true">
<input type="hidden" name="resultatRecherchePersonneDto.resultatRechercheGUDtoList[<s:property value="key"/>].identifiant" value="<s:property value="value.identifiant"/>">
<input type="hidden" name="resultatRecherchePersonneDto.resultatRechercheGUDtoList[<s:property value="key"/>].libellePrincStr" value="<s:property value="value.libellePrincStr"/>">
<s:property value="value.libellePrincStr"/></li>
</s:iterator>
</ul>
</li>
</s:iterator>
</ul>
<button onclick="appeler('ajouterUtilisateursAjax', 'formContacts', 'utilisateurs')">Ajouter les contacts cochés</button>
</form>
