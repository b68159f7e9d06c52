/* Stand-in of the Inceptium platform (see README.md): the platform's services an app reaches, its settings
   (system property or environment variable) and the connection to an inceptium id's database. */
package com.inceptium.bridge;

import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.insoket.INSocketServer;
import com.inceptium.core.mail.INMessageMail;
import com.inceptium.core.websession.INInceptiumID;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.user.event.WebUserEvent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INBridge {
    public static final WebUserEvents containerWebUserEvent = new WebUserEvents();
    public static final INSocketServer controllerSoketServer = new INSocketServer();
    public static final ServerRequests containerINServerRequest = new ServerRequests();
    public static final Outbox controllerMailSpooler = new Outbox();
    public static final Outbox controllerINNotificationCenter = new Outbox();

    public static String getSetting(String name, String defaultValue) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null ? defaultValue : value;
    }

    /** A new connection to the database inc_&lt;inceptium id&gt;, made when missing. */
    public static Connection getSqlConnection(String inceptiumId) throws SQLException {
        String url = getSetting("INC_DB_URL", "jdbc:mariadb://localhost:3306/");
        String user = getSetting("INC_DB_USER", "root");
        String password = getSetting("INC_DB_PASSWORD", "");
        try (Connection server = DriverManager.getConnection(url, user, password); Statement st = server.createStatement()) {
            st.execute("CREATE DATABASE IF NOT EXISTS `inc_" + inceptiumId + "`");
        }
        return DriverManager.getConnection(url + "inc_" + inceptiumId, user, password);
    }

    public static class WebUserEvents {
        private final List<WebUserEvent> events = new CopyOnWriteArrayList<>();

        public void addEvent(WebUserEvent event) {
            events.add(event);
        }

        public List<WebUserEvent> getEvents() {
            return events;
        }
    }

    public static class ServerRequests {
        public INServerRequest addNewRequest(INServerRequestType type, String[] args, String options) {
            try {
                return new INServerRequest(type == INServerRequestType.SQLCONNECTION ? getSqlConnection(args[0]) : new INWebSession(args[0], "admin"));
            } catch (SQLException e) {
                Logger.getLogger(INBridge.class.getName()).log(Level.SEVERE, null, e);
                return new INServerRequest(null);
            }
        }
    }

    /** Stand-in of the mail server and of the notification service: logs each message and keeps it for the process's life. */
    public static class Outbox {
        private final List<String> sent = new CopyOnWriteArrayList<>();

        private void send(String message) {
            System.out.println(message);
            sent.add(message);
        }

        public List<String> getSent() {
            return sent;
        }

        public void sentMessage(INMessageMail message) {
            send("MAIL " + message);
        }

        public void sendNotification(String object, String body, INInceptiumID inceptiumID, String user, long start, long end,
                Class app, Class source, String parameters, String code) {
            send("NOTIFICATION to: " + user + " object: " + object + " body: " + body);
        }
    }
}
