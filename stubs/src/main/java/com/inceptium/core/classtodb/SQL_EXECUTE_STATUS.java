/* Stand-in of the Inceptium platform (see README.md): the outcome of a record's write. */
package com.inceptium.core.classtodb;

public enum SQL_EXECUTE_STATUS {
    SQL_UPDATE_SUCCESS, SQL_UPDATE_DUPLICATE_INDEX, SQL_UPDATE_ERROR, SQL_RECORD_NOT_FOUND
}
