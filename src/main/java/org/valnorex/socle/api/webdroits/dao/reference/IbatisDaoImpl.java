package org.valnorex.socle.api.webdroits.dao.reference;

import com.ibatis.sqlmap.client.SqlMapClient;

/**
 * Base class of the module's iBatis DAOs: holds the injected SqlMapClient.
 */
public class IbatisDaoImpl {

    protected SqlMapClient sqlMapClient;

    public void setSqlMapClient(SqlMapClient sqlMapClient) {
        this.sqlMapClient = sqlMapClient;
    }
}
