/* Stand-in of the Inceptium platform (see README.md): JSON and base64 helpers, with Gson. */
package com.inceptium.util;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class INJSonUtility {
    public static INJSonUtility getNewInstance() {
        return new INJSonUtility();
    }

    /** Sets the object's fields from the JSON. */
    public void setObjectFromJsonString(Object object, Class cls, String json) {
        new GsonBuilder().registerTypeAdapter(cls, (InstanceCreator<Object>) type -> object).create().fromJson(json, cls);
    }

    public String getDataFromBase64String(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }
}
