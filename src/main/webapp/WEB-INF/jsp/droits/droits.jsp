<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Droits et permissions</title>
<script>
// Posts a form (or nothing) and parameters to an action, then shows the fragment returned in cible.
function appeler(action, formulaire, cible, parametres) {
    var donnees = new URLSearchParams(formulaire ? new FormData(document.getElementById(formulaire)) : undefined);
    for (var cle in parametres) {
        donnees.append(cle, parametres[cle]);
    }
    return fetch(action + '.action', {method: 'POST', body: donnees}).then(function (reponse) {
        if (reponse.redirected) {
            window.location = reponse.url;
        } else {
            return reponse.text().then(function (html) {
                if (cible) {
                    document.getElementById(cible).innerHTML = html;
                }
            });
        }
    });
}
</script>
</head>
<body>
<h1>Droits et permissions : <s:property value="nomDataStr"/></h1>
<p><a href="<s:property value="urlRetourStr"/>"><s:if test="imgUrlRetourStr != ''"><img src="<s:property value="imgUrlRetourStr"/>" alt=""></s:if>Accéder au contenu</a></p>
<ul>
<s:iterator value="ongletsDroitsDtoLst"><li><a href="<s:property value="urlStr"/>"><s:property value="libelleStr"/></a></li></s:iterator>
</ul>

<form id="formDroits" onsubmit="return false">
<h2>Groupes</h2>
<div id="groupes"><s:include value="groupes.jsp"/></div>
<h2>Utilisateurs</h2>
<div id="utilisateurs"><s:include value="utilisateurs.jsp"/></div>
<s:if test="relEtablissementDtoList.size > 0">
<h2>Pages publiques</h2>
<table>
<s:iterator value="relEtablissementDtoList" status="st">
<tr>
<td><s:property value="nomEtablissementStr"/>
<s:hidden name="relEtablissementDtoList[%{#st.index}].etablissementId"/>
<s:hidden name="relEtablissementDtoList[%{#st.index}].dataId"/>
<s:hidden name="relEtablissementDtoList[%{#st.index}].correspondantBln"/></td>
<td><s:checkbox name="relEtablissementDtoList[%{#st.index}].pagePubliqueBln" disabled="%{!eligiblePagePubliqueBln}"/> publiée</td>
<td><s:if test="eligiblePagePubliqueBln && editeurPagePubliqueBln">
<button onclick="appeler('ajouterGroupesPagePubliqueAjax', null, 'groupes', {etablissementId: '<s:property value="etablissementId"/>'})">Ajouter ses groupes de scolarité</button>
</s:if></td>
</tr>
</s:iterator>
</table>
</s:if>
<p><button onclick="appeler('modifierDroitsEtPermissionsAjax', 'formDroits', 'message')">Enregistrer</button></p>
<div id="message"></div>
</form>

<h2>Rechercher des groupes</h2>
<form id="formRechercheGroupe" onsubmit="return false">
<s:hidden name="criteresRechercheGroupeDto.typeRechercheStr" value="annuaire"/>
<s:select name="criteresRechercheGroupeDto.etendueRechercheStr" list="etendueRechercheMap"
          onchange="appeler('chargerProfilGroupeAjax', 'formRechercheGroupe', 'profilGroupe'); document.getElementById('niveauFonctionGroupe').innerHTML = ''"/>
<s:select name="criteresRechercheGroupeDto.typeDeGroupeStr" list="typeDeGroupeMap"/>
<span id="profilGroupe"><s:include value="profils.jsp"><s:param name="type">Groupe</s:param></s:include></span>
<span id="niveauFonctionGroupe"></span>
<s:textfield name="criteresRechercheGroupeDto.critereMotsClesStr" placeholder="Mots clés"/>
<button onclick="appeler('rechercherGroupesAjax', 'formRechercheGroupe', 'resultatsGroupe')">Rechercher</button>
</form>
<div id="resultatsGroupe"></div>

<h2>Rechercher des utilisateurs</h2>
<form id="formRechercheUtilisateur" onsubmit="return false">
<select name="criteresRechercheUtilisateurDto.typeRechercheStr">
<option value="annuaire">Annuaire</option>
<s:if test="serviceCarnetAdressesAccessible"><option value="carnet">Carnet d'adresses</option></s:if>
</select>
<s:select name="criteresRechercheUtilisateurDto.etendueRechercheStr" list="etendueRechercheMap"
          onchange="appeler('chargerProfilUtilisateurAjax', 'formRechercheUtilisateur', 'profilUtilisateur'); document.getElementById('niveauFonctionUtilisateur').innerHTML = ''"/>
<span id="profilUtilisateur"><s:include value="profils.jsp"><s:param name="type">Utilisateur</s:param></s:include></span>
<span id="niveauFonctionUtilisateur"></span>
<s:textfield name="criteresRechercheUtilisateurDto.critereMotsClesStr" placeholder="Mots clés (annuaire)"/>
<s:if test="serviceCarnetAdressesAccessible">
<s:textfield name="criteresRechercheUtilisateurDto.critereMotsClesCarnetStr" placeholder="Mots clés (carnet)"/>
<s:select name="criteresRechercheUtilisateurDto.etendueRechercheContactsStr" list="dossierContactMap"/>
</s:if>
<s:checkbox name="transfertDroitGestionBln"/> confier la gestion
<button onclick="appeler('rechercherUtilisateursAjax', 'formRechercheUtilisateur', 'resultatsUtilisateur')">Rechercher</button>
<s:if test="serviceCarnetAdressesAccessible">
<button onclick="appeler('chargerArborescenceContactsAjax', null, 'resultatsUtilisateur')">Mes contacts</button>
</s:if>
</form>
<div id="resultatsUtilisateur"></div>
</body>
</html>
