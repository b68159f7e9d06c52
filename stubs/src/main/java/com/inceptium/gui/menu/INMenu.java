/* Stand-in of the Inceptium platform (see README.md): a menu, its children and what it opens. */
package com.inceptium.gui.menu;

import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.List;

public class INMenu {
    private final String aliasName;
    private final String text;
    private final int width;
    private final List<INMenu> children = new ArrayList<>();
    private INActionEvent actionEvent;

    INMenu(String aliasName, String text, int width) {
        this.aliasName = aliasName;
        this.text = text;
        this.width = width;
    }

    public INMenu addNewChildren(String text, int width) {
        return addNewChildren(text, text, width, true);
    }

    public INMenu addNewChildren(String aliasName, String text, int width, boolean visible) {
        INMenu child = new INMenu(aliasName, text, width);
        children.add(child);
        return child;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }

    @Override
    public String toString() {
        StringBuilder menu = new StringBuilder(text + (actionEvent == null ? "" : " -> " + actionEvent));
        children.forEach(child -> menu.append("\n  ").append(child.toString().replace("\n", "\n  ")));
        return menu.toString();
    }
}
