/* Stand-in of the Inceptium platform (see README.md): opens a form or a component. */
package com.inceptium.gui.action.event;

public class INActionEvt_ShowComponent extends INActionEvent {
    private final Class component;
    private String parameter = "";

    public INActionEvt_ShowComponent(Class component) {
        this.component = component;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    @Override
    public String toString() {
        return "open " + component.getName() + parameter;
    }
}
