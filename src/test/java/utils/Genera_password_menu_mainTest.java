/*
 * Drives the password generator window through its private components, which it finds by
 * reflection. The tests click the set buttons, move the slider and press refresh and copy, then
 * read the generated password from tv_password. Strength labels are checked against
 * ProgressBar_password.calcoloSicurezza run on the same password, so the tests follow that rating
 * rather than fixed numbers. close disposes every window after each test, including the toast that
 * the copy action opens.
 */
package utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JWindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class Genera_password_menu_mainTest {

    /**
     * A new frame for each test, since JUnit creates a fresh test instance per test method by
     * default.
     */
    final Genera_password_menu_main frame = new Genera_password_menu_main();

    @AfterEach
    void close() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    @Test
    void eachSetGivesOnlyItsCharactersAndItsStrength() throws Exception {
        // [!-~] is the printable ASCII range from ! to ~, every visible character but the space.
        // Length 10 is what the window produces before the slider is moved.
        String[][] sets = {{"rb_lettere", "[a-zA-Z]{10}"}, {"rb_numeri", "[0-9]{10}"},
            {"rb_lettere_numeri", "[a-zA-Z0-9]{10}"}, {"rb_casuale", "[!-~]{10}"}};
        for (String[] set : sets) {
            // The output is random, so each set is generated 20 times to catch a stray character.
            for (int i = 0; i < 20; i++) {
                this.<AbstractButton>field(set[0]).doClick();
                String password = password();
                assertTrue(password.matches(set[1]), set[0] + " gave " + password);
                // Rating the same password on a throwaway label sets the static perc, which the
                // window's tv_perc must match.
                ProgressBar_password.calcoloSicurezza(new JLabel(), password);
                assertEquals("Sicurezza: " + ProgressBar_password.perc + "%", this.<JLabel>field("tv_perc").getText());
            }
        }
    }

    @Test
    void theSliderSetsTheLengthOfTheChosenSet() throws Exception {
        this.<AbstractButton>field("rb_numeri").doClick();
        // Setting the slider regenerates the password at once, with no refresh click.
        this.<JSlider>field("jSlider1").setValue(25);
        assertTrue(password().matches("[0-9]{25}"));
        assertEquals("Lunghezza: 25", this.<JLabel>field("tv_lunghezza").getText());
        this.<JSlider>field("jSlider1").setValue(0);
        assertEquals("", password());
    }

    @Test
    void refreshGivesANewPasswordOfTheSameSet() throws Exception {
        this.<AbstractButton>field("rb_lettere_numeri").doClick();
        this.<JSlider>field("jSlider1").setValue(30);
        String first = password();
        this.<AbstractButton>field("btn_refresh").doClick();
        // With 62 characters over 30 places, two equal passwords are too unlikely to matter.
        assertNotEquals(first, password());
        assertTrue(password().matches("[a-zA-Z0-9]{30}"));
    }

    @Test
    void copyPutsThePasswordOnTheClipboardAndShowsAToast() throws Exception {
        String password = password();
        this.<AbstractButton>field("jButton2").doClick();
        assertEquals(password, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        // Copying disposes the frame, and the toast is found as the first JWindow still showing.
        assertFalse(frame.isDisplayable());
        JWindow toast = (JWindow) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JWindow && w.isShowing())
                .findFirst().orElseThrow();
        assertEquals(password + " copiato negli appunti", ((JLabel) toast.getContentPane().getComponent(0)).getText());
    }

    String password() throws Exception {
        return this.<JLabel>field("tv_password").getText();
    }

    @SuppressWarnings("unchecked")
    <T> T field(String name) throws Exception {
        Field f = Genera_password_menu_main.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(frame);
    }
}
