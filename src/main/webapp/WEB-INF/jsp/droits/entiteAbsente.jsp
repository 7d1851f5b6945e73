<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Droits et permissions</title></head>
<body>
<p>Cette entité n'existe plus : ses droits ne peuvent pas être enregistrés.</p>
<s:actionerror/>
</body>
</html>
