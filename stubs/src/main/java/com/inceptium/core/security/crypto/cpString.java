/* Stand-in of the Inceptium platform (see README.md): string helpers for keys. */
package com.inceptium.core.security.crypto;

public class cpString {
    /** The text cut or padded with spaces to that many characters. */
    public static String setAndChangeToBitString(String text, int length) {
        return String.format("%-" + length + "." + length + "s", text);
    }
}
