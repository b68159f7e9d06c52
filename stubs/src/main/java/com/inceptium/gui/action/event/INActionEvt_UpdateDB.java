/* Stand-in of the Inceptium platform (see README.md): the form's save of a record of that class. */
package com.inceptium.gui.action.event;

public class INActionEvt_UpdateDB extends INActionEvent {
    private final Class record;

    public INActionEvt_UpdateDB(Class record) {
        this.record = record;
    }

    @Override
    public String toString() {
        return "save " + record.getName();
    }
}
