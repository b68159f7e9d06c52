/* Stand-in of the Inceptium platform (see README.md): a user of the inceptium id. */
package com.inceptium.db.model.user;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class WebUsers extends INBaseRecord {
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_WebUsers = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String user = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String user_name = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String user_surname = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String user_email = "";

    public String getId_WebUsers() {
        return id_WebUsers;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }
}
