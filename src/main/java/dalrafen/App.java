/*
 * Starts the desktop app and keeps its encrypted database in step with a cloud copy before the
 * Login window opens. Without a connection it shows warnings and goes straight to Login. With a
 * connection it first checks for a new version and, if one is found, opens the download window for
 * the detected OS instead of syncing. Otherwise, when startup sync is on, it compares the remote
 * file's modification time with the last sync time kept by Date_sync: a newer remote copy is
 * downloaded, an older one is overwritten by an upload, and equal times skip the transfer. main
 * must run first, because it fills the shared sp and words fields that the Dropbox helpers and
 * getTokenFirstLunch read; dbxClient is shared by those helpers, and Progress_start.progSync is
 * the progress bar they all drive.
 */
package dalrafen;

import clouds.Date_sync;
import clouds.InsertDropboxxCode;
import clouds.ProgressOutputStream;

import com.dropbox.core.DbxAppInfo;
import com.dropbox.core.DbxAuthFinish;
import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.DbxWebAuth;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.files.WriteMode;
import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLightLaf;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import login.Login;

import utils.CheckInternet;
import utils.Check_aggiornamento;
import utils.OsChecker;
import utils.Variabili;
import utils.download.DownloadUpdate;

public class App {

    /**
     * Sent to Google as the application name when the Drive client is built; the local folder
     * "Password Cloud" used by the Drive transfers is a separate literal.
     */
    private static final String APPLICATION_NAME = "Password Cloud";
    /**
     * Factory of the store for user credentials of this application.
     */

    private static FileDataStoreFactory DATA_STORE_FACTORY;
    /**
     * Global instance of the JSON factory.
     */
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();

    /**
     * Global instance of the HTTP transport.
     */
    private static HttpTransport HTTP_TRANSPORT;
    /**
     * Scopes required by this application.
     */
    private static final List<String> SCOPES = Arrays.asList("https://www.googleapis.com/auth/drive");


    /**
     * Loaded from the "words" bundle in main and read by key for every dialog text, so it is null
     * until main has run.
     */
    private static ResourceBundle words;

    /**
     * Per-user preferences node, with these keys: theme (0, the default, is light and any other
     * value is dark), sync_start, cloud_enabled_ (0 means no cloud chosen, 1 Dropbox, 2 Google
     * Drive) and access-token.
     */
    static Preferences sp;

    static String accessToken = "";


    static String userLocale = null;
    //dropbox
    static DbxClientV2 dbxClient;
    /**
     * Must hold the code the user copied from the Dropbox authorization page before
     * getTokenFirstLunch runs, which passes it to finishFromCode.
     */
    public static String dropboxCode;

    static {
        // Runs once when the class loads; if the transport or the credential store cannot be
        // created, the JVM exits with status 1, so later methods never see them null.
        try {
            HTTP_TRANSPORT = GoogleNetHttpTransport.newTrustedTransport();
            DATA_STORE_FACTORY = new FileDataStoreFactory(Variabili.DATA_STORE_DIR);
        } catch (IOException | GeneralSecurityException t) {
            System.exit(1);
        }
    }

    /**
     * Creates an authorized Credential object.
     *
     * @return an authorized Credential object.
     * @throws IOException
     */
    public static Credential authorize() throws IOException {
        // Load client secrets.
        InputStream in = App.class.getResourceAsStream("/client_secret.json");

        // Build flow and trigger user authorization request.
        GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(JSON_FACTORY, new InputStreamReader(in));
        // Offline access makes Google return a refresh token, which the file data store keeps so
        // that later starts can reuse the credential without opening a browser again.
        GoogleAuthorizationCodeFlow flow = new GoogleAuthorizationCodeFlow.Builder(
                HTTP_TRANSPORT, JSON_FACTORY, clientSecrets, SCOPES).setDataStoreFactory(DATA_STORE_FACTORY)
                .setAccessType("offline").build();
        // Loads the credential stored under the id "user" if one exists; otherwise it opens the
        // consent page and waits for the redirect on a local port.
        Credential credential = new AuthorizationCodeInstalledApp(flow, new LocalServerReceiver()).authorize("user");
        System.out.println("Credentials saved to " + Variabili.DATA_STORE_DIR.getAbsolutePath());
        return credential;
    }

