/* Stand-in of the Inceptium platform (see README.md): what records and query view rows share,
   their web session and SQL connection (falling back to the session's). */
package com.inceptium.core.classtodb.mysql;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.inceptium.core.websession.INWebSession;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class INAbstractRecordObject {
    protected static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private transient INWebSession web_Session;
    private transient Connection sql_connection;

    public INWebSession getWeb_Session() {
        return web_Session;
    }

    public void setWeb_Session(INWebSession web_Session) {
        this.web_Session = web_Session;
    }

    public Connection getSql_connection() {
        return sql_connection == null && web_Session != null ? web_Session.getCnn_sql() : sql_connection;
    }

    public void setSql_connection(Connection sql_connection) {
        this.sql_connection = sql_connection;
    }

    public void _setWeb_SessionAndSQLConnection(INWebSession session) {
        web_Session = session;
        sql_connection = session.getCnn_sql();
    }

    public void afterRecordLoad() {
    }

    public boolean _isRecordUserDependent() {
        return false;
    }

    /** Fills the object from the current row of a query. */
    public abstract void _loadRow(ResultSet rs) throws SQLException;

    public abstract String toJsonString();
}
