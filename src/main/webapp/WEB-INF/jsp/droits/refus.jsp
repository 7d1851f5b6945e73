<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Droits et permissions</title></head>
<body>
<p>Vous n'êtes pas autorisé à gérer les droits de cette entité.</p>
<s:actionerror/>
</body>
</html>
