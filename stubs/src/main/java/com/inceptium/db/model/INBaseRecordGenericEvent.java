/* Stand-in of the Inceptium platform (see README.md): called on add, update and delete of a record of the class it names. */
package com.inceptium.db.model;

import com.inceptium.core.websession.INWebSession;

public interface INBaseRecordGenericEvent {
    void onBeforeAdd(INBaseRecord record, INWebSession session);

    void onBeforeDelete(INBaseRecord record, INWebSession session);

    void onBeforeUpdate(INBaseRecord record, INWebSession session);

    void onAfterAdd(INBaseRecord record, INWebSession session);

    void onAfterDelete(INBaseRecord record, INWebSession session);

    void onAfterUpdate(INBaseRecord record, INWebSession session);

    Class getClassToRegister();
}
