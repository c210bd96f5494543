/*
 * Runs App's start paths end to end against a server that serves files from DATA. The tests share
 * three things: the preferences node for Main's package (the node Date_sync also uses), the local
 * database file, and Main's static account fields. reset clears all three before each test, and
 * closeWindows disposes every window after it. Tests that expect a modal message run App.main on a
 * background thread and close the dialog from the test thread with the polling helpers. Expected
 * messages are compared as Italian text.
 */
package dalrafen;

import static org.junit.jupiter.api.Assertions.*;

import clouds.Date_sync;
import clouds.InsertDropboxxCode;

import com.formdev.flatlaf.FlatDarkLaf;
import com.google.api.client.auth.oauth2.StoredCredential;
import com.google.api.client.util.store.FileDataStoreFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import login.Login;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

import utils.Variabili;

/**
 * The start jobs of App against the cloud stand-in, started in this JVM.
 */
class AppTest {

    static final Path DATA = Path.of("target/standin-test");
    static StandInServer server;
    static Preferences sp = Preferences.userNodeForPackage(Main.class);
    static final Path LOCAL = Variabili.ENCRYPTED_DB.toPath();

    @BeforeAll
    static void startStandIn() throws Exception {
        deleteTree(DATA);
        deleteTree(Variabili.DATA_STORE_DIR.toPath().getParent());
        StandInServer.seed(DATA, "Anna Bianchi", "anna@example.com");
        server = new StandInServer(DATA);
        server.start();
        // A Drive credential granted earlier, as the consent in the browser leaves it.
        StoredCredential.getDefaultDataStore(new FileDataStoreFactory(Variabili.DATA_STORE_DIR)).set("user",
                new StoredCredential().setAccessToken(server.issue("google-token"))
                        .setRefreshToken(server.issue("google-refresh"))
                        .setExpirationTimeMilliseconds(System.currentTimeMillis() + 3_600_000));
    }

    @AfterAll
    static void stopStandIn() {
        server.stop();
    }

    @BeforeEach
    void reset() throws Exception {
        // Clearing the whole node stops the cloud choice, token, last sync time and theme of one
        // test from leaking into the next.
        sp.clear();
        Files.deleteIfExists(LOCAL);
        Main.userDropboxName = null;
        Main.userDropboxEmail = null;
    }

