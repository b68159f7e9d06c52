/* Stand-in of the Inceptium platform (see README.md): a mail for the mail spooler. */
package com.inceptium.core.mail;

public class INMessageMail {
    private final String object;
    private final String body;
    private final String sendTo;
    private final String inceptiumId;

    public INMessageMail(String object, String body, String sendTo, String inceptiumId) {
        this.object = object;
        this.body = body;
        this.sendTo = sendTo;
        this.inceptiumId = inceptiumId;
    }

    @Override
    public String toString() {
        return "to: " + sendTo + " object: " + object + " body: " + body + " (" + inceptiumId + ")";
    }
}
