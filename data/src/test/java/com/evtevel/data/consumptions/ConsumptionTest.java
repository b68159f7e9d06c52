/*
 * Checks hourly consumption logging for a user's device, range queries over those logs, daily
 * totals and the element list. logs() runs once before the tests and builds a shared fixture: one
 * device for one user, with two oven rows an hour apart on one day and one fridge row on the next.
 * The range, daily and element tests all read that fixture, so changing it changes their expected
 * counts and sums. The logging test builds its own device, so its row stays out of those results.
 */
package com.evtevel.data.consumptions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.evtevel.TestHost.b64;
import static com.evtevel.TestHost.device;
import static com.evtevel.TestHost.records;
import static com.evtevel.TestHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConsumptionTest {
    private static final String MYDEVICE = "com.evtevel.data.mydevice.MyDevice";
    /**
     * DAY is the base timestamp in milliseconds that every log row is offset from. HOUR is one
     * hour in milliseconds, so DAY + HOUR is the second oven row and DAY + 24 * HOUR is the next
     * day's fridge row.
     */
    private static final long DAY = 1797242400000L;
    private static final long HOUR = 3600000L;
    private static String code;

    /**
     * Registers a device of that type with serial S1, then has the user add it through the
     * add-device action. This creates the user's MyDevice row before any log is written. Returns
     * the software code the registration gave.
     */
    private static String userDevice(String type, String user) throws Exception {
        String softwareCode = device(type, "S1");
        run(user, "action com.evtevel.data.devicemanager.action.Action_AddNewUserDevice deviceTypeCode=" + type + "&serialDevice=S1");
        return softwareCode;
    }

    /**
     * Joins the log row as JSON by hand, so names and days must hold no double quotes. The hour
     * field is always "10", whatever time is passed. The JSON is sent base64-encoded, and the
     * call's raw status is returned, such as SQL_UPDATE_SUCCESS.
     */
    private static String log(String user, String softwareCode, int element, String name, String day, long time, double value) throws Exception {
        String json = "{\"softwareCode\":\"" + softwareCode + "\",\"id_element\":" + element + ",\"element_name\":\"" + name + "\",\"data\":\"" + day
                + "\",\"ora\":\"10\",\"longtime\":" + time + ",\"value\":" + value + "}";
        return run(user, "call " + MYDEVICE + " _addMyDeviceLog softwareCode=" + softwareCode + "&jsondata.b64=" + b64(json));
    }

    /** Logs of the oven over two hours of a day and of the fridge on the next day. */
    @BeforeAll
    static void logs() throws Exception {
        code = userDevice("CONS", "nina");
        log("nina", code, 1, "Forno", "2026-12-10", DAY, 1.5);
        log("nina", code, 1, "Forno", "2026-12-10", DAY + HOUR, 2.0);
        log("nina", code, 2, "Frigo", "2026-12-11", DAY + 24 * HOUR, 4.0);
    }

    @Test
    void logIsStoredForTheUsersDevice() throws Exception {
        String mine = userDevice("LOG", "olga");
        assertEquals("SQL_UPDATE_SUCCESS", log("olga", mine, 3, "Lavatrice", "2026-12-10", DAY, 0.7));
        // Reads the stored row back as admin from the hourly log view. Its id_MyDevice must match
        // the id of the user's own MyDevice row.
        JsonObject row = records("admin", "com.evtevel.data.consumptions.MyDevice_log_All_Hour", "softwareCode='" + mine + "'").get(0);
        assertEquals(records("olga", MYDEVICE, "softwareCode='" + mine + "'").get(0).get("id_MyDevice").getAsString(), row.get("id_MyDevice").getAsString());
        assertEquals("Lavatrice", row.get("element_name").getAsString());
        assertEquals(0.7, row.get("value").getAsDouble());
        // A user who does not own that software code gets SQL_RECORD_NOT_FOUND, and nothing is
        // logged for them.
        assertEquals("SQL_RECORD_NOT_FOUND", log("pia", mine, 3, "Lavatrice", "2026-12-10", DAY, 0.7));
    }

    @Test
    void consumptionsInTheRangeAreAnswered() throws Exception {
        // The range DAY to DAY + HOUR includes both ends. It answers both oven rows, at DAY and at
        // DAY + HOUR, but not the fridge row 24 hours later.
        String answer = run("nina", "action com.evtevel.data.consumptions.action.Action_GetConsumptions softwareCode=" + code
                + "&startTime=" + DAY + "&endTime=" + (DAY + HOUR));
        assertTrue(answer.contains("\nevent: dialog Info Sistema: Operazione riuscita!!!"), answer);
        // The answer has several lines. The second starts with "response: " followed by the JSON
        // array of rows, which is parsed once that prefix is cut.
        JsonArray rows = JsonParser.parseString(answer.split("\n")[1].substring("response: ".length())).getAsJsonArray();
        assertEquals(2, rows.size());
        assertEquals(1.5, rows.get(0).getAsJsonObject().get("value").getAsDouble());
        assertEquals(2.0, rows.get(1).getAsJsonObject().get("value").getAsDouble());
    }

    @Test
    void dailyTotalsSumTheHours() throws Exception {
        // One row per day, in day order. The two oven hours, 1.5 + 2.0, give 3.5 on the first day,
        // and the single fridge row gives 4.0 on the next.
        List<JsonObject> days = records("nina", "com.evtevel.data.consumptions.QMyDevice_Log_All_Day", "where softwareCode='" + code + "'");
        assertEquals(2, days.size());
        assertEquals("2026-12-10", days.get(0).get("data").getAsString());
        assertEquals(3.5, days.get(0).get("tot_wat").getAsDouble());
        assertEquals(4.0, days.get(1).get("tot_wat").getAsDouble());
    }

    @Test
    void ownerSeesTheElementsOfTheirDevices() throws Exception {
        // An empty filter lists the elements of the caller's devices. The fixture user has two,
        // with Forno first. A user without devices gets an empty list.
        List<JsonObject> elements = records("nina", "com.evtevel.data.mydevice.QMyElementFromSoftwareCode", "");
        assertEquals(2, elements.size());
        assertEquals("Forno", elements.get(0).get("element_name").getAsString());
        assertEquals(code, elements.get(1).get("softwareCode").getAsString());
        assertEquals("CONS", elements.get(1).get("deviceTypeCode").getAsString());
        assertTrue(records("pia", "com.evtevel.data.mydevice.QMyElementFromSoftwareCode", "").isEmpty());
    }
}
