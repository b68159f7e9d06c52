/* Stand-in of the Inceptium platform (see README.md): a record kept in the MariaDB table named after its class,
   a column for each saved field beside the platform's own columns; its record events, and hooks with plain defaults. */
package com.inceptium.db.model;

import com.google.gson.JsonObject;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public abstract class INBaseRecord extends INAbstractRecordObject {
    private static final String PLATFORM_COLUMNS = ", created BIGINT DEFAULT 0, lastupdate BIGINT DEFAULT 0, record_deleted INT DEFAULT 0,"
            + " userWhoWrites VARCHAR(255) DEFAULT '', shareWith VARCHAR(255) DEFAULT '', shareUserUpdate VARCHAR(255) DEFAULT '',"
            + " shareUserDelete VARCHAR(255) DEFAULT '', progressiveOrder INT DEFAULT 0";
    private static final Map<Class, List<INBaseRecordGenericEvent>> EVENTS = new ConcurrentHashMap<>();
    private static final Set<Class> TABLES = ConcurrentHashMap.newKeySet();
    private transient long lastupdate = 0;
    private transient String distinctiveColor = "";
    private transient String lastInsertID = "";

    public static void registerINBaseRecordEvent(INBaseRecordGenericEvent event) {
        EVENTS.computeIfAbsent(event.getClassToRegister(), c -> new CopyOnWriteArrayList<>()).add(event);
    }

    /** The @INAnnClass fields of a class and of its parents, made accessible. */
    public static List<Field> _getFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(INAnnClass.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** A field's value from its text, as a column or a web parameter gives it. */
    public static Object _valueOf(Class<?> type, String text) {
        String v = text == null || text.isEmpty() ? (type == String.class ? "" : "0") : text;
        if (type == int.class) return Integer.valueOf(v);
        if (type == long.class) return Long.valueOf(v);
        if (type == double.class) return Double.valueOf(v);
        if (type == boolean.class) return v.equals("1") || v.equalsIgnoreCase("true");
        return v;
    }

    public static void _createTable(Connection cnn, Class<?> cls) throws SQLException {
        if (TABLES.contains(cls)) return;
        String table = cls.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + table + "` (`id_" + table + "` INT AUTO_INCREMENT PRIMARY KEY");
        StringBuilder indexes = new StringBuilder();
        for (Field f : columns(cls)) {
            INAnnClass a = f.getAnnotation(INAnnClass.class);
            sql.append(", `").append(f.getName()).append("` ").append(switch (a.type()) {
                case 0 -> "INT";
                case 1, 3 -> "BIGINT";
                case 5 -> "BOOLEAN";
                case 6 -> "TEXT";
                case 9 -> "DOUBLE";
                default -> "VARCHAR(" + (a.size() > 0 ? a.size() : 255) + ")";
            });
            if (a.uniqueIndex() || a.createIndex()) indexes.append(a.uniqueIndex() ? ", UNIQUE (`" : ", INDEX (`").append(f.getName()).append("`)");
        }
        try (Statement st = cnn.createStatement()) {
            st.execute(sql + PLATFORM_COLUMNS + indexes + ")");
        }
        TABLES.add(cls);
    }

    /** The saved fields but the id. */
    private static List<Field> columns(Class<?> cls) {
        return _getFields(cls).stream().filter(f -> "1".equals(f.getAnnotation(INAnnClass.class).save())
                && !f.getName().equals("id_" + cls.getSimpleName())).collect(Collectors.toList());
    }

    private String table() {
        return getClass().getSimpleName();
    }

    private Field idField() {
        return _getFields(getClass()).stream().filter(f -> f.getName().equals("id_" + table())).findFirst().orElseThrow();
    }

    private Object get(Field f) {
        try {
            return f.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(Field f, Object value) {
        try {
            f.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void fire(Consumer<INBaseRecordGenericEvent> call) {
        EVENTS.getOrDefault(getClass(), List.of()).forEach(call);
    }

    private SQL_EXECUTE_STATUS execute(String sql, Object... values) {
        try (PreparedStatement ps = getSql_connection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                if (sql.startsWith("INSERT") && keys.next()) lastInsertID = keys.getString(1);
            }
            return SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS;
        } catch (SQLIntegrityConstraintViolationException e) {
            return SQL_EXECUTE_STATUS.SQL_UPDATE_DUPLICATE_INDEX;
        } catch (SQLException e) {
            Logger.getLogger(INBaseRecord.class.getName()).log(Level.SEVERE, sql, e);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
        }
    }

    public SQL_EXECUTE_STATUS addToDB() {
        fire(e -> e.onBeforeAdd(this, getWeb_Session()));
        try {
            _createTable(getSql_connection(), getClass());
        } catch (SQLException e) {
            Logger.getLogger(INBaseRecord.class.getName()).log(Level.SEVERE, null, e);
        }
        beforeRecordInsert();
        List<Field> cols = columns(getClass());
        List<Object> values = cols.stream().map(this::get).collect(Collectors.toList());
        long now = System.currentTimeMillis();
        INWebSession s = getWeb_Session();
        values.addAll(List.of(now, now, s == null ? "" : s.getInceptiumID().getInceptiumID() + "/" + s.getCurrentWebUserStr()));
        SQL_EXECUTE_STATUS status = execute("INSERT INTO `" + table() + "` (" + cols.stream().map(f -> "`" + f.getName() + "`, ").collect(Collectors.joining())
                + "created, lastupdate, userWhoWrites) VALUES (" + "?, ".repeat(cols.size()) + "?, ?, ?)", values.toArray());
        if (status == SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            set(idField(), lastInsertID);
            lastupdate = now;
            fire(e -> e.onAfterAdd(this, getWeb_Session()));
        }
        return status;
    }

    public SQL_EXECUTE_STATUS updateCurrentIDToDB(boolean checkLastUpdate) {
        fire(e -> e.onBeforeUpdate(this, getWeb_Session()));
        List<Field> cols = columns(getClass());
        List<Object> values = cols.stream().map(this::get).collect(Collectors.toList());
        long now = System.currentTimeMillis();
        values.addAll(List.of(now, get(idField())));
        SQL_EXECUTE_STATUS status = execute("UPDATE `" + table() + "` SET " + cols.stream().map(f -> "`" + f.getName() + "` = ?, ").collect(Collectors.joining())
                + "lastupdate = ? WHERE `id_" + table() + "` = ?", values.toArray());
        if (status == SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            lastupdate = now;
            fire(e -> e.onAfterUpdate(this, getWeb_Session()));
        }
        return status;
    }

    public SQL_EXECUTE_STATUS deleteRecordSoft() {
        return delete(true);
    }

    /** The host's delete: soft or not as the class says. */
    public SQL_EXECUTE_STATUS deleteRecord() {
        return delete(_isSoftDelete());
    }

    private SQL_EXECUTE_STATUS delete(boolean soft) {
        fire(e -> e.onBeforeDelete(this, getWeb_Session()));
        String where = " WHERE `id_" + table() + "` = ?";
        SQL_EXECUTE_STATUS status = soft
                ? execute("UPDATE `" + table() + "` SET record_deleted = 1, lastupdate = ?" + where, System.currentTimeMillis(), get(idField()))
                : execute("DELETE FROM `" + table() + "`" + where, get(idField()));
        if (status == SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            afterRecordDeleted();
            fire(e -> e.onAfterDelete(this, getWeb_Session()));
        }
        return status;
    }

    public String _getLastInsertIDInConnection() {
        return lastInsertID;
    }

    public long getLastupdate() {
        return lastupdate;
    }

    public String getDistinctiveColor() {
        return distinctiveColor;
    }

    public void setDistinctiveColor(String distinctiveColor) {
        this.distinctiveColor = distinctiveColor;
    }

    @Override
    public void _loadRow(ResultSet rs) throws SQLException {
        for (Field f : _getFields(getClass())) {
            if ("1".equals(f.getAnnotation(INAnnClass.class).save())) set(f, _valueOf(f.getType(), rs.getString(f.getName())));
        }
        lastupdate = rs.getLong("lastupdate");
    }

    /** The json_Include fields, each read through its getter where there is one, and the distinctive colour. */
    @Override
    public String toJsonString() {
        JsonObject json = new JsonObject();
        for (Field f : _getFields(getClass())) {
            if ("1".equals(f.getAnnotation(INAnnClass.class).json_Include())) json.add(f.getName(), GSON.toJsonTree(jsonValue(f)));
        }
        json.addProperty("distinctiveColor", getDistinctiveColor());
        return GSON.toJson(json);
    }

    private Object jsonValue(Field f) {
        String name = Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
        try {
            for (Method m : getClass().getMethods()) {
                if (m.getParameterCount() == 0 && (m.getName().equals("get" + name) || m.getName().equals("is" + name))) return m.invoke(this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return get(f);
    }

    public void beforeRecordInsert() {
    }

    public void afterRecordDeleted() {
    }

    public List<Class> _getClassDependentTable() {
        return null;
    }

    public boolean _isGroupDependent() {
        return false;
    }

    public boolean _isEnableLog() {
        return false;
    }

    public boolean _isSoftDelete() {
        return true;
    }

    public boolean _isPermanentLog() {
        return false;
    }
}
