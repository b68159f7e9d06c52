/* Stand-in of the Inceptium platform (see README.md): a labelled box over a record's field. */
package com.inceptium.gui.desktop.dataentry;

import com.inceptium.gui.desktop.base.INComponent;

import java.util.ArrayList;
import java.util.List;

public class INDataEntryBox extends INComponent {
    private final List<String> comboBoxList = new ArrayList<>();
    private String field = "";
    private INDataEntryBoxType type = INDataEntryBoxType.TEXT;
    private boolean editableBox = true;
    private boolean dataCalculateOnLostFocus = false;
    private int grow = 1;

    public void _setDataField(String label, String field, INDataEntryBoxType type) {
        setText(label);
        this.field = field;
        this.type = type;
    }

    public void setEditableBox(boolean editableBox) {
        this.editableBox = editableBox;
    }

    public void setDataCalculateOnLostFocus(boolean dataCalculateOnLostFocus) {
        this.dataCalculateOnLostFocus = dataCalculateOnLostFocus;
    }

    public List<String> getComboBoxList() {
        return comboBoxList;
    }

    public void setGrow(int grow) {
        this.grow = grow;
    }

    @Override
    public String toString() {
        return "box " + getText() + ": " + field + (type == INDataEntryBoxType.TEXT ? "" : " " + type) + (editableBox ? "" : " (read only)")
                + (comboBoxList.isEmpty() ? "" : " " + comboBoxList) + actionText();
    }
}
