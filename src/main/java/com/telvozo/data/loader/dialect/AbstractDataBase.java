package com.telvozo.data.loader.dialect;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.DBSession;

import odbo.DB;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dialect that is also a connection builder: subclasses fill port and connectProp, and open
 * opens jdbc:NAME://host:port/dataBase with connectProp as the URL's query parameters.
 */
public abstract class AbstractDataBase<T> extends AbstractDBDialect {
    protected int port;
    protected Map<String, String> connectProp = new LinkedHashMap<>();

    public AbstractDataBase(String name) {
        super(name);
    }

    public DB open(String host, String dataBase, String user, String password) throws BasicException {
        StringBuilder url = new StringBuilder("jdbc:").append(getName().toLowerCase())
                .append("://").append(host).append(':').append(port).append('/').append(dataBase);
        char separator = '?';
        for (Map.Entry<String, String> prop : connectProp.entrySet()) {
            // The first property follows '?' and the rest follow '&', in insertion order. Keys and
            // values are appended as given, without URL encoding.
            url.append(separator).append(prop.getKey()).append('=').append(prop.getValue());
            separator = '&';
        }
        return DB.getInstance(new DBSession(url.toString(), user, password));
    }
}
