// Stand-in for the portal core's signed-in user.
package org.valnorex.socle.core.dto;

import java.io.Serializable;

/**
 * The signed-in user: directory id, user type code and porteur.
 */
public class UtilisateurDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String typeStr;
    private final String codePorteurStr;

    public UtilisateurDto(Long id, String typeStr, String codePorteurStr) {
        this.id = id;
        this.typeStr = typeStr;
        this.codePorteurStr = codePorteurStr;
    }

    public Long getId() {
        return id;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getCodePorteurStr() {
        return codePorteurStr;
    }
}
