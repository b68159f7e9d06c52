/*
 * Exercises the admin side of device management: the menu and the forms it opens, device types,
 * registration with generated software codes, version releases, update offers and linked
 * documents. Each test uses its own device type code and filters records on it, so rows left by
 * other tests stay out of its counts. released() builds versions the way the version form does. It
 * first asks the type for a new version row, then saves version and build on that row, producing
 * the data that _getNewUpdate reads.
 */
package com.evtevel.data.devicemanager;

import com.evtevel.data.mydevice.InceptiumUserEvent;
import com.google.gson.JsonObject;
import com.inceptium.bridge.INBridge;
import org.junit.jupiter.api.Test;

import static com.evtevel.TestHost.device;
import static com.evtevel.TestHost.json;
import static com.evtevel.TestHost.records;
import static com.evtevel.TestHost.run;
import static com.evtevel.TestHost.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DeviceRegisterTest {
    private static final String TYPE = "com.evtevel.data.devicemanager.DeviceType";
    private static final String VERSION = "com.evtevel.data.devicemanager.DeviceVersion";
    private static final String MANAGER = "com.evtevel.data.devicemanager.DeviceManager";

    @Test
    void startLoadsTheAppWithItsMenu() throws Exception {
        // The menu text starts with the Impostazioni group and lists each entry as "label -> open
        // form". Running it must also leave an InceptiumUserEvent registered in the bridge's user
        // event container.
        String menu = run("admin", "menu");
        assertTrue(menu.startsWith("Impostazioni\n"), menu);
        assertTrue(menu.contains("Device Manager -> open com.evtevel.data.devicemanager.form.FrmDeviceManager"), menu);
        assertTrue(menu.contains("Device Type -> open com.evtevel.data.devicemanager.form.FrmDeviceType"), menu);
        assertTrue(menu.contains("Intestazioni Mail -> open com.eterea.mailsettings.form.FrmMailHeaders"), menu);
        assertTrue(INBridge.containerWebUserEvent.getEvents().stream().anyMatch(event -> event instanceof InceptiumUserEvent));
    }

    @Test
    void formsShowTheirListsBoxesAndButtons() throws Exception {
        String open = "open com.evtevel.data.devicemanager.form.";
        // substring(5) drops the leading "open " from the prefix, so the expected button target
        // contains "open" only once.
        assertTrue(run("admin", open + "FrmDeviceManager").contains("button Documenti Relazionati -> open " + open.substring(5) + "FrmDeviceManagerDocumentary"));
        assertTrue(run("admin", open + "FrmDeviceType").contains("box Codice Articolo Relazionato: codTot -> choose com.eterea.data.registry.articles.QArticlesRegistrySizeColor"));
        // The version form makes new records by calling DeviceType's _getNewVersion with the id
        // selected in db_list_DeviceType.
        assertTrue(run("admin", open + "FrmDeviceVersion").contains("new record: " + TYPE + "._getNewVersion(id_DeviceType=@db_list_DeviceType)"));
        assertTrue(run("admin", open + "FrmDeviceManagerDocumentary").startsWith("Documentary (800x650, dialog)\n"));
        assertTrue(run("admin", "open com.eterea.mailsettings.form.FrmMailHeaders").contains("button Salva -> save com.eterea.mailsettings.MailHeaders"));
    }

    @Test
    void deviceTypeIsAddedThenChanged() throws Exception {
        // Saving without an id inserts a row and returns it, and its id_DeviceType is kept. Saving
        // again with that id and only a new description changes the same row instead of adding
        // one.
        String id = save("admin", TYPE, "deviceTypeCode=EDIT&deviceTypeDescription=Forno").get("id_DeviceType").getAsString();
        save("admin", TYPE, "id_DeviceType=" + id + "&deviceTypeDescription=Frigo");
        JsonObject type = records("admin", TYPE, "deviceTypeCode='EDIT'").get(0);
        assertEquals(id, type.get("id_DeviceType").getAsString());
        assertEquals("Frigo", type.get("deviceTypeDescription").getAsString());
    }

    @Test
    void deviceIsRegisteredOnceWithANewSoftwareCode() throws Exception {
        String code = device("REG", "S1");
        // A software code is six upper-case letters or digits.
        assertTrue(code.matches("[A-Z0-9]{6}"), code);
        // Registering the same type and serial a second time is refused with DEVICE_ALREDY_EXIST.
        assertEquals("DEVICE_ALREDY_EXIST", run("admin", "call " + MANAGER + " _getNewDevice deviceTypeCode=REG&serialDevice=S1"));
        JsonObject row = records("admin", MANAGER, "softwareCode='" + code + "'").get(0);
        // The device row shows the description and colour of its device type.
        assertEquals("Forno REG", row.get("deviceTypeDescription").getAsString());
        assertEquals("#ff0000", row.get("distinctiveColor").getAsString());
    }

    @Test
    void actionAddsADeviceOnce() throws Exception {
        // %5C is the URL encoding of a backslash, so the serial is S\2. This checks that such a
        // character passes through the action.
        String action = "action com.evtevel.data.devicemanager.action.Action_AddNewDevice deviceTypeCode=ADD&serialDevice=S%5C2";
        assertTrue(run("admin", action).endsWith("dialog: Info Sistema: Device aggiunto correttamente!"));
        // The second run of the same action reports the device as present, and the count below
        // proves no second row was made.
        assertTrue(run("admin", action).endsWith("dialog: Info Sistema: Device gia' presente!"));
        assertEquals(1, records("admin", MANAGER, "deviceTypeCode='ADD'").size());
        assertTrue(records("admin", MANAGER, "deviceTypeCode='ADD'").get(0).get("softwareCode").getAsString().matches("[A-Z0-9]{6}"));
    }

    /** Two releases of version 1 with those builds, made as the Device Version form does; gives a device's software code. */
    private static String released(String type, String... builds) throws Exception {
        String code = device(type, "S1");
        // Looks up the type's id from its code, because _getNewVersion takes the id.
        String typeId = records("admin", TYPE, "deviceTypeCode='" + type + "'").get(0).get("id_DeviceType").getAsString();
        for (String build : builds) {
            // Each new version row comes back already holding the type's id, the type code as
            // codTypeSoftware, and a fresh id_DeviceVersion. The save below then sets version 1
            // and the build on that same id.
            JsonObject version = json(run("admin", "call " + TYPE + " _getNewVersion id_DeviceType=" + typeId));
            assertEquals(typeId, version.get("id_DeviceType").getAsString());
            assertEquals(type, version.get("codTypeSoftware").getAsString());
            assertFalse(version.get("id_DeviceVersion").getAsString().isEmpty());
            save("admin", VERSION, "id_DeviceVersion=" + version.get("id_DeviceVersion").getAsString() + "&version=1&versionBuild=" + build);
        }
        return code;
    }

    @Test
    void newestReleaseAboveTheDeviceBuildIsOffered() throws Exception {
        // UPD gets builds 4 and 5 of version 1. A version 2 build 9 of another type is also saved
        // and must be ignored. A device at build 3 is therefore offered build 5, the newest of its
        // own type above 3.
        String code = released("UPD", "4", "5");
        save("admin", VERSION, "codTypeSoftware=OTHER&version=2&versionBuild=9");
        JsonObject update = json(run("admin", "call " + VERSION + " _getNewUpdate softwareCode=" + code + "&versionBuild=3"));
        assertEquals("5", update.get("versionBuild").getAsString());
        assertEquals("UPD", update.get("codTypeSoftware").getAsString());
    }

    @Test
    void noVersionForAnUnknownType() throws Exception {
        // An id that matches no type gives an empty string, not a JSON object.
        assertEquals("", run("admin", "call " + TYPE + " _getNewVersion id_DeviceType=0"));
    }

    @Test
    void noUpdateAtTheNewestBuildForAnUnknownCodeOrABadBuild() throws Exception {
        String code = released("NOUPD", "5");
        String check = "call " + VERSION + " _getNewUpdate softwareCode=";
        // "{}" covers three cases: a device already at the newest build 5, an unknown software
        // code, and a build that is not a plain number (here URL-encoded text "1 or 1=1"), which
        // matches nothing.
        assertEquals("{}", run("admin", check + code + "&versionBuild=5"));
        assertEquals("{}", run("admin", check + "NOCODE&versionBuild=1"));
        assertEquals("{}", run("admin", check + code + "&versionBuild=1%20or%201=1"));
    }

    @Test
    void documentIsLinkedToTheDevice() throws Exception {
        String code = device("DOC", "S1");
        String id = records("admin", MANAGER, "softwareCode='" + code + "'").get(0).get("id_DeviceManager").getAsString();
        // _getNewDocumentary returns a new document row that points back to this device by class
        // name and id. Its description is built from the type description and the software code.
        JsonObject document = json(run("admin", "call " + MANAGER + " _getNewDocumentary id_DeviceManager=" + id));
        assertEquals(MANAGER, document.get("class_TableRef").getAsString());
        assertEquals(id, document.get("id_record_Ref").getAsString());
        assertEquals("Rif MyShelter: (Forno DOC) SoftwareCode: " + code, document.get("description_record_Ref").getAsString());
        assertFalse(document.get("id_Documentary").getAsString().isEmpty());
    }
}
