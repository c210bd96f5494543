/*
 * Opens a small window with a status label and a progress bar, and picks the installer name from
 * the os argument. A SwingWorker thread copies the server response into the destination file in 8
 * KB blocks and publishes percentages. process and done run on the event thread and are the only
 * methods that touch the label and the bar. When the worker finishes, the window shows the saved
 * path or an error text.
 */
package utils.download;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import utils.Variabili;

/**
 * Scarica dal server degli aggiornamenti l'installer per il sistema operativo, nella cartella
 * Downloads dell'utente (o nella sua home se non c'è), e dice dove l'ha salvato.
 */
public class DownloadUpdate extends JFrame {

    private final ResourceBundle words = ResourceBundle.getBundle("words");
    private final JLabel lbStato = new JLabel();
    private final JProgressBar progressBar = new JProgressBar(0, 100);

    /**
     * @param os "windows", "mac" o "linux"
     */
    public DownloadUpdate(String os) {
        setTitle("Password Cloud");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/ic_launcher.png")).getImage());

        lbStato.setFont(new Font("SansSerif", Font.PLAIN, 14));
        lbStato.setText(words.getString("download_aggiornamento"));
        progressBar.setStringPainted(true);

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(new EmptyBorder(15, 15, 15, 15));
        panel.add(lbStato, BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.CENTER);
        setContentPane(panel);
        setSize(500, 130);

        // Any value other than "windows" or "mac", including unexpected ones, gets the .deb name.
        String installer = switch (os) {
            case "windows" -> "Password_Cloud.exe";
            case "mac" -> "Password_Cloud.dmg";
            default -> "Password_Cloud.deb";
        };
        // Falls back to the home folder when ~/Downloads is missing or is not a directory. A file
        // with the same name already in the chosen folder is overwritten.
        File cartella = new File(System.getProperty("user.home"), "Downloads");
        if (!cartella.isDirectory()) {
            cartella = new File(System.getProperty("user.home"));
        }
        File destinazione = new File(cartella, installer);

        new SwingWorker<File, Integer>() {
            @Override
            protected File doInBackground() throws IOException {
                URLConnection connection = new URL(Variabili.URL_AGGIORNAMENTO + installer).openConnection();
                // This is -1 when the server sends no length. In that case nothing is published,
                // and the bar goes from 0 straight to 100 in done.
                long totale = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(destinazione)) {
                    byte[] buffer = new byte[8192];
                    long scaricati = 0;
                    int letti;
                    while ((letti = in.read(buffer)) != -1) {
                        out.write(buffer, 0, letti);
                        scaricati += letti;
                        if (totale > 0) {
                            // Multiplying in long before dividing avoids both int overflow and
                            // truncation to zero: 4096 of 10000 bytes gives 409600 / 10000 = 40.
                            publish((int) (scaricati * 100 / totale));
                        }
                    }
                }
                return destinazione;
            }

            @Override
            protected void process(List<Integer> chunks) {
                // Swing may merge several publish calls into one list; only the newest percentage
                // is shown.
                progressBar.setValue(chunks.get(chunks.size() - 1));
            }

            @Override
            protected void done() {
                try {
                    // get rethrows the worker's IOException wrapped in an ExecutionException,
                    // which the catch below handles.
                    lbStato.setText(words.getString("aggiornamento_salvato") + " " + get().getAbsolutePath());
                    progressBar.setValue(100);
                } catch (InterruptedException | ExecutionException ex) {
                    Logger.getLogger(DownloadUpdate.class.getName()).log(Level.SEVERE, null, ex);
                    lbStato.setText(words.getString("errore"));
                }
            }
        }.execute();
    }
}
