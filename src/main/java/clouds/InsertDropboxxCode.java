/*
 * Collects the authorization code that the user pastes from the Dropbox page and hands it to App.
 * Pressing OK, or Enter, stores the trimmed text in the static App.dropboxCode and then calls
 * App.getTokenFirstLunch. That call reads the shared field, so the two steps must stay in this
 * order. The window is disposed only when the call returns normally; on a DbxException it stays
 * open behind an error dialog.
 */
package clouds;

import com.dropbox.core.DbxException;

import dalrafen.App;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Finestra dove l'utente incolla il codice copiato dalla pagina di Dropbox.
 */
public class InsertDropboxxCode extends JFrame {

    private final ResourceBundle words = ResourceBundle.getBundle("words");
    private final JTextField tf_codice = new JTextField(30);

    /**
     * Costruttore
     */
    public InsertDropboxxCode() {
        setTitle("Dropbox");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/ic_dropbox.png")).getImage());
        setAlwaysOnTop(true);

        JLabel lbTesto = new JLabel(words.getString("inserisci_codice_dropbox"));
        lbTesto.setFont(new Font("SansSerif", Font.PLAIN, 14));
        tf_codice.setFont(new Font("SansSerif", Font.PLAIN, 16));
        JButton btn_ok = new JButton("OK");
        btn_ok.addActionListener(this::btn_okActionPerformed);

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(new EmptyBorder(15, 15, 15, 15));
        panel.add(lbTesto, BorderLayout.NORTH);
        panel.add(tf_codice, BorderLayout.CENTER);
        panel.add(btn_ok, BorderLayout.SOUTH);
        setContentPane(panel);
        // Makes Enter in the text field fire btn_ok exactly as a click would.
        getRootPane().setDefaultButton(btn_ok);
        pack();
    }

    /**
     * Scambia il codice con il token e avvia la sincronizzazione; se Dropbox rifiuta il codice la
     * finestra resta aperta con l'errore.
     */
    private void btn_okActionPerformed(java.awt.event.ActionEvent evt) {
        // trim drops spaces or line breaks copied around the code.
        App.dropboxCode = tf_codice.getText().trim();
        try {
            App.getTokenFirstLunch();
            dispose();
        } catch (DbxException ex) {
            Logger.getLogger(InsertDropboxxCode.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex.getMessage(), words.getString("errore"), JOptionPane.ERROR_MESSAGE);
        } catch (IOException ex) {
            // An IOException is only logged: no dialog appears, and the window stays open for
            // another try.
            Logger.getLogger(InsertDropboxxCode.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
