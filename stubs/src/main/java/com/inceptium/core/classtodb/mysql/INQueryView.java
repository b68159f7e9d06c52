/* Stand-in of the Inceptium platform (see README.md): a query view; each row holds the columns of its SQL. */
package com.inceptium.core.classtodb.mysql;

import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class INQueryView extends INAbstractRecordObject {
    private final transient Map<String, Object> columns = new LinkedHashMap<>();

    public abstract String getPersonalSQLQuery();

    public abstract INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(INWebSession session, String remoteWhereClausule, String groupBy);

    @Override
    public void _loadRow(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            columns.put(meta.getColumnLabel(i), rs.getObject(i));
        }
    }

    @Override
    public String toJsonString() {
        return GSON.toJson(columns);
    }
}
