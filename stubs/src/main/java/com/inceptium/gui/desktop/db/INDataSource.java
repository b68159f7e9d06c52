/* Stand-in of the Inceptium platform (see README.md): the records a list or a card shows. */
package com.inceptium.gui.desktop.db;

public class INDataSource {
    private final Class source;
    private final String[] keys;
    private String newRecordCommand = "";
    private Class classForUpdate;
    private String selectRecordCommand = "";

    /** keys: the id field, then the parent's field and the alias of the parent's list. */
    public INDataSource(Class source, String... keys) {
        this.source = source;
        this.keys = keys;
    }

    public void setNewRecordCommand(Class cls, String method, String params) {
        newRecordCommand = cls.getName() + "." + method + "(" + params + ")";
    }

    public void setDataSourceClassNameForUpdate(Class classForUpdate) {
        this.classForUpdate = classForUpdate;
    }

    public void setSelectRecordCommand(String selectRecordCommand) {
        this.selectRecordCommand = selectRecordCommand;
    }

    @Override
    public String toString() {
        return source.getName() + (keys.length > 2 ? " where " + keys[1] + " = @" + keys[2] : "")
                + (newRecordCommand.isEmpty() ? "" : ", new record: " + newRecordCommand);
    }
}
