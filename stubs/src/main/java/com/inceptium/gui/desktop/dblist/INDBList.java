/* Stand-in of the Inceptium platform (see README.md): a list of records with its columns. */
package com.inceptium.gui.desktop.dblist;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.data.INCardPanel;

import java.util.ArrayList;
import java.util.List;

public class INDBList extends INComponent {
    private final INDataSource dataSource;
    private final INCardPanel cardDetail;
    private final List<String> columns = new ArrayList<>();
    private int height = 0;

    public INDBList(String aliasName, INDataSource dataSource, INCardPanel cardDetail) {
        setAliasName(aliasName);
        this.dataSource = dataSource;
        this.cardDetail = cardDetail;
    }

    public void AddDBListColumn(String title, String field, INDBListColumnType type) {
        columns.add(title + "=" + field);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "list " + getAliasName() + " of " + dataSource + ": " + String.join(", ", columns);
    }
}
