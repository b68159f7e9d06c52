/* Stand-in of the Inceptium platform (see README.md): loads records and query view rows from MariaDB.
   Deleted rows are left out; a record class that depends on its user gives only the session user's rows
   (written by or shared with), unless the last argument is true or the record is asked for by a field's value.
   The values given after the where are bound to its ? marks. */
package com.inceptium.core.classtodb;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INFactoryRecords {
    private final INWebSession session;
    private final Connection cnn;

    private INFactoryRecords(INWebSession session, Connection cnn) {
        this.session = session;
        this.cnn = cnn;
    }

    public static INFactoryRecords getNewIstance(INWebSession session) {
        return new INFactoryRecords(session, session == null ? null : session.getCnn_sql());
    }

    public static INFactoryRecords getNewIstance(Connection cnn) {
        return new INFactoryRecords(null, cnn);
    }

    public INAbstractRecordObject getSingleRecordObject(Class cls, String where) {
        return getSingleRecordObject(cls, where, false);
    }

    public INAbstractRecordObject getSingleRecordObject(Class cls, String where, boolean allUsers, Object... params) {
        List<INAbstractRecordObject> list = load(cnn, cls, where, "", "1", allUsers, params);
        return list.isEmpty() ? null : list.get(0);
    }

    public INAbstractRecordObject getSingleRecordObject(Connection connection, Class cls, String field, String value) {
        List<INAbstractRecordObject> list = load(connection, cls, "`" + field + "` = ?", "", "1", true, value);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<INAbstractRecordObject> getRecordsObjects(String where, String orderBy, String limit, Class cls, Object... params) {
        return load(cnn, cls, where, orderBy, limit, false, params);
    }

    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private List<INAbstractRecordObject> load(Connection connection, Class cls, String where, String orderBy, String limit, boolean allUsers, Object... params) {
        List<INAbstractRecordObject> list = new ArrayList<>();
        if (connection == null) return list;
        String condition = where == null ? "" : where.trim().replaceFirst("(?i)^where\\b", "").trim();
        String sql = "";
        try {
            INAbstractRecordObject model = (INAbstractRecordObject) cls.getDeclaredConstructor().newInstance();
            if (model instanceof INQueryView) {
                sql = ((INQueryView) model).getInstantSQLQueryNoGroupControll(session, condition.isEmpty() ? "" : "where " + condition, "").getSQLScript();
            } else {
                INBaseRecord._createTable(connection, cls);
                String filter = "record_deleted = 0" + (condition.isEmpty() ? "" : " and (" + condition + ")");
                if (!allUsers && session != null && model._isRecordUserDependent()) {
                    String user = escape(session.getCurrentWebUserStr());
                    filter += " and (userWhoWrites = '" + escape(session.getInceptiumID().getInceptiumID()) + "/" + user + "' or shareWith like '%" + user + ":%')";
                }
                sql = "select * from `" + cls.getSimpleName() + "` where " + filter + " "
                        + (orderBy == null || orderBy.isEmpty() ? "order by `id_" + cls.getSimpleName() + "`" : orderBy)
                        + (limit == null || limit.isEmpty() ? "" : " limit " + limit);
            }
            try (PreparedStatement st = connection.prepareStatement(sql)) {
                for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
                ResultSet rs = st.executeQuery();
                while (rs.next()) {
                    INAbstractRecordObject record = (INAbstractRecordObject) cls.getDeclaredConstructor().newInstance();
                    record._loadRow(rs);
                    record.setWeb_Session(session);
                    record.setSql_connection(connection);
                    list.add(record);
                }
            }
        } catch (Exception e) {
            Logger.getLogger(INFactoryRecords.class.getName()).log(Level.SEVERE, sql, e);
        }
        list.forEach(INAbstractRecordObject::afterRecordLoad);
        return list;
    }
}
