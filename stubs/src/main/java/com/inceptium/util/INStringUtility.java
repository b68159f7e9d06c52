/* Stand-in of the Inceptium platform (see README.md): string helpers. */
package com.inceptium.util;

public class INStringUtility {
    public static String removeHTMLtag(String text) {
        return text.replaceAll("<[^>]*>", "");
    }
}
