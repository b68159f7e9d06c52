package com.evtevel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.inceptium.bridge.INBridge;
import com.inceptium.host.INHost;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The example host, as the README starts it, over an emptied inc_myshelter: one for all the tests of a run. */
public final class TestHost {
    /**
     * Built on the first run call and then shared by every test of the run.
     */
    private static INHost host;
    /**
     * Starts empty, so the first call with a named user always logs in.
     */
    private static String user = "";

    /** Runs the command as that user (logged in with the mail address user@example.org). */
    public static synchronized String run(String asUser, String command) throws Exception {
        // The app database is dropped before the first host is built, so each run starts from no
        // data.
        if (host == null) {
            try (Connection cnn = INBridge.getSqlConnection(INHost.INCEPTIUM_ID); Statement st = cnn.createStatement()) {
                st.execute("DROP DATABASE `inc_" + INHost.INCEPTIUM_ID + "`");
            }
            host = new INHost(0);
        }
        if (!asUser.equals(user)) host.execute("user " + asUser + " " + asUser + "@example.org");
        user = asUser;
        return host.execute(command);
    }

    public static List<JsonObject> records(String asUser, String className, String where) throws Exception {
        String rows = run(asUser, "records " + className + " " + where);
        // One JSON object per line. An empty answer means no rows, since parsing an empty line
        // would fail.
        return rows.isEmpty() ? List.of() : Arrays.stream(rows.split("\n")).map(TestHost::json).collect(Collectors.toList());
    }

    public static JsonObject save(String asUser, String className, String query) throws Exception {
        String answer = run(asUser, "save " + className + " " + query);
        // Fails the test unless the save succeeded, then returns the saved record that follows the
        // prefix.
        assertTrue(answer.startsWith("SQL_UPDATE_SUCCESS "), answer);
        return json(answer.substring("SQL_UPDATE_SUCCESS ".length()));
    }

    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    public static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A device type "Forno TYPE" (two activations, red, key text "chiave <b>TYPE</b>") and a device of it; gives its software code. */
    public static String device(String type, String serial) throws Exception {
        // %23 is a URL-encoded #, so the stored colour is #ff0000.
        save("admin", "com.evtevel.data.devicemanager.DeviceType", "deviceTypeCode=" + type + "&deviceTypeDescription=Forno " + type
                + "&activationLimit=2&colorRow=%23ff0000&textToEncrypt_b64=" + b64("chiave <b>" + type + "</b>"));
        return run("admin", "call com.evtevel.data.devicemanager.DeviceManager _getNewDevice deviceTypeCode=" + type + "&serialDevice=" + serial);
    }

    /** Asks again until the answer passes the check, for at most 15 seconds. */
    public static <T> T await(Callable<T> ask, Predicate<T> check) throws Exception {
        // Polls every 100 ms. After 15 seconds it returns the last answer even if the check fails,
        // so callers still assert on it.
        long end = System.currentTimeMillis() + 15000;
        T answer = ask.call();
        while (!check.test(answer) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            answer = ask.call();
        }
        return answer;
    }
}
