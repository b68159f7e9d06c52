/* Stand-in of the Inceptium platform (see README.md): the example host. It does the platform's part and no more:
   connects to MariaDB, starts the device socket server, loads the app by its class names (initClass, EvteVel),
   makes a session, then runs the commands it reads, one a line, and prints each result. */
package com.inceptium.host;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.app.INAppInitClass;
import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpParam;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class INHost {
    public static final String INCEPTIUM_ID = "myshelter";
    private static final String HELP = "commands: user NAME [EMAIL] | menu | open CLASS | call CLASS METHOD [QUERY] | action CLASS [QUERY]"
            + " | save CLASS [QUERY] | delete CLASS ID | records CLASS [WHERE] | deleteuser NAME";
    private final Map<String, INWebSession> sessions = new HashMap<>();
    private final InceptiumApp app;
    private INWebSession session;

    /** Starts the device socket server on that port (0: any free one) and loads the app. */
    public INHost(int socketPort) throws Exception {
        INBridge.controllerSoketServer.start(socketPort);
        INAppInitClass init = (INAppInitClass) Class.forName("com.evtevel.init.initClass").getDeclaredConstructor().newInstance();
        init.init();
        app = (InceptiumApp) Class.forName("com.evtevel.EvteVel").getDeclaredConstructor().newInstance();
        login("admin", "");
        createTables(init.getPackagePrefixToFindNewClass());
        INTask task = new INTask(new INHttpRequestParams(""));
        app.load(task, session);
        System.out.println("load: " + task.getCurrentStatus() + ", device socket on 127.0.0.1:" + INBridge.controllerSoketServer.getPort());
    }

    public static void main(String[] args) throws Exception {
        INHost host = new INHost(Integer.parseInt(INBridge.getSetting("INC_SOCKET_PORT", "7700")));
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.println(host.execute(line));
        }
        System.exit(0);
    }

    /** Runs one command and gives what it prints. */
    public String execute(String line) {
        String[] words = line.trim().split("\\s+", line.trim().startsWith("call ") ? 4 : 3);
        try {
            switch (words[0]) {
                case "user":
                    return login(words[1], arg(words, 2));
                case "menu":
                    return app.getWebIncDock(session).toString();
                case "open":
                    INStandardDataForm form = (INStandardDataForm) newInstance(words[1]);
                    form.initComponent(new INHttpRequestParams(""), session);
                    return form.toString();
                case "call":
                    return call(words[1], words[2], arg(words, 3));
                case "action":
                    session.setDialogDataSession(null);
                    INTask task = ((INActionBasicImplementation) newInstance(words[1]))._executeAction(new INHttpRequestParams(arg(words, 2)), session);
                    return "status: " + task.getCurrentStatus() + "\nresponse: " + task.getTaskResposnse()
                            + "\nevent: " + task.getNewEventFromTask() + "\ndialog: " + session.getDialogDataSession();
                case "save":
                    return save(words[1], new INHttpRequestParams(arg(words, 2)));
                case "delete":
                    INBaseRecord record = load(words[1], words[2]);
                    return record == null ? SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString() : record.deleteRecord().toString();
                case "records":
                    return INFactoryRecords.getNewIstance(session).getRecordsObjects(arg(words, 2), "", "", Class.forName(words[1])).stream()
                            .map(INAbstractRecordObject::toJsonString).collect(Collectors.joining("\n"));
                case "deleteuser":
                    return deleteUser(words[1]);
                default:
                    return HELP;
            }
        } catch (InvocationTargetException e) {
            return "error: " + e.getCause();
        } catch (Exception e) {
            return "error: " + e;
        }
    }

    private static String arg(String[] words, int index) {
        return words.length > index ? words[index] : "";
    }

    private static Object newInstance(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Logs in as that user, making its WebUsers row when missing. */
    private String login(String user, String email) throws Exception {
        INWebSession userSession = sessions.get(user);
        if (userSession == null) {
            userSession = new INWebSession(INCEPTIUM_ID, user);
            sessions.put(user, userSession);
        }
        WebUsers webUser = userSession.getCurrentWebUser();
        if (webUser == null) {
            webUser = new WebUsers();
            webUser._setWeb_SessionAndSQLConnection(userSession);
            webUser.setUser(user);
            webUser.setUser_email(email);
            webUser.addToDB();
        } else if (!email.isEmpty()) {
            webUser.setUser_email(email);
            webUser.updateCurrentIDToDB(true);
        }
        session = userSession;
        return "logged in as " + user;
    }

    private String call(String className, String methodName, String query) throws Exception {
        Object target = newInstance(className);
        if (target instanceof INAbstractRecordObject) ((INAbstractRecordObject) target)._setWeb_SessionAndSQLConnection(session);
        Method method = target.getClass().getMethod(methodName, INHttpRequestParams.class, INWebSession.class);
        INAnnClass annotation = method.getAnnotation(INAnnClass.class);
        if (annotation == null || !annotation.exposeOnWeb()) return "error: " + methodName + " is not exposed on the web";
        return String.valueOf(method.invoke(target, new INHttpRequestParams(query), session));
    }

    /** The form's save: sets the fields, then adds the record when its id is empty, else updates it. */
    private String save(String className, INHttpRequestParams params) throws Exception {
        Class<?> cls = Class.forName(className);
        if (INVirtualRecordBasicImplementation.class.isAssignableFrom(cls)) {
            INVirtualRecordBasicImplementation virtual = (INVirtualRecordBasicImplementation) newInstance(className);
            virtual.setSession(session);
            setFields(virtual, params);
            virtual.afterRecordUpdate();
            return "saved in the session";
        }
        String id = params.getNoNullParamValue("id_" + cls.getSimpleName());
        INBaseRecord record = id.isEmpty() ? (INBaseRecord) newInstance(className) : load(className, id);
        if (record == null) return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        record._setWeb_SessionAndSQLConnection(session);
        setFields(record, params);
        return (id.isEmpty() ? record.addToDB() : record.updateCurrentIDToDB(true)) + " " + record.toJsonString();
    }

    private static void setFields(Object target, INHttpRequestParams params) throws IllegalAccessException {
        for (INHttpParam param : params.getHttpParamsList()) {
            for (Field field : INBaseRecord._getFields(target.getClass())) {
                if (field.getName().equals(param.getHttpParamName())) field.set(target, INBaseRecord._valueOf(field.getType(), param.getValue()));
            }
        }
    }

    private INBaseRecord load(String className, String id) throws ClassNotFoundException {
        Class<?> cls = Class.forName(className);
        return (INBaseRecord) INFactoryRecords.getNewIstance(session).getSingleRecordObject(cls, "`id_" + cls.getSimpleName() + "` = ?", false, id);
    }

    /** Deletes the user, then tells each registered WebUserEvent. */
    private String deleteUser(String user) {
        WebUsers webUser = session.getInceptiumID()._getWebUser(user);
        if (webUser == null) return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        SQL_EXECUTE_STATUS status = webUser.deleteRecord();
        sessions.remove(user);
        INBridge.containerWebUserEvent.getEvents().forEach(event -> event.AfterUserDeleted(webUser, INCEPTIUM_ID));
        return status.toString();
    }

    /** Makes the table of each record class found under the app's package prefixes (class folders, as the start and the tests have them). */
    private void createTables(String[] prefixes) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String prefix : prefixes) {
            for (URL url : Collections.list(loader.getResources(prefix.replace('.', '/')))) {
                if (!url.getProtocol().equals("file")) continue;
                Path root = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = root.relativize(file).toString();
                        if (!name.endsWith(".class")) continue;
                        Class<?> cls = Class.forName(prefix + "." + name.substring(0, name.length() - 6).replace(File.separatorChar, '.'), false, loader);
                        if (INBaseRecord.class.isAssignableFrom(cls) && !Modifier.isAbstract(cls.getModifiers())) INBaseRecord._createTable(session.getCnn_sql(), cls);
                    }
                }
            }
        }
    }
}
