// Stand-in for the admin console's list of services.
package org.valnorex.socle.api.admin.utils;

/**
 * A service that the admin console opens, establishment by establishment, to some profiles.
 */
public enum ServiceEnum {

    CARNET_ADRESSES(1L),
    MSG_ACCUEIL(2L);

    private final Long serviceId;

    ServiceEnum(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Long getServiceId() {
        return serviceId;
    }

    /**
     * The service of that name, or null.
     */
    public static ServiceEnum getServiceEnumParNom(String nom) {
        for (ServiceEnum serviceEnum : values()) {
            if (serviceEnum.name().equals(nom)) {
                return serviceEnum;
            }
        }
        return null;
    }
}
