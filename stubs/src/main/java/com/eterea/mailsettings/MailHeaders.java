/* Stand-in of the platform's mail settings (see README.md): a mail to send, with its object and body. */
package com.eterea.mailsettings;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class MailHeaders extends INBaseRecord {
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_MailHeaders = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String mailHeadersCode = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String description = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String object = "";
    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String body = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String notification_also = "";
    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean disebleUserSend = false;

    public String getObject() {
        return object;
    }

    public String _getMailBody() {
        return body;
    }

    public String getNotification_also() {
        return notification_also;
    }

    public boolean isDisebleUserSend() {
        return disebleUserSend;
    }
}
