package utils;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Piccolo messaggio senza cornice che si chiude da solo.
 */
public class Toast {

    /**
     * @param owner la finestra accanto alla quale compare (anche se già chiusa)
     * @param message il messaggio
     * @param seconds dopo quanti secondi si chiude
     */
    public static void make(JFrame owner, String message, int seconds) {
        JWindow toast = new JWindow();
        JLabel label = new JLabel(message);
        label.setFont(new Font("SansSerif", Font.PLAIN, 14));
        label.setForeground(Color.WHITE);
        label.setOpaque(true);
        label.setBackground(new Color(50, 50, 50));
        label.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        toast.add(label);
        toast.pack();
        toast.setAlwaysOnTop(true);
        toast.setLocationRelativeTo(owner);
        toast.setVisible(true);

        Timer timer = new Timer(seconds * 1000, e -> toast.dispose());
        timer.setRepeats(false);
        timer.start();
    }
}
