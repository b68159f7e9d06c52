/* Stand-in of the Inceptium platform (see README.md): a card of a data form, holding its components in a grid. */
package com.inceptium.gui.desktop.form.data;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;

import java.util.ArrayList;
import java.util.List;

public class INCardPanel extends INComponent {
    private final List<INComponent> components = new ArrayList<>();
    private INDataSource dataSource;
    private INComponentLayout componentLayout;

    public INCardPanel(String aliasName) {
        setAliasName(aliasName);
    }

    public void setDataSource(INDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setComponentLayout(INComponentLayout componentLayout) {
        this.componentLayout = componentLayout;
    }

    public void AddComponents(INComponent component) {
        components.add(component);
    }

    public INDataEntryBox AddNewDataEntryBox(String label, String field, int row, int column) {
        return AddNewDataEntryBox(label, field, row, column, INDataEntryBoxType.TEXT);
    }

    public INDataEntryBox AddNewDataEntryBox(String label, String field, int row, int column, INDataEntryBoxType type) {
        INDataEntryBox box = AddNewComponentInGrid(INDataEntryBox.class, field, row, column);
        box._setDataField(label, field, type);
        return box;
    }

    public <T extends INDataEntryBox> T AddNewDataBox(Class<T> cls, String label, String field, int row, int column) {
        T box = AddNewComponentInGrid(cls, field, row, column);
        box._setDataField(label, field, INDataEntryBoxType.TEXT);
        return box;
    }

    public <T extends INComponent> T AddNewComponentInGrid(Class<T> cls, String aliasName, int row, int column) {
        try {
            T component = cls.getDeclaredConstructor().newInstance();
            component.setAliasName(aliasName);
            components.add(component);
            return component;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public INCardPanel _getPanelFromPosition(int row, int column) {
        return new INCardPanel(getAliasName() + "_" + row + "_" + column);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(getAliasName() + (dataSource == null ? "" : " of " + dataSource) + actionText());
        components.forEach(component -> text.append("\n  ").append(component));
        return text.toString();
    }
}
