/* Stand-in of the Inceptium platform (see README.md): an inceptium id (an installation) and its users. */
package com.inceptium.core.websession;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;

public class INInceptiumID {
    private final String inceptiumID;
    private final Connection cnn;

    public INInceptiumID(String inceptiumID, Connection cnn) {
        this.inceptiumID = inceptiumID;
        this.cnn = cnn;
    }

    public String getInceptiumID() {
        return inceptiumID;
    }

    /** The WebUsers row of that user, or null. */
    public WebUsers _getWebUser(String user) {
        return (WebUsers) INFactoryRecords.getNewIstance(cnn).getSingleRecordObject(cnn, WebUsers.class, "user", user);
    }
}
