/*
 * Builds the main window, with the application name under its icon and the cloud account's name
 * and email below. Those two values are copied from Main's static fields once, at construction, so
 * later changes to the fields do not update a window that is already open. A static helper sets a
 * group of high-quality rendering hints on a Graphics2D.
 */
package login;

import dalrafen.Main;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Finestra di accesso, aperta alla fine di ogni avvio: nome e icona dell'applicazione e l'account
 * del cloud lasciato dalla sincronizzazione in Main.
 */
public class Login extends JFrame {

    /**
     * Costruttore
     */
    public Login() {
        setTitle("Password Cloud");
        // Chiudere il login termina il programma.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/ic_launcher.png")).getImage());

        JLabel lbApp = new JLabel("Password Cloud");
        lbApp.setFont(new Font("SansSerif", Font.PLAIN, 24));
        lbApp.setIcon(new ImageIcon(getClass().getResource("/ic_launcher.png")));
        lbApp.setHorizontalAlignment(SwingConstants.CENTER);
        // Centering the text horizontally and placing it at the bottom puts the name under the
        // icon rather than beside it.
        lbApp.setHorizontalTextPosition(SwingConstants.CENTER);
        lbApp.setVerticalTextPosition(SwingConstants.BOTTOM);

        // Nome ed email dell'account, vuoti se nessuna sincronizzazione li ha letti.
        JLabel lbName = new JLabel(Main.userDropboxName == null ? "" : Main.userDropboxName);
        lbName.setFont(new Font("SansSerif", Font.BOLD, 16));
        lbName.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel lbEmail = new JLabel(Main.userDropboxEmail == null ? "" : Main.userDropboxEmail);
        lbEmail.setFont(new Font("SansSerif", Font.PLAIN, 14));
        lbEmail.setHorizontalAlignment(SwingConstants.CENTER);

        // Zero rows with one column stacks the two labels vertically, one per row, 5 px apart.
        JPanel panelAccount = new JPanel(new GridLayout(0, 1, 0, 5));
        panelAccount.add(lbName);
        panelAccount.add(lbEmail);

        JPanel panel = new JPanel(new BorderLayout(0, 20));
        panel.setBorder(new EmptyBorder(20, 40, 20, 40));
        panel.add(lbApp, BorderLayout.CENTER);
        panel.add(panelAccount, BorderLayout.SOUTH);
        setContentPane(panel);
        // pack sizes the window to the preferred sizes of the icon and labels, so a long name or
        // email makes it wider.
        pack();
    }

    /**
     * Suggerimenti di disegno ad alta qualità, usati per i ritagli circolari delle icone.
     *
     * @param g2d
     */
    public static void applyQualityRenderingHints(Graphics2D g2d) {
        // The eight hints stay on the given context, so they apply to everything drawn with it
        // afterwards, not only to the icons.
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        // Bilinear interpolation takes effect when images are scaled or transformed.
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    }
}
