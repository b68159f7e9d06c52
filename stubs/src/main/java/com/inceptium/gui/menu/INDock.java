/* Stand-in of the Inceptium platform (see README.md): an app's dock of menus in the web desktop. */
package com.inceptium.gui.menu;

import java.util.ArrayList;
import java.util.List;

public class INDock {
    private final List<INMenu> menus = new ArrayList<>();

    public void addDockMenu(INMenu menu) {
        menus.add(menu);
    }

    @Override
    public String toString() {
        StringBuilder dock = new StringBuilder();
        menus.forEach(menu -> dock.append(menu).append("\n"));
        return dock.toString().trim();
    }
}
