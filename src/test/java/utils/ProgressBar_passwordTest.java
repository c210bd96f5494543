/*
 * Rates passwords of growing length and character mix. Each case must give the expected static
 * perc and label text, for example empty 0, abc 25, eight lower-case letters 50, and long mixed
 * ones capped at 100.
 */
package utils;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class ProgressBar_passwordTest {

    @Test
    void lengthAndEachKindOfCharacterRaiseTheRating() {
        Object[][] cases = {{"", 0}, {"abc", 25}, {"abcdefgh", 50}, {"Abcdefgh", 60}, {"Abcdefg1", 70},
            {"Abcdef1!", 80}, {"Abcdefghij1!", 100}, {"Abcdefghijklmnop1!", 100}, {"12345678901234", 70}};
        JLabel label = new JLabel();
        for (Object[] c : cases) {
            ProgressBar_password.calcoloSicurezza(label, (String) c[0]);
            assertEquals(c[1], ProgressBar_password.perc, (String) c[0]);
            assertEquals("Sicurezza: " + c[1] + "%", label.getText());
        }
    }
}