    /**
     * Each call runs the whole authorize step again and builds a fresh Drive client on the shared
     * transport.
     */
    public static Drive getDriveService() throws IOException {
        Credential credential = authorize();
        return new Drive.Builder(HTTP_TRANSPORT, JSON_FACTORY, credential).setApplicationName(APPLICATION_NAME).build();
    }

    /**
     * Console menu that returns the choice when it is 1 to 3 and 0 for any other number; input
     * that is not a number makes nextInt throw.
     */
    public static int menu() {
        int option = 0;
        Scanner sc = new Scanner(System.in);

        System.out.println("\nMenu: ");
        System.out.println("1. Download File");
        System.out.println("2. Upload File");
        System.out.println("3. Exit");
        System.out.println("option: ");

        option = sc.nextInt();
        if (option >= 1 && option <= 3) {
            return option;
        }
        return 0;
    }

    /**
     * Replaces the content of the existing Drive file fileId with the local file of the same name
     * under ~/Password Cloud; the bar is set to indeterminate because this request reports no byte
     * progress.
     */
    public static void uploadDrive(Drive service, String fileId, String fileName, JFrame jf) throws IOException {
        Progress_start.progSync.setIndeterminate(true);

        String home = System.getProperty("user.home");
        // File's new metadata.
        File fileMetadata = new File();
        fileMetadata.setName(fileName);

        //  File's content.
        java.io.File filePath = new java.io.File(home + "/Password Cloud/" + fileName);
        // Specify media type and file-path for file.
        FileContent mediaContent = new FileContent(null, filePath);

        // Only modifiedTime is requested back, which is the one field read below.
        File uploaded = service.files().update(fileId, fileMetadata, mediaContent).setFields("modifiedTime").execute();
        System.out.println(fileName + " has been uploaded");
        // The new Drive time becomes the last sync time, as after a download.
        String data_ora = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)).format(new Date(uploaded.getModifiedTime().getValue()));
        // Every parse of these stored strings in this class uses the same pattern, so the string
        // must keep this exact form.
        Date_sync.storeDate(data_ora);
        // Disposes jf, the progress window, after opening Login.
        openLogin(jf);
    }

    /**
     * Streams the Drive file over the local copy in ~/Password Cloud; try-with-resources closes
     * the file before Login opens. No sync time is stored here, so callers that need one record it
     * themselves.
     */
    public static void downloadDrive(Drive service, String fileId, String fileName, JFrame jf) throws IOException {
        Progress_start.progSync.setIndeterminate(true);
        String home = System.getProperty("user.home");
        try (FileOutputStream fop = new FileOutputStream(home + "/Password Cloud/" + fileName)) {
            service.files().get(fileId).executeMediaAndDownloadTo(fop);
        }
        openLogin(jf);
    }

    public static void main(String[] args) throws DbxException, IOException, URISyntaxException, BackingStoreException {
        // The node is taken from Main's package, so every class reading these keys must use that
        // same node.
        sp = Preferences.userNodeForPackage(Main.class);
        words = ResourceBundle.getBundle("words");
        // Offline path: it warns, warns again when there is no local encrypted database, then
        // still opens Login.
        if (!CheckInternet.available()) {
            // The frame is never shown and only owns the dialogs; always-on-top keeps the messages
            // above other windows.
            JFrame frame = new JFrame("InputDialog Example #2");
            frame.setAlwaysOnTop(true);

            JOptionPane.showMessageDialog(frame, words.getString("internet_not_available"),
                    words.getString("errore"), JOptionPane.WARNING_MESSAGE);
            if (!Variabili.ENCRYPTED_DB.exists()) {
                frame.setAlwaysOnTop(true);
                JOptionPane.showMessageDialog(frame, words.getString("database_non_presente"),
                        words.getString("errore"), JOptionPane.WARNING_MESSAGE);
            }

            // Installing FlatLightLaf first and then setting the chosen theme means a failed
            // setLookAndFeel only prints a message and the app carries on.
            FlatLightLaf.install();
            if (sp.getInt("theme", 0) == 0) {
                try {
                    UIManager.setLookAndFeel(new FlatLightLaf());
                } catch (UnsupportedLookAndFeelException ex) {
                    System.err.println("Failed to initialize LaF");
                }
            } else {
                try {
                    UIManager.setLookAndFeel(new FlatDarkLaf());
                } catch (UnsupportedLookAndFeelException ex) {
                    System.err.println("Failed to initialize LaF");
                }
            }
            Login l = new Login();
            l.setLocationRelativeTo(null);
            l.setVisible(true);
        } else {
            //check update
            if (checkUpdateAvailable()) {
                if (OsChecker.isWindows()) {
                    openUpgrade("windows");
                } else if (OsChecker.isMac()) {
                    openUpgrade("mac");
                } else if (OsChecker.isUnix()) {
                    openUpgrade("linux");
                }
            } else {
                //sync on startup enabled
                if (sp.getBoolean("sync_start", true)) {
                    // With no stored choice the value is 0, which shows the cloud chooser instead
                    // of syncing.
                    int cloud_selected = sp.getInt("cloud_enabled_", 0);
                    switch (cloud_selected) {
                        case 0 -> {
                            Choose_cloud cc = new Choose_cloud();
                            cc.setLocationRelativeTo(null);
                            cc.setVisible(true);
                        }
                        case 1 -> { //dropbox
                            String access = sp.get("access-token", null);

                            // No stored token means Dropbox has not been linked yet: the
                            // authorization page opens in the browser and a dialog asks for the
                            // code, and the sync itself runs later in getTokenFirstLunch.
                            if (access == null) {
                                // Get your app key and secret from the Dropbox developers website.
                                final String APP_KEY = "YOUR_APP_KEY";
                                final String APP_SECRET = "YOUR_APP_SECRET";

                                DbxRequestConfig config = new DbxRequestConfig("User");
                                DbxAppInfo appInfo = new DbxAppInfo(APP_KEY, APP_SECRET);
                                DbxWebAuth webAuth = new DbxWebAuth(config, appInfo);
                                // With no redirect, Dropbox shows the code on its page for the
                                // user to copy, rather than sending it to a callback address.
                                DbxWebAuth.Request webAuthRequest = DbxWebAuth.newRequestBuilder()
                                        .withNoRedirect()
                                        .build();

                                String url = webAuth.authorize(webAuthRequest);
                                Desktop.getDesktop().browse(new URL(url).toURI());

                                //open dialog token
                                InsertDropboxxCode ic = new InsertDropboxxCode();
                                ic.setLocationRelativeTo(null);
                                ic.setVisible(true);
                                sp.putInt("cloud_enabled_", 1);
                            } else {
                                // dbxClient must be built from the stored token before
                                // getFromDropBox, which calls it.
                                initiDropBox();
                                Progress_start ps = new Progress_start();
                                ps.setLocationRelativeTo(null);
                                ps.setVisible(true);
                                // A null time means the metadata request failed or the path is not
                                // a file, which leads to the error dialog below.
                                Date dateFromDrop = getFromDropBox();
                                //date of the last local sync
                                Date date_last_sync = null;
                                String data_ora_db_locale = Date_sync.getDate();
                                // Decision example: if the remote client-modified time is later
                                // than the stored sync time, the file is downloaded; if it is
                                // earlier, the local file is uploaded; if the two are equal, only
                                // the bar runs. A missing stored time counts as a first sync and
                                // downloads.
                                if (dateFromDrop != null) {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                    if (data_ora_db_locale != null) { //not first time not create
                                        try {
                                            date_last_sync = format.parse(data_ora_db_locale);
                                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        } catch (ParseException ex) {
                                        }

                                        System.out.println(date_last_sync.toString() + " ");
                                        System.out.println(dateFromDrop.toString());
                                        if (dateFromDrop.after(date_last_sync)) {
                                            download(ps);
                                        } else if (dateFromDrop.before(date_last_sync)) {
                                            upload(ps);
                                        } else {
                                            openWhenSyncNotNeed(ps);
                                        }
                                    } else {
                                        download(ps);
                                    }
                                } else {
                                    JFrame frame = new JFrame("InputDialog Example #2");
                                    frame.setAlwaysOnTop(true);

                                    JOptionPane.showMessageDialog(frame, words.getString("testo_impossibile_avviare"),
                                            words.getString("impossibile_avviare"), JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        }

                        case 2 -> {
                            Progress_start ps = new Progress_start();
                            ps.setLocationRelativeTo(null);
                            ps.setVisible(true);

                            Drive service = getDriveService();

                            // Searches Drive by exact name, skipping trashed files, and asks only
                            // for the fields read below.
                            FileList result = service.files().list()
                                    .setFields("files(id, name, createdTime, modifiedTime, lastModifyingUser)")
                                    .setQ("name= 'DalraFen.db' and trashed = false")
                                    .execute();
                            List<File> files = result.getFiles();
                            // No match leaves nothing to compare with, so the progress window
                            // closes and the error is shown.
                            if (files == null || files.isEmpty()) {
                                ps.dispose();
                                JFrame frame = new JFrame("InputDialog Example #2");
                                frame.setAlwaysOnTop(true);

                                JOptionPane.showMessageDialog(frame, words.getString("testo_impossibile_avviare"),
                                        words.getString("impossibile_avviare"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                String dateModified = null;

                                for (Iterator<File> iterator = files.iterator(); iterator.hasNext();) {
                                    File file = iterator.next();
                                    // Even on Drive, the Main.userDropbox* fields are filled, here
                                    // with the last user who modified the file.
                                    Main.userDropboxEmail = file.getLastModifyingUser().getEmailAddress();  //get the email of who has updated the file lastime
                                    Main.userDropboxName = file.getLastModifyingUser().getDisplayName();  //get the name
                                    // The DateTime's text form is parsed below with the sync
                                    // pattern after the format is switched to UTC.
                                    dateModified = file.getModifiedTime().toString();

                                    Date dateDrive = null;

                                    //date of the last local sync
                                    Date date_last_sync = null;
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                    String data_ora_db_locale = Date_sync.getDate();

                                    // A missing local database is fetched, and that ends the sync:
                                    // the comparison below is for a copy that exists.
                                    if (!Variabili.ENCRYPTED_DB.exists()) {
                                        System.out.println("NON ESISTE");
                                        downloadDrive(service, file.getId(), "DalraFen.db", ps);
                                        break;
                                    }
                                    // Without a stored sync time, dateDrive stays null and control
                                    // falls to the plain download below.
                                    if (data_ora_db_locale != null) { //not first time not create
                                        try {
                                            date_last_sync = format.parse(data_ora_db_locale);
                                            format.setTimeZone(TimeZone.getTimeZone("UTC")); //the Drive date is parsed as UTC
                                            dateDrive = format.parse(dateModified);
                                        } catch (ParseException ex) {
                                        }
                                    }

                                    // dateDrive is also null when either parse fails, which
                                    // likewise leads to the plain download.
                                    if (dateDrive != null) {
// compare date then initiate sync
                                        if (dateDrive.after(date_last_sync)) {
                                            System.out.println("DOWNLOAD");
                                            downloadDrive(service, file.getId(), "DalraFen.db", ps);
                                            // Storing the Drive time as the last sync makes the
                                            // next start find equal times and skip the transfer.
                                            String data_ora = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)).format(dateDrive);
                                            Date_sync.storeDate(data_ora);
                                        } else if (dateDrive.before(date_last_sync)) {
                                            // uploadDrive records the new Drive modified time
                                            // itself.
                                            uploadDrive(service, file.getId(), "DalraFen.db", ps);
                                        } else {
                                            openLogin(ps);
                                        }
                                    } else {
                                        downloadDrive(service, file.getId(), "DalraFen.db", ps);
                                    }
                                    //only the first file is used
                                    break;
                                }
                            }
                        }
                    }

                } else { //no sync on startup
                    // The no-sync path uses the same theme choice as the offline path and opens
                    // Login directly.
                    FlatLightLaf.install();
                    if (sp.getInt("theme", 0) == 0) {
                        try {
                            UIManager.setLookAndFeel(new FlatLightLaf());
                        } catch (UnsupportedLookAndFeelException ex) {
                            System.err.println("Failed to initialize LaF");
                        }
                    } else {
                        try {
                            UIManager.setLookAndFeel(new FlatDarkLaf());
                        } catch (UnsupportedLookAndFeelException ex) {
                            System.err.println("Failed to initialize LaF");
                        }
                    }
                    Login l = new Login();
                    l.setLocationRelativeTo(null);
                    l.setVisible(true);
                }
            }
        }
    }

    /**
     * Runs after the user's Dropbox code is placed in dropboxCode. It exchanges the code for a
     * token, stores it under access-token, then runs the same sync as startup.
     */
    public static void getTokenFirstLunch() throws DbxException, UploadErrorException, IOException {
        // Get your app key and secret from the Dropbox developers website.
        final String APP_KEY = "YOUR_APP_KEY";
        final String APP_SECRET = "YOUR_APP_SECRET";

        DbxRequestConfig config = new DbxRequestConfig("User");
        DbxAppInfo appInfo = new DbxAppInfo(APP_KEY, APP_SECRET);

        DbxWebAuth webAuth = new DbxWebAuth(config, appInfo);

        DbxAuthFinish authFinish;
        // Exchanges the copied code for an access token; a wrong or reused code throws
        // DbxException to the caller.
        authFinish = webAuth.finishFromCode(dropboxCode);
        String accessToken = authFinish.getAccessToken();
        System.out.println("accessToken received");
        // Once the token is stored, later starts take the initiDropBox branch of main instead of
        // asking for a code.
        sp.put("access-token", accessToken);

        dbxClient = new DbxClientV2(config, accessToken);
        // Two separate account requests fill the email and the display name.
        Main.userDropboxEmail = dbxClient.users().getCurrentAccount().getEmail();  //email of the current account
        Main.userDropboxName = dbxClient.users().getCurrentAccount().getName().getDisplayName();
        Progress_start ps = new Progress_start();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window by hand; for example, a 1920-wide screen and a 400-wide window give x
        // = 960 - 200 = 760.
        ps.setLocation(dim.width / 2 - ps.getSize().width / 2, dim.height / 2 - ps.getSize().height / 2);
        ps.setVisible(true);

        Date dateFromDrop = getFromDropBox();
        //date of the last local sync
        Date date_last_sync = null;
        String data_ora_db_locale = Date_sync.getDate();
        if (dateFromDrop != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            if (data_ora_db_locale != null) { //not first time not create
                try {
                    date_last_sync = format.parse(data_ora_db_locale);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));

                } catch (ParseException ex) {
                }

                System.out.println(date_last_sync.toString() + " ");
                System.out.println(dateFromDrop.toString());
                if (dateFromDrop.after(date_last_sync)) {
                    download(ps);
                } else if (dateFromDrop.before(date_last_sync)) {
                    upload(ps);
                } else {
                    openWhenSyncNotNeed(ps);
                }
            } else {

                download(ps);
            }
        } else {
            JFrame frame = new JFrame("InputDialog Example #2");
            frame.setAlwaysOnTop(true);

            JOptionPane.showMessageDialog(frame, words.getString("testo_impossibile_avviare"),
                    words.getString("impossibile_avviare"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds dbxClient from the stored token and copies the account email and name into Main; a
     * rejected token throws DbxException to main.
     */
    private static void initiDropBox() throws DbxException {
        // Get your app key and secret from the Dropbox developers website.
        final String APP_KEY = "YOUR_APP_KEY";
        final String APP_SECRET = "YOUR_APP_SECRET";

        DbxRequestConfig config = new DbxRequestConfig("User");
        DbxAppInfo appInfo = new DbxAppInfo(APP_KEY, APP_SECRET);

        dbxClient = new DbxClientV2(config, sp.get("access-token", ""));
        Main.userDropboxEmail = dbxClient.users().getCurrentAccount().getEmail();  //email of the current account
        Main.userDropboxName = dbxClient.users().getCurrentAccount().getName().getDisplayName();
    }

    /**
     * Applies the saved theme, opens Login and then disposes jf, so jf must not be null.
     */
    private static void openLogin(JFrame jf) {
        FlatLightLaf.install();
        if (sp.getInt("theme", 0) == 0) {
            try {
                UIManager.setLookAndFeel(new FlatLightLaf());
            } catch (UnsupportedLookAndFeelException ex) {
                System.err.println("Failed to initialize LaF");
            }
        } else {
            try {
                UIManager.setLookAndFeel(new FlatDarkLaf());
            } catch (UnsupportedLookAndFeelException ex) {
                System.err.println("Failed to initialize LaF");
            }
        }
        Login l = new Login();
        l.setLocationRelativeTo(null);
        l.setVisible(true);

        //close dialog open
        jf.dispose();
    }

    /**
     * Steps the bar through 0 to 99 in one loop so that a skipped sync still shows progress, then
     * opens Login.
     */
    private static void openWhenSyncNotNeed(JFrame jf) {
        for (int i = 0; i < 100; i += 1) {
            Progress_start.progSync.setValue(i);
        }
        openLogin(jf);
    }

    /**
     * Downloads the remote database over ENCRYPTED_DB, then records the remote client-modified
     * time as the last sync time. A failure is printed and shown, then the login opens as after a
     * start without connection.
     */
    private static void download(JFrame jf) {
        String remotePath = "/DalraFen.db";
        try {
            DbxDownloader<FileMetadata> dl = dbxClient.files().download(remotePath);
            // mkdir creates only the last directory level; it returns false and creates nothing
            // when a parent is missing.
            if (!Variabili.DATA_STORE_DIR.exists()) {
                Variabili.DATA_STORE_DIR.mkdir();
            }

            //encrypted db file
            try (FileOutputStream fOut = new FileOutputStream(Variabili.ENCRYPTED_DB)) {
                // Progress is a percentage of the size reported by the download result; for
                // example, 512 of 2048 bytes gives 512 * 100 / 2048 = 25, and the long multiplier
                // keeps completed * 100 from overflowing int.
                dl.download(new ProgressOutputStream(fOut, dl.getResult().getSize(), (completed, totalSize) -> {
                    int prog = (int) (completed * 100L / totalSize);
                    Progress_start.progSync.setValue(prog);
                }));
            }

            System.out.println("Success download");

            // The remote time is read again after the download and stored, so the next start sees
            // equal times and skips the transfer.
            String data_ora = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)).format(getFromDropBox());
            Date_sync.storeDate(data_ora);

            openLogin(jf);
        } catch (DbxException | IOException e) {
            // On failure the error is printed and shown, and Login still opens, so the app can run
            // on whatever local copy exists.
            System.out.println(e.getClass().getSimpleName() + " " + e.getMessage());
            JOptionPane.showMessageDialog(jf, words.getString("testo_impossibile_avviare"),
                    words.getString("errore"), JOptionPane.WARNING_MESSAGE);
            openLogin(jf);
        }
    }

    /**
     * Overwrites /DalraFen.db with the local encrypted database. Exceptions are not caught here
     * and reach main or getTokenFirstLunch.
     */
    private static void upload(JFrame jf) throws FileNotFoundException, DbxException, UploadErrorException, IOException {
        try (InputStream inputStream = new FileInputStream(Variabili.ENCRYPTED_DB)) {
            dbxClient.files().uploadBuilder("/DalraFen.db")
                    .withMode(WriteMode.OVERWRITE)
                    .uploadAndFinish(inputStream, bytesWritten -> {
                        long fileSize = Variabili.ENCRYPTED_DB.length();
                        // The percentage is bytes sent over the current local size; for example,
                        // 3072 of 4096 bytes gives 75.
                        double c = (double) bytesWritten / fileSize * 100.0; //converti in double
                        Progress_start.progSync.setValue((int) c);
                    });
        }
        System.out.println("Success upload");
        openLogin(jf);

        // The time Dropbox now reports for the uploaded file becomes the last sync time, so the
        // next start finds equal times.
        String data_ora = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)).format(getFromDropBox());
        Date_sync.storeDate(data_ora);
    }

    /**
     * Returns the client-modified time of /DalraFen.db, or null when the path is not a file
     * or the request fails.
     */
    private static Date getFromDropBox() {
        Date dateFromDrop = null;
        try {
            Metadata metadata = dbxClient.files().getMetadata("/DalraFen.db");
            // Folder or deleted entries at that path are not FileMetadata, so the method returns
            // null for them.
            if (metadata instanceof FileMetadata) {
                FileMetadata met = (FileMetadata) metadata;
                dateFromDrop = met.getClientModified();  // get last  modified date

            }
        } catch (DbxException e) {
            System.out.println(e.getMessage() + " ex..");
        }
        return dateFromDrop;
    }

    /**
     * The os value is one of "windows", "mac" or "linux", as passed by main.
     */
    private static void openUpgrade(String os) {
        DownloadUpdate dm = new DownloadUpdate(os);
        dm.setLocationRelativeTo(null);
        dm.setVisible(true);
    }

    /**
     * Returns true when the fetched version code differs from Variabili.versione_code; any
     * exception from the check is logged and gives false, so startup goes on to sync.
     */
    private static boolean checkUpdateAvailable() {
        //check update
        boolean update = false;
        try {
            Check_aggiornamento.check();
            if (!Check_aggiornamento.versionCode.equals(Variabili.versione_code)) {
                update = true;
                System.out.println("App_versione" + Check_aggiornamento.versionCode);
                System.out.println("ver_installed" + Variabili.ver_installed);
            }
        } catch (Exception ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
        return update;
    }
}
