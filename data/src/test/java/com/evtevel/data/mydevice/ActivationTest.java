/*
 * Covers how a user takes over a registered device: adding it by serial, activating it by web call
 * or through the input box action, the activation outcomes and limits, and how removing the device
 * or the user clears ownership. owner() reads the DeviceManager row as admin. Its id_User is set
 * when a user adds or activates the device, and emptied when the MyDevice row or the user is
 * deleted. key() rebuilds the expected activation key with AesCrypto, so the stored cryptoKey can
 * be compared exactly.
 */
package com.evtevel.data.mydevice;

import com.google.gson.JsonObject;
import com.inceptium.core.security.crypto.AesCrypto;
import com.inceptium.core.security.crypto.cpString;
import org.junit.jupiter.api.Test;

import static com.evtevel.TestHost.b64;
import static com.evtevel.TestHost.device;
import static com.evtevel.TestHost.json;
import static com.evtevel.TestHost.records;
import static com.evtevel.TestHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ActivationTest {
    private static final String MYDEVICE = "com.evtevel.data.mydevice.MyDevice";
    private static final String ACTIVATIONS = "com.evtevel.data.mydevice.MyDeviceActivations";
    private static final String MANAGER = "com.evtevel.data.devicemanager.DeviceManager";

    /**
     * Builds the _activeDevice call. Only the computer name is base64-encoded. The answer is a
     * status word such as PRODUCT_ACTIVATED.
     */
    private static String activate(String user, String personalCode, String serial, String code) throws Exception {
        return run(user, "call " + MYDEVICE + " _activeDevice personalcode=" + personalCode + "&serialdevice=" + serial
                + "&softwarecode=" + code + "&computername.b64=" + b64("PC di " + user));
    }

    private static JsonObject myDevice(String user, String code) throws Exception {
        return records(user, MYDEVICE, "softwareCode='" + code + "'").get(0);
    }

    private static String owner(String code) throws Exception {
        return records("admin", MANAGER, "softwareCode='" + code + "'").get(0).get("id_User").getAsString();
    }

    /**
     * Builds the hex AES encryption of the text, using as key password the value
     * cpString.setAndChangeToBitString derives from the password with 32.
     */
    private static String key(String password, String text) throws Exception {
        AesCrypto aes = new AesCrypto();
        aes.setKeyPassword(cpString.setAndChangeToBitString(password, 32));
        return aes.encryptToHexString(text);
    }

    @Test
    void userAddsADeviceToTheirAccount() throws Exception {
        String code = device("MINE", "S1");
        String action = "action com.evtevel.data.devicemanager.action.Action_AddNewUserDevice deviceTypeCode=MINE&serialDevice=";
        // Adding a serial registered for this type links the device to the user. The unregistered
        // serial S9 is answered as not present in the database.
        assertTrue(run("anna", action + "S1").endsWith("dialog: Info Sistema: Device aggiunto correttamente!"));
        assertEquals("MINE", myDevice("anna", code).get("deviceTypeCode").getAsString());
        assertEquals("anna", owner(code));
        assertTrue(run("anna", action + "S9").endsWith("dialog: Info Sistema: Device non presente nel Database!"));
    }

    @Test
    void webCallActivatesTheProductWithItsKey() throws Exception {
        String code = device("ACT", "S1");
        assertEquals("PRODUCT_ACTIVATED", activate("bea", "P1", "S1", code));
        JsonObject activation = records("bea", ACTIVATIONS, "id_MyDevice='" + myDevice("bea", code).get("id_MyDevice").getAsString() + "'").get(0);
        // The stored key encrypts "chiave" plus the type code, using the personal code joined with
        // the software code as password. Activating by web call alone also makes the caller the
        // device's owner.
        assertEquals(key("P1" + code, "chiave ACT"), activation.get("cryptoKey").getAsString());
        assertEquals("PC di bea", activation.get("computerName").getAsString());
        assertEquals("bea", owner(code));
    }

    @Test
    void activationOutcomes() throws Exception {
        String code = device("RULE", "S1");
        // With personal code demo, the key's password is demo alone, without the software code.
        assertEquals("PRODUCT_ACTIVATED", activate("carl", "demo", "S1", code));
        assertEquals(key("demo", "chiave RULE"), records("carl", ACTIVATIONS, "personalCode='demo' and id_MyDevice='"
                + myDevice("carl", code).get("id_MyDevice").getAsString() + "'").get(0).get("cryptoKey").getAsString());
        // The same personal code and serial again answers already active. A second personal code
        // with an empty serial still activates, giving two activations. A third is refused as too
        // many. An unknown code is not found. Another user with an empty serial gets not found,
        // but with the right serial gets already active.
        assertEquals("PRODUCT_ALREADY_ACTIVE", activate("carl", "demo", "S1", code));
        assertEquals("PRODUCT_ACTIVATED", activate("carl", "P2", "", code));
        assertEquals("PRODUCT_TOO_MANY_ACTIVATIONS", activate("carl", "P3", "S1", code));
        assertEquals("PRODUCT_NOT_FOUND", activate("carl", "P1", "S1", "NOCODE"));
        assertEquals("PRODUCT_NOT_FOUND", activate("dora", "P1", "", code));
        assertEquals("PRODUCT_ALREADY_ACTIVE", activate("dora", "P1", "S1", code));
        // Registering under a type code with no type row still returns a code, and activating that
        // code answers ERROR.
        String untyped = run("admin", "call " + MANAGER + " _getNewDevice deviceTypeCode=NOTYPE&serialDevice=S1");
        assertEquals("ERROR", activate("carl", "P1", "S1", untyped));
    }

    @Test
    void actionActivatesWhatTheInputBoxHolds() throws Exception {
        String code = device("BOX", "S1");
        // The input box is saved first, and the action then activates whatever the box holds.
        // Saving the box again with NOCODE makes the next run show the not found dialog.
        String box = "save com.evtevel.data.mydevice.ProductInputBox personalCode=P2&serialDevice=S1&computerName=PC&softwareCode=";
        String action = "action com.evtevel.data.devicemanager.action.Action_ActiveProduct";
        run("erin", box + code);
        assertTrue(run("erin", action).endsWith("dialog: Info Sistema : Prodotto Attivato Correttamente<br>PRODUCT_ACTIVATED"));
        run("erin", box + "NOCODE");
        assertTrue(run("erin", action).endsWith("dialog: Info Sistema : Prodotto non Trovato!!!"));
    }

    @Test
    void newActivationRowGetsItsId() throws Exception {
        // The new activation row carries the given id_MyDevice and a non-empty id of its own.
        JsonObject activation = json(run("admin", "call " + MYDEVICE + " _getNewMyDeviceActivations id_MyDevice=77"));
        assertEquals("77", activation.get("id_MyDevice").getAsString());
        assertFalse(activation.get("id_MyDeviceActivations").getAsString().isEmpty());
    }

    @Test
    void userSeesOnlyTheirDevicesWithTheirStatus() throws Exception {
        String code = device("LIST", "S1");
        activate("fred", "P1", "S1", code);
        assertEquals(1, records("fred", MYDEVICE, "").size());
        JsonObject mine = myDevice("fred", code);
        assertEquals("Forno LIST", mine.get("deviceTypeDescription").getAsString());
        assertEquals("#ff0000", mine.get("distinctiveColor").getAsString());
        // currentStatus counts activations against the device's limit: one activation out of two
        // reads "ACTIVATED 1 of 2".
        assertEquals("ACTIVATED 1 of 2", mine.get("currentStatus").getAsString());
        assertTrue(records("gina", MYDEVICE, "softwareCode='" + code + "'").isEmpty());
    }

    @Test
    void removingMyDeviceFreesTheDevice() throws Exception {
        // The serial contains an apostrophe, which also appears in the filters and calls built
        // from it.
        String code = device("DEL", "O'1");
        assertEquals("PRODUCT_ACTIVATED", activate("hugo", "P1", "O'1", code));
        // Deleting the user's MyDevice row answers SQL_UPDATE_SUCCESS. It also empties id_User on
        // the DeviceManager row.
        assertEquals("SQL_UPDATE_SUCCESS", run("hugo", "delete " + MYDEVICE + " " + myDevice("hugo", code).get("id_MyDevice").getAsString()));
        assertTrue(records("hugo", MYDEVICE, "softwareCode='" + code + "'").isEmpty());
        assertEquals("", owner(code));
    }

    @Test
    void deletedUserLosesTheirDevice() throws Exception {
        String code = device("GONE", "S1");
        activate("ivan", "P1", "S1", code);
        // Deleting the user as admin does the same: the user's device row goes and the owner is
        // emptied.
        assertEquals("SQL_UPDATE_SUCCESS", run("admin", "deleteuser ivan"));
        assertTrue(records("ivan", MYDEVICE, "softwareCode='" + code + "'").isEmpty());
        assertEquals("", owner(code));
    }
}
