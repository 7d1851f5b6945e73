<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<select name="criteresRecherche${param.type}Dto.niveauStr">
<s:iterator value="niveauMap"><option value="<s:property value="key"/>"><s:property value="value"/></option></s:iterator>
</select>
