/* Stand-in of the Inceptium platform (see README.md): what the platform runs when it loads an app. */
package com.inceptium.core.app;

public interface INAppInitClass {
    void init();

    /** The packages where the platform looks for the app's classes. */
    String[] getPackagePrefixToFindNewClass();
}
