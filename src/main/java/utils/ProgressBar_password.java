package utils;

import java.util.ResourceBundle;

import javax.swing.JLabel;

/**
 * Valutazione della sicurezza di una password, da 0 a 100.
 */
public class ProgressBar_password {

    /**
     * Sicurezza dell'ultima password valutata.
     */
    public static int perc;

    /**
     * Fino a 60 punti dalla lunghezza (5 per carattere fino a 12) e 10 per ogni tipo di carattere
     * presente: minuscole, maiuscole, numeri e simboli.
     *
     * @param label dove scrivere la sicurezza
     * @param password la password da valutare
     */
    public static void calcoloSicurezza(JLabel label, String password) {
        int punti = Math.min(password.length(), 12) * 5;
        if (password.chars().anyMatch(Character::isLowerCase)) {
            punti += 10;
        }
        if (password.chars().anyMatch(Character::isUpperCase)) {
            punti += 10;
        }
        if (password.chars().anyMatch(Character::isDigit)) {
            punti += 10;
        }
        if (password.chars().anyMatch(c -> !Character.isLetterOrDigit(c))) {
            punti += 10;
        }
        perc = punti;
        label.setText(ResourceBundle.getBundle("words").getString("sicurezza") + ": " + perc + "%");
    }
}
