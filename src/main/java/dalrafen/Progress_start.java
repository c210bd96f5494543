/*
 * Builds a fixed-size, non-resizable window with a localized caption above a 0–100 progress bar.
 * It publishes that bar through the static progSync, so other code can move it without a reference
 * to the window.
 */
package dalrafen;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Finestra mostrata durante la sincronizzazione all'avvio; App la chiude.
 */
public class Progress_start extends JFrame {

    /**
     * Avanzamento della sincronizzazione, da 0 a 100.
     */
    public static JProgressBar progSync;

    /**
     * Costruttore
     */
    public Progress_start() {
        setTitle("Password Cloud");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/ic_launcher.png")).getImage());
        setResizable(false);

        JLabel label = new JLabel(ResourceBundle.getBundle("words").getString("sincronizzazione"));
        label.setFont(new Font("SansSerif", Font.PLAIN, 16));
        label.setHorizontalAlignment(SwingConstants.CENTER);

        // Each construction replaces progSync, so it points to the newest window's bar and stays
        // null until the first window is built.
        progSync = new JProgressBar(0, 100);

        getContentPane().setLayout(new BorderLayout(10, 10));
        // No bottom padding here: only the layout's 10 px vertical gap separates the caption from
        // the bar.
        label.setBorder(new EmptyBorder(15, 15, 0, 15));
        getContentPane().add(label, BorderLayout.NORTH);
        getContentPane().add(progSync, BorderLayout.CENTER);
        setSize(400, 120);
    }
}
