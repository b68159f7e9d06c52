/* Stand-in of the Inceptium platform (see README.md): random codes of A-Z and 0-9, as long as the pattern. */
package com.inceptium.util.code;

import java.security.SecureRandom;

public class INCodeGeneration {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String pattern;
    private String currentCode = "";

    public INCodeGeneration(String pattern, boolean random) {
        this.pattern = pattern;
    }

    public String getNewCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        currentCode = code.toString();
        return currentCode;
    }

    public String getCurrentCode() {
        return currentCode;
    }
}
