/* Stand-in of the Inceptium platform (see README.md): the parameters of a web call, parsed from a=b&c=d
   and percent-decoded (a '+' stays a '+', as base64 values need). */
package com.inceptium.core.httpparameter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class INHttpRequestParams {
    private final List<INHttpParam> httpParamsList = new ArrayList<>();

    public INHttpRequestParams(String query) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            INHttpParam param = new INHttpParam();
            param.setHttpParamName(eq < 0 ? pair : pair.substring(0, eq));
            param.setValue(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
            httpParamsList.add(param);
        }
    }

    public List<INHttpParam> getHttpParamsList() {
        return httpParamsList;
    }

    /** The value, "" when absent; base64-decoded when the name ends in .b64. */
    public String getNoNullParamValue(String name) throws UnsupportedEncodingException {
        for (INHttpParam param : httpParamsList) {
            if (param.getHttpParamName().equals(name)) {
                return name.endsWith(".b64") ? new String(Base64.getDecoder().decode(param.getValue()), StandardCharsets.UTF_8) : param.getValue();
            }
        }
        return "";
    }
}
