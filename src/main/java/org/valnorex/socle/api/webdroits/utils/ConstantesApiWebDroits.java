package org.valnorex.socle.api.webdroits.utils;

/**
 * Result sizes of the group and user searches.
 */
public final class ConstantesApiWebDroits {

    /** Above this count a search shows no result, only the count. */
    public static final long TAILLE_MAX = 200L;

    /** Results shown by a search that does not ask for all of them. */
    public static final long TAILLE_LIMITE = 20L;

    public static final int TAILLE_LIMITE_INTEGER = (int) TAILLE_LIMITE;

    private ConstantesApiWebDroits() {
    }
}
