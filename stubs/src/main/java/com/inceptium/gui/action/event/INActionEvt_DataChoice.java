/* Stand-in of the Inceptium platform (see README.md): picks a record of a class and puts its fields into boxes. */
package com.inceptium.gui.action.event;

import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;

import java.util.ArrayList;
import java.util.List;

public class INActionEvt_DataChoice extends INActionEvent {
    private final Class source;
    private final String title;
    private final List<String> fields = new ArrayList<>();

    public INActionEvt_DataChoice(Class source, String title) {
        this.source = source;
        this.title = title;
    }

    public void addNewAliasToPut(INDataEntryBox box, String field, INDataEntryBoxType type) {
        fields.add(field);
    }

    @Override
    public String toString() {
        return "choose " + source.getName() + " " + fields + " (" + title + ")";
    }
}