    @AfterEach
    void closeWindows() {
        // Every window is disposed, including dialogs and windows left open by a failed assertion,
        // so showing() in the next test sees only that test's windows.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    // ---- Dropbox with a stored token ----
    @Test
    void dropboxRemoteNewerIsDownloadedAndItsTimeStored() throws Exception {
        // A last sync time long before the remote file's, together with an older local file: the
        // test expects the remote content to be downloaded.
        dropbox("2020-01-01T00:00:00.000Z");
        Files.writeString(LOCAL, "old local");
        App.main(null);
        assertArrayEquals(Files.readAllBytes(remote("dropbox")), Files.readAllBytes(LOCAL));
        // Dropbox's stored time is the remote modification time cut to whole seconds, for example
        // 12345 ms / 1000 * 1000 = 12000; the Drive tests compare full milliseconds.
        assertEquals(stamp(Files.getLastModifiedTime(remote("dropbox")).toMillis() / 1000 * 1000), Date_sync.getDate());
        assertEquals("Anna Bianchi", Main.userDropboxName);
        assertEquals("anna@example.com", Main.userDropboxEmail);
        assertNotNull(showing(Login.class));
    }

    @Test
    void dropboxLocalNewerIsUploaded() throws Exception {
        // A last sync time far in the future, later than the remote file, so the test expects the
        // local content to be uploaded.
        dropbox("2999-01-01T00:00:00.000Z");
        Files.writeString(LOCAL, "newer local");
        App.main(null);
        assertEquals("newer local", Files.readString(remote("dropbox")));
        assertNotNull(showing(Login.class));
    }

    @Test
    void dropboxEqualTimesTransferNothing() throws Exception {
        Instant when = Instant.parse("2025-06-01T10:00:00Z");
        // The remote modification time and the stored last sync are set to the same instant, and
        // the test checks that neither file changes.
        Files.setLastModifiedTime(remote("dropbox"), FileTime.from(when));
        dropbox(stamp(when.toEpochMilli()));
        Files.writeString(LOCAL, "untouched");
        App.main(null);
        assertEquals("untouched", Files.readString(LOCAL));
        assertEquals(when, Files.getLastModifiedTime(remote("dropbox")).toInstant());
        assertNotNull(showing(Login.class));
    }

    @Test
    void dropboxWithoutRemoteFileShowsTheErrorAndNoLogin() throws Exception {
        dropbox(null);
        Files.delete(remote("dropbox"));
        try {
            startFailsWithTheError();
        } finally {
            // Recreates the remote file even if the test fails, so later tests still find it.
            Files.writeString(remote("dropbox"), "restored");
        }
    }

    @Test
    void dropboxDownloadThatFailsShowsTheErrorThenTheLogin() throws Exception {
        dropbox("2020-01-01T00:00:00.000Z");
        // The local database cannot be written where a folder stands.
        Files.createDirectories(LOCAL);
        // App.main runs in the background because the error dialog blocks its caller. The test
        // closes the dialog, waits up to 10 s for the thread, then expects the login and no
        // progress window.
        Thread start = inBackground(() -> App.main(null));
        assertEquals("Impossibile leggere il database dal cloud.", closeDialog());
        start.join(10_000);
        assertNotNull(showing(Login.class));
        assertNull(showing(Progress_start.class));
    }

    // ---- Dropbox link ----
    @Test
    void dropboxCodeFromThePageStoresTheTokenAndDownloads() throws Exception {
        // Points App.sp at the node this test reads and reset clears, so the stored token can be
        // checked.
        App.sp = sp;
        InsertDropboxxCode dialog = new InsertDropboxxCode();
        find(dialog, JTextField.class, null).setText(server.issue("dropbox-code"));
        // doClick runs the listener on this thread before returning, so the assertions below see
        // its effects.
        find(dialog, AbstractButton.class, "OK").doClick();
        assertNotNull(sp.get("access-token", null));
        assertArrayEquals(Files.readAllBytes(remote("dropbox")), Files.readAllBytes(LOCAL));
        assertFalse(dialog.isDisplayable());
        assertNotNull(showing(Login.class));
    }

    @Test
    void dropboxCodeNeverIssuedStoresNoToken() throws Exception {
        App.sp = sp;
        InsertDropboxxCode dialog = new InsertDropboxxCode();
        dialog.setVisible(true);
        find(dialog, JTextField.class, null).setText("never-issued");
        // Clicked from another thread because the error dialog is modal and would block this
        // thread until it is closed.
        Thread click = inBackground(() -> find(dialog, AbstractButton.class, "OK").doClick());
        assertEquals("Errore", closeDialogTitle());
        click.join(10_000);
        assertNull(sp.get("access-token", null));
        assertTrue(dialog.isShowing());
    }

    // ---- Google Drive with a stored credential ----
    @Test
    void driveWithoutLocalFileDownloads() throws Exception {
        // Value 2 selects Google Drive, as chooseCloudGoogleDriveStoresTwoAndStarts also checks;
        // dropbox() stores 1.
        sp.putInt("cloud_enabled_", 2);
        App.main(null);
        assertArrayEquals(Files.readAllBytes(remote("drive")), Files.readAllBytes(LOCAL));
        assertEquals("Anna Bianchi", Main.userDropboxName);
        assertEquals(1, Arrays.stream(Window.getWindows()).filter(w -> w instanceof Login && w.isShowing()).count());
    }

    @Test
    void driveLocalNewerIsUploaded() throws Exception {
        sp.putInt("cloud_enabled_", 2);
        Date_sync.storeDate("2999-01-01T00:00:00.000Z");
        Files.writeString(LOCAL, "newer drive local");
        App.main(null);
        assertEquals("newer drive local", Files.readString(remote("drive")));
        assertEquals(stamp(Files.getLastModifiedTime(remote("drive")).toMillis()), Date_sync.getDate());
    }

    @Test
    void driveRemoteNewerIsDownloadedAndItsTimeStored() throws Exception {
        sp.putInt("cloud_enabled_", 2);
        Date_sync.storeDate("2020-01-01T00:00:00.000Z");
        Files.writeString(LOCAL, "old drive local");
        App.main(null);
        assertArrayEquals(Files.readAllBytes(remote("drive")), Files.readAllBytes(LOCAL));
        assertEquals(stamp(Files.getLastModifiedTime(remote("drive")).toMillis()), Date_sync.getDate());
    }

    @Test
    void driveWithoutTheFileShowsTheError() throws Exception {
        sp.putInt("cloud_enabled_", 2);
        // The file is moved aside rather than deleted, and moved back in finally, so later tests
        // keep its original content.
        Files.move(remote("drive"), DATA.resolve("drive.bak"));
        try {
            startFailsWithTheError();
        } finally {
            Files.move(DATA.resolve("drive.bak"), remote("drive"));
        }
    }

    // ---- the other starts ----
    @Test
    void chooseCloudGoogleDriveStoresTwoAndStarts() throws Exception {
        Choose_cloud chooser = new Choose_cloud();
        find(chooser, AbstractButton.class, "Google Drive").doClick();
        assertEquals(2, sp.getInt("cloud_enabled_", 0));
        assertTrue(Files.exists(LOCAL));
        assertNotNull(showing(Login.class));
        assertFalse(chooser.isDisplayable());
    }

    @Test
    void noCloudChosenOpensTheChooser() throws Exception {
        App.main(null);
        assertNotNull(showing(Choose_cloud.class));
    }

    @Test
    void noSyncOnStartOpensTheLoginInTheSavedTheme() throws Exception {
        // Theme 1 is expected to give FlatDarkLaf; with sync_start false, the test expects no
        // local database to be created.
        sp.putBoolean("sync_start", false);
        sp.putInt("theme", 1);
        App.main(null);
        assertNotNull(showing(Login.class));
        assertTrue(UIManager.getLookAndFeel() instanceof FlatDarkLaf);
        assertFalse(Files.exists(LOCAL));
    }

    @Test
    void noConnectionWarnsThenOpensTheLogin() throws Exception {
        // With the server stopped, the start is expected to warn that there is no connection.
        // finally builds and starts a new server on the same data for the tests that follow.
        server.stop();
        try {
            Thread start = inBackground(() -> App.main(null));
            // A second warning when there is no local database yet.
            assertTrue(closeDialog().startsWith("Connessione a internet non disponibile"));
            assertTrue(closeDialog().startsWith("Nessun database su questo computer"));
            start.join(10_000);
            assertNotNull(showing(Login.class));
        } finally {
            server = new StandInServer(DATA);
            server.start();
        }
    }

    @Test
    void anUpdateOpensTheDownloadWhichSavesTheInstaller() throws Exception {
        // A version file of 99 is written under DATA to make the start find an update. finally
        // writes Variabili.versione_code back so later starts find no newer version.
        Files.writeString(DATA.resolve("update/version"), "99");
        // This name and folder are what DownloadUpdate picks for an os other than windows or mac
        // when no ~/Downloads folder exists. The old copy is deleted first so the length check
        // below waits for the new download.
        File saved = new File(System.getProperty("user.home"), "Password_Cloud.deb");
        saved.delete();
        try {
            App.main(null);
            assertNotNull(showing(utils.download.DownloadUpdate.class));
            // Polls up to 100 times every 100 ms, about 10 s, until the file has content.
            for (int i = 0; i < 100 && saved.length() == 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(Files.readString(DATA.resolve("update/Password_Cloud.deb")), Files.readString(saved.toPath()));
            assertNull(showing(Login.class));
        } finally {
            Files.writeString(DATA.resolve("update/version"), Variabili.versione_code);
        }
    }

    // ---- helpers ----
    static void startFailsWithTheError() throws Exception {
        // Shared by the two missing-file tests: it expects the read-error dialog and, unlike the
        // failed-download case, no login afterwards.
        Thread start = inBackground(() -> App.main(null));
        assertEquals("Impossibile leggere il database dal cloud.", closeDialog());
        start.join(10_000);
        assertNull(showing(Login.class));
    }

    /**
     * Sets up a Dropbox start with cloud 1 and an issued token. A null lastSync leaves no stored
     * sync time, because reset cleared it.
     */
    static void dropbox(String lastSync) throws Exception {
        sp.putInt("cloud_enabled_", 1);
        sp.put("access-token", server.issue("dropbox-token"));
        if (lastSync != null) {
            Date_sync.storeDate(lastSync);
        }
    }

    static Path remote(String cloud) {
        return DATA.resolve(cloud).resolve("DalraFen.db");
    }

    /** The sync time as App stores it. */
    static String stamp(long millis) {
        // This SimpleDateFormat uses the JVM's default time zone; the trailing Z is a literal
        // character, not a zone.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(new Date(millis));
    }

    interface Job {
        void run() throws Exception;
    }

    static Thread inBackground(Job job) {
        // Checked exceptions are rethrown unchecked and end only this thread, so the test notices
        // a failure only through its own later assertions.
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    static <T extends Window> T showing(Class<T> type) {
        return Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing())
                .map(type::cast).findFirst().orElse(null);
    }

    static JDialog awaitDialog() throws InterruptedException {
        // Polls 200 times every 50 ms, about 10 s, before failing with "no dialog".
        for (int i = 0; i < 200; i++) {
            JDialog dialog = showing(JDialog.class);
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /** Closes the next message dialog and returns its message. */
    static String closeDialog() throws InterruptedException {
        JDialog dialog = awaitDialog();
        // The JOptionPane inside the dialog holds the message; String.valueOf also handles a
        // message that is not a string.
        String message = String.valueOf(find(dialog, JOptionPane.class, null).getMessage());
        dialog.dispose();
        return message;
    }

    static String closeDialogTitle() throws InterruptedException {
        JDialog dialog = awaitDialog();
        dialog.dispose();
        return dialog.getTitle();
    }

    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            // Depth-first search. With text null it returns the first component of the type. With
            // text set, each match is cast to AbstractButton, so a text filter works only for
            // button types.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container container) {
                T found = find(container, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void deleteTree(Path root) throws Exception {
        if (Files.exists(root)) {
            try (var paths = Files.walk(root)) {
                // Reverse path order puts each child before its parent, for example a/b/c, then
                // a/b, then a, so every directory is empty by the time it is deleted.
                for (Path p : paths.sorted((a, b) -> b.compareTo(a)).toList()) {
                    Files.delete(p);
                }
            }
        }
    }
}
