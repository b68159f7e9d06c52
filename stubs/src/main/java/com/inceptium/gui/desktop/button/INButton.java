/* Stand-in of the Inceptium platform (see README.md): a button. */
package com.inceptium.gui.desktop.button;

import com.inceptium.gui.desktop.base.INComponent;

public class INButton extends INComponent {
    private String backgroundColor = "";

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public String toString() {
        return "button " + getText() + actionText();
    }
}
