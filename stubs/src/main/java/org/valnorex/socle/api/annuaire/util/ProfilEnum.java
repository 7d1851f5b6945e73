// Stand-in for the directory's profiles.
package org.valnorex.socle.api.annuaire.util;

/**
 * A profile a person holds in an establishment, its code and the key of its label.
 */
public enum ProfilEnum {

    PROFIL_ELEVE("ELEVE", "profil.eleve"),
    PROFIL_PARENT("PERSONNE_REL_ELEVE", "profil.parent"),
    PROFIL_ENSEIGNANT("ENSEIGNANT", "profil.enseignant"),
    PROFIL_PERSONNEL("PERSONNEL_NON_ENSEIGNANT", "profil.personnel"),
    PROFIL_INVITE("INVITE", "profil.invite");

    private final String profilStr;
    private final String clefLibelleStr;

    ProfilEnum(String profilStr, String clefLibelleStr) {
        this.profilStr = profilStr;
        this.clefLibelleStr = clefLibelleStr;
    }

    public String getProfilStr() {
        return profilStr;
    }

    public String getClefLibelleStr() {
        return clefLibelleStr;
    }

    /**
     * The profile of that code, or null.
     */
    public static ProfilEnum getProfilEnumByProfilStr(String profilStr) {
        for (ProfilEnum profilEnum : values()) {
            if (profilEnum.profilStr.equals(profilStr)) {
                return profilEnum;
            }
        }
        return null;
    }
}
