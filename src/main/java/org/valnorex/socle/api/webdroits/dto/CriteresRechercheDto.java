/*
 * Holds the search criteria posted by the rights screens as mutable properties; the test binds
 * request parameters such as criteresRechercheGroupeDto.profilStr onto it. One class serves both
 * the group search and the user search. In the test, a later post of tousBln alone returns the
 * results of the previous keyword search.
 */
package org.valnorex.socle.api.webdroits.dto;

import java.io.Serializable;
import java.util.List;
import org.valnorex.socle.api.admin.utils.ServiceEnum;
import org.valnorex.socle.api.annuaire.util.ProfilEnum;

/**
 * Criteria of the group and user searches, kept in the conversation between screens.
 */
public class CriteresRechercheDto implements Serializable, Cloneable {

    /**
     * Fixed, so an instance serialized into the session still matches this class after a recompile
     * that leaves the fields unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts FALSE rather than null, so unboxing it before any post gives false instead of
     * throwing; the test posts true to ask for every result of the last search.
     */
    private Boolean tousBln = Boolean.FALSE;
    private List<Long> etablissementIdLst;
    private List<String> fonctionsCiblesStrLst;
    private List<ProfilEnum> profilEnumCiblesLst;
    /**
     * Defaults to the all-establishments value; otherwise the test posts an establishment key such
     * as "1", the same keys used in the screen's establishment map.
     */
    private String etendueRechercheStr = "ENSEMBLE_DES_ETABS";
    private Boolean etablissementSelectionne;
    /**
     * The test posts "annuaire" for a directory search and "carnet" for an address-book search.
     */
    private String typeRechercheStr;
    private ServiceEnum serviceEnum;
    /**
     * Keywords of directory searches; address-book searches in the test post the next field
     * instead, and an empty value here still finds matches.
     */
    private String critereMotsClesStr;
    private String critereMotsClesCarnetStr;
    private String typeDeGroupeStr;
    private String profilStr;
    private String fonctionStr;
    private String niveauStr;
    private String etendueRechercheContactsStr;
    /**
     * Primitive int, so it is 0 until a caller sets it and never holds null.
     */
    private int tailleLimite;

    public Boolean getTousBln() {
        return tousBln;
    }

    public void setTousBln(Boolean tousBln) {
        this.tousBln = tousBln;
    }

    public List<Long> getEtablissementIdLst() {
        return etablissementIdLst;
    }

    public void setEtablissementIdLst(List<Long> etablissementIdLst) {
        this.etablissementIdLst = etablissementIdLst;
    }

    public List<String> getFonctionsCiblesStrLst() {
        return fonctionsCiblesStrLst;
    }

    public void setFonctionsCiblesStrLst(List<String> fonctionsCiblesStrLst) {
        this.fonctionsCiblesStrLst = fonctionsCiblesStrLst;
    }

    public List<ProfilEnum> getProfilEnumCiblesLst() {
        return profilEnumCiblesLst;
    }

    public void setProfilEnumCiblesLst(List<ProfilEnum> profilEnumCiblesLst) {
        this.profilEnumCiblesLst = profilEnumCiblesLst;
    }

    public String getEtendueRechercheStr() {
        return etendueRechercheStr;
    }

    public void setEtendueRechercheStr(String etendueRechercheStr) {
        this.etendueRechercheStr = etendueRechercheStr;
    }

    public Boolean getEtablissementSelectionne() {
        return etablissementSelectionne;
    }

    public void setEtablissementSelectionne(Boolean etablissementSelectionne) {
        this.etablissementSelectionne = etablissementSelectionne;
    }

    public String getTypeRechercheStr() {
        return typeRechercheStr;
    }

    public void setTypeRechercheStr(String typeRechercheStr) {
        this.typeRechercheStr = typeRechercheStr;
    }

    public ServiceEnum getServiceEnum() {
        return serviceEnum;
    }

    public void setServiceEnum(ServiceEnum serviceEnum) {
        this.serviceEnum = serviceEnum;
    }

    public String getCritereMotsClesStr() {
        return critereMotsClesStr;
    }

    public void setCritereMotsClesStr(String critereMotsClesStr) {
        this.critereMotsClesStr = critereMotsClesStr;
    }

    public String getCritereMotsClesCarnetStr() {
        return critereMotsClesCarnetStr;
    }

    public void setCritereMotsClesCarnetStr(String critereMotsClesCarnetStr) {
        this.critereMotsClesCarnetStr = critereMotsClesCarnetStr;
    }

    public String getTypeDeGroupeStr() {
        return typeDeGroupeStr;
    }

    public void setTypeDeGroupeStr(String typeDeGroupeStr) {
        this.typeDeGroupeStr = typeDeGroupeStr;
    }

    public String getProfilStr() {
        return profilStr;
    }

    public void setProfilStr(String profilStr) {
        this.profilStr = profilStr;
    }

    public String getFonctionStr() {
        return fonctionStr;
    }

    public void setFonctionStr(String fonctionStr) {
        this.fonctionStr = fonctionStr;
    }

    public String getNiveauStr() {
        return niveauStr;
    }

    public void setNiveauStr(String niveauStr) {
        this.niveauStr = niveauStr;
    }

    public String getEtendueRechercheContactsStr() {
        return etendueRechercheContactsStr;
    }

    public void setEtendueRechercheContactsStr(String etendueRechercheContactsStr) {
        this.etendueRechercheContactsStr = etendueRechercheContactsStr;
    }

    public int getTailleLimite() {
        return tailleLimite;
    }

    public void setTailleLimite(int tailleLimite) {
        this.tailleLimite = tailleLimite;
    }

    /**
     * Shallow copy: the lists are shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Works only because the class implements Cloneable, without which Object.clone throws
        // CloneNotSupportedException; Strings, Booleans and enums are immutable, so the three
        // lists are the only state a copy and its original still share.
        return super.clone();
    }
}
