/* Stand-in of the Inceptium platform (see README.md): values an app's class keeps by key, in the table INLocalStorage. */
package com.inceptium.core.localstorage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INLocalStorage {
    private final String owner;
    private final Connection cnn;

    private INLocalStorage(String owner, Connection cnn) {
        this.owner = owner;
        this.cnn = cnn;
    }

    public static INLocalStorage getNewInstance(Class owner, Connection cnn) {
        return new INLocalStorage(owner.getName(), cnn);
    }

    private PreparedStatement prepare(String sql) throws SQLException {
        try (Statement st = cnn.createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS INLocalStorage (owner VARCHAR(255), keyName VARCHAR(255), value TEXT, PRIMARY KEY (owner, keyName))");
        }
        PreparedStatement ps = cnn.prepareStatement(sql);
        ps.setString(1, owner);
        return ps;
    }

    private String get(String key) {
        try (PreparedStatement ps = prepare("SELECT value FROM INLocalStorage WHERE owner = ? AND keyName = ?")) {
            ps.setString(2, key);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : "0";
            }
        } catch (SQLException e) {
            Logger.getLogger(INLocalStorage.class.getName()).log(Level.SEVERE, null, e);
            return "0";
        }
    }

    public long getLongValue(String key) {
        return Long.parseLong(get(key));
    }

    public int getIntValue(String key) {
        return Integer.parseInt(get(key));
    }

    public void put(String key, String value, boolean encrypted) {
        try (PreparedStatement ps = prepare("REPLACE INTO INLocalStorage (owner, keyName, value) VALUES (?, ?, ?)")) {
            ps.setString(2, key);
            ps.setString(3, value);
            ps.executeUpdate();
        } catch (SQLException e) {
            Logger.getLogger(INLocalStorage.class.getName()).log(Level.SEVERE, null, e);
        }
    }
}
