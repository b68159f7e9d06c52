/* Stand-in of the Inceptium platform (see README.md): what the web desktop's components share. */
package com.inceptium.gui.desktop.base;

import com.inceptium.gui.action.event.INActionEvent;

public class INComponent {
    private String aliasName = "";
    private String text = "";
    private INActionEvent actionEvent;
    private INComponentDirection componentDirection = INComponentDirection.TOP;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }

    public void setComponentDirection(INComponentDirection componentDirection) {
        this.componentDirection = componentDirection;
    }

    /** " -> " and the action event, or "" when there is none. */
    protected String actionText() {
        return actionEvent == null ? "" : " -> " + actionEvent;
    }
}
