/* Stand-in of the Inceptium platform (see README.md): a new code that a table's column does not hold yet. */
package com.inceptium.db.model.locktable;

import com.inceptium.util.code.INCodeGeneration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INLockTableController {
    private final Connection cnn;
    private final INCodeGeneration generator;

    public INLockTableController(Connection cnn, INCodeGeneration generator) {
        this.cnn = cnn;
        this.generator = generator;
    }

    public String getNewUniqueCodeForTable(Class table, String field) {
        try (PreparedStatement ps = cnn.prepareStatement("SELECT COUNT(*) FROM `" + table.getSimpleName() + "` WHERE `" + field + "` = ?")) {
            while (true) {
                ps.setString(1, generator.getNewCode());
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next() && rs.getInt(1) == 0) return generator.getCurrentCode();
                }
            }
        } catch (SQLException e) {
            Logger.getLogger(INLockTableController.class.getName()).log(Level.SEVERE, null, e);
            return "";
        }
    }
}
