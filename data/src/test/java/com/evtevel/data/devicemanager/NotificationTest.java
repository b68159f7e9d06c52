/*
 * Tests the mail and cloud notifications sent through DeviceManager, their per-minute limits, and
 * the software keys mailed when a customer orders an article tied to a device type. Sent mails and
 * notifications are read from the bridge's mail spooler and notification center lists. These hold
 * everything sent during the run, so checks use contains or compare sizes before and after. Key
 * rows can appear after the order save returns, so the key tests poll with await until the
 * expected rows exist.
 */
package com.evtevel.data.devicemanager;

import com.google.gson.JsonObject;
import com.inceptium.bridge.INBridge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.evtevel.TestHost.await;
import static com.evtevel.TestHost.b64;
import static com.evtevel.TestHost.records;
import static com.evtevel.TestHost.run;
import static com.evtevel.TestHost.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NotificationTest {
    private static final String MANAGER = "com.evtevel.data.devicemanager.DeviceManager";
    private static final String ORDER = "com.eterea.data.orderman.OrderManagmentList";
    /**
     * Taken once when the class loads. The tests expect mails sent later to show up in it.
     */
    private static final List<String> MAILS = INBridge.controllerMailSpooler.getSent();

    /**
     * Runs a command as each of the two recipients before any test, because the send tests address
     * them and expect both to be known users.
     */
    @BeforeAll
    static void users() throws Exception {
        run("bob", "menu");
        run("carl", "menu");
    }

    /**
     * Subject, body and recipient list are base64-encoded into the call. The answer is a status
     * string.
     */
    private static String send(String method, String user, String sendTo) throws Exception {
        return run(user, "call " + MANAGER + " " + method + " object.b64=" + b64("Ciao da " + user) + "&body.b64=" + b64("Corpo") + "&sendTo.b64=" + b64(sendTo));
    }

    @Test
    void mailGoesToEachKnownUser() throws Exception {
        // The status counts this sender's sends from 0, so a first send reports 0. Recipients may
        // be separated by a comma with or without a space.
        assertEquals("mail_sent_0_from_nora", send("sendMailNotification", "nora", "bob, carl"));
        assertTrue(MAILS.contains("MAIL to: bob@example.org object: Ciao da nora body: Corpo (myshelter)"), MAILS.toString());
        assertTrue(MAILS.contains("MAIL to: carl@example.org object: Ciao da nora body: Corpo (myshelter)"), MAILS.toString());
        // An unknown name in the list answers account_not_found, followed by ", " and that name,
        // even when a known recipient comes first.
        assertEquals("account_not_found: , nessuno", send("sendMailNotification", "nora", "bob,nessuno"));
    }

    @Test
    void cloudNotificationGoesToEachKnownUser() throws Exception {
        assertEquals("notification_sent_0_from_paul", send("sendCloudNotification", "paul", "bob,carl"));
        assertTrue(INBridge.controllerINNotificationCenter.getSent().contains("NOTIFICATION to: carl object: Ciao da paul body: Corpo"));
        assertEquals("account_not_found: , nessuno", send("sendCloudNotification", "paul", "nessuno"));
    }

    @Test
    void sendingIsLimitedEachMinute() throws Exception {
        // Eleven mails, numbered 0 to 10, pass within a minute, and the twelfth is refused. After
        // that, 51 cloud notifications, numbered 0 to 50, still pass and the 52nd is refused. Both
        // numberings start at 0, so each kind has its own count per sender.
        for (int i = 0; i <= 10; i++) assertEquals("mail_sent_" + i + "_from_otto", send("sendMailNotification", "otto", "bob"));
        assertEquals("error: send_more_than_10_emails_in_the_last_minute", send("sendMailNotification", "otto", "bob"));
        for (int i = 0; i <= 50; i++) assertEquals("notification_sent_" + i + "_from_otto", send("sendCloudNotification", "otto", "bob"));
        assertEquals("error: send_more_than_50_notification_in_the_last_minute", send("sendCloudNotification", "otto", "bob"));
    }

    /** An article sold with a software key of a new device type, mailed as that mail header says; the customer quin orders it. */
    private static void article(String article, String type, String mailHeader) throws Exception {
        // The mail header uses the article code as its own code, with a fixed subject and body,
        // plus whatever fields mailHeader adds. The type ties the article (codTot) to the header,
        // and the customer record gives the ordering user an email address.
        save("admin", "com.eterea.mailsettings.MailHeaders", "mailHeadersCode=" + article + "&object=La tua chiave&body=Codice:&" + mailHeader);
        save("admin", "com.evtevel.data.devicemanager.DeviceType", "deviceTypeCode=" + type + "&codTot=" + article + "&codMailHeaders=" + article);
        save("admin", "com.eterea.data.registry.person.CustomersAndSuppliers", "inceptiumUser=quin&emailAddress=quin@customer.org");
    }

    private static void order(String article, int units) throws Exception {
        String id = save("quin", ORDER, "codTot=" + article + "&movementQuantity=" + units).get("id_OrderManagmentList").getAsString();
        save("quin", ORDER, "id_OrderManagmentList=" + id);
    }

    @Test
    void orderedUnitsGetSoftwareKeysByMail() throws Exception {
        article("ART1", "KEY", "notification_also=shop@example.org");
        order("ART1", 2);
        // Each ordered unit gives one device row, so 2 units give two KEY rows. Each row is owned
        // by the ordering user and mailed both to the notification_also address and to the
        // customer, with the body "Codice:" followed by the code.
        List<JsonObject> keys = await(() -> records("admin", MANAGER, "deviceTypeCode='KEY'"), rows -> rows.size() == 2);
        assertEquals(2, keys.size());
        for (JsonObject key : keys) {
            String code = key.get("softwareCode").getAsString();
            assertEquals("quin", key.get("id_User").getAsString());
            assertTrue(MAILS.contains("MAIL to: shop@example.org object: La tua chiave body: Codice: " + code + "  (myshelter)"), MAILS.toString());
            assertTrue(MAILS.contains("MAIL to: quin@customer.org object: La tua chiave body: Codice: " + code + "  (myshelter)"), MAILS.toString());
        }
    }

    @Test
    void keyMailGoesOnlyWhereTheHeaderSays() throws Exception {
        // An empty notification_also together with disebleUserSend=1 sends no mail at all. The key
        // row is still made, and the mail count must stay unchanged.
        article("ART2", "KEY2", "notification_also=&disebleUserSend=1");
        int mails = MAILS.size();
        order("ART2", 1);
        assertEquals(1, await(() -> records("admin", MANAGER, "deviceTypeCode='KEY2'"), rows -> rows.size() == 1).size());
        assertEquals(mails, MAILS.size());

        int devices = records("admin", MANAGER, "").size();
        // An article with no device type makes no device. After a fixed one-second wait, the total
        // count of device rows is unchanged.
        order("NOART", 1);
        Thread.sleep(1000);
        assertEquals(devices, records("admin", MANAGER, "").size());
    }
}
