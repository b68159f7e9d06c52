/* Stand-in of the Inceptium platform (see README.md): the annotation that maps a field to a column
   (save, type, json_Include, size, indexes) and marks a method callable from the web (exposeOnWeb). */
package com.inceptium.core.classtodb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface INAnnClass {
    String save() default "0";
    int type() default 2;
    String json_Include() default "0";
    int size() default 0;
    boolean uniqueIndex() default false;
    boolean createIndex() default false;
    boolean exposeOnWeb() default false;
}
