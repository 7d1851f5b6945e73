// Example of a calling module's part: its entity service, which keeps who manages each entity.
package org.valnorex.socle.api.exemple.business;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entities of the calling module, reduced to their creator. The rights module reaches
 * traiterTransfertDroitsGestion by reflection when management passes to a new creator.
 */
public class EntiteBusiness {

    private final Map<Long, Long> createurParEntite = new ConcurrentHashMap<Long, Long>();

    public void traiterTransfertDroitsGestion(Long nouveauCreateurId, Long dataId) {
        createurParEntite.put(dataId, nouveauCreateurId);
    }

    public Long getCreateurId(Long dataId) {
        return createurParEntite.get(dataId);
    }
}
