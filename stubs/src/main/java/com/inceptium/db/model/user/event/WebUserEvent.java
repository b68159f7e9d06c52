/* Stand-in of the Inceptium platform (see README.md): told when the platform adds, changes or deletes a user. */
package com.inceptium.db.model.user.event;

import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.user.WebUsers;

public interface WebUserEvent {
    void AfterUserInsert(WebUsers user, INWebSession session);

    void AfterUserUpdate(WebUsers user, INWebSession session);

    void AfterUserDeleted(WebUsers user, String idInceptium);
}
