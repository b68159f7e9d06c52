/* Stand-in of the platform's document module (see README.md): a document linked to a record of another table. */
package com.indoc.data.documentary;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class Documentary extends INBaseRecord {
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_Documentary = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String class_TableRef = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_record_Ref = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String description_record_Ref = "";
    @INAnnClass(save = "1", type = 1, json_Include = "1")
    private long documentary_Date = 0;

    public void setId_Documentary(String id_Documentary) {
        this.id_Documentary = id_Documentary;
    }

    public void setClass_TableRef(String class_TableRef) {
        this.class_TableRef = class_TableRef;
    }

    public void setId_record_Ref(String id_record_Ref) {
        this.id_record_Ref = id_record_Ref;
    }

    public void setDescription_record_Ref(String description_record_Ref) {
        this.description_record_Ref = description_record_Ref;
    }

    public void setDocumentary_Date(long documentary_Date) {
        this.documentary_Date = documentary_Date;
    }
}
