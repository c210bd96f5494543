/*
 * Shows a Swing window that generates a random password, displays it with a strength reading, and
 * copies it to the system clipboard. The constructor builds the widgets, makes a first password,
 * and attaches the slider listener. After that, the radio buttons, the slider and the refresh
 * button each rebuild a PasswordGeneratorCode from the current character-set choice, generate at
 * the current length, and push the result into the password label and the strength label. Two
 * fields carry state between these handlers: tipo records the chosen character set and lunghezza
 * the chosen length. The copy button puts the shown text on the clipboard, closes the window and
 * raises a Toast with a confirmation.
 */
package utils;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/**
 * Every generation path reads both tipo and lunghezza, so each handler that changes one of them
 * must regenerate with the other left as it is. For example, choosing numbers and then moving the
 * slider keeps digits only at the new length.
 */
@SuppressWarnings("serial")
public class Genera_password_menu_main extends JFrame {

    /**
     * Replaced with a fresh builder result on every generation, even when the character-set choice
     * has not changed. Nothing keeps a generator between events.
     */
    private PasswordGeneratorCode passwordGenerator;
    /**
     * Holds the most recently generated password, which is the same string written into
     * tv_password.
     */
    private String passwordCreated;
    /**
     * Starting length, also handed to the slider as its initial value in initComponents. It stays
     * within the slider's 0 to 30 range only because the slider keeps its default minimum of 0.
     */
    private int lunghezza = 10;
    /**
     * Static and assigned only in the constructor, after initComponents has already run. So on the
     * first construction it is still null while the widgets are built, which is why initComponents
     * looks up its own local bundle.
     */
    private static ResourceBundle words;
    // 1 = letters, 2 = numbers, 3 = letters and numbers, 4 = all characters
    private int tipo = 4;

    /**
     * The order here matters: the widgets must exist before their text is set, and the listener is
     * added only after the first password is shown. The radio handlers and the listener share the
     * tipo and lunghezza fields, so they all depend on this setup being complete.
     */
    public Genera_password_menu_main() {
        initComponents();
        words = ResourceBundle.getBundle("words");
        // All four character sets are enabled here to match the starting value of tipo and the
        // preselected random radio button.
        passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                .useNumbers(true).useLower(true).useUpper(true).usePunctuation(true).build();
        // The slider's setValue(lunghezza) in initComponents runs before the change listener below
        // is attached, so it generates nothing. This explicit first generation is what fills the
        // labels.
        passwordCreated = passwordGenerator.generate(lunghezza);
        tv_password.setText(passwordCreated);
        // The strength helper receives the label itself, together with the new password, so it can
        // write its result directly into tv_perc.
        ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
        // The length caption is a localized word followed by the number, e.g. "<lunghezza text>:
        // 10" at startup.
        tv_lunghezza.setText(words.getString("lunghezza") + ": " + lunghezza);

        // Runs on every slider change, including each intermediate value while dragging, so one
        // drag can generate many passwords. Example: with tipo 2 and the slider moved to 16, the
        // caption ends in ": 16" and a 16-character digits-only password replaces the old one.
        jSlider1.addChangeListener(e -> {
            lunghezza = jSlider1.getValue();
            tv_lunghezza.setText(words.getString("lunghezza") + ": " + lunghezza);
            // There is no default branch, so a tipo outside 1 to 4 updates the caption but leaves
            // the password and strength labels untouched. These four builder configurations repeat
            // those in the radio handlers and the refresh handler, and all three places must be
            // changed together.
            switch (tipo) {
                case 1 -> {
                    passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                            .useNumbers(false).useLower(true).useUpper(true).usePunctuation(false).build();
                    passwordCreated = passwordGenerator.generate(lunghezza);
                    tv_password.setText(passwordCreated);
                    ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
                }
                case 2 -> {
                    passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                            .useNumbers(true).useLower(false).useUpper(false).usePunctuation(false).build();
                    passwordCreated = passwordGenerator.generate(lunghezza);
                    tv_password.setText(passwordCreated);
                    ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
                }
                case 3 -> {
                    passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                            .useNumbers(true).useLower(true).useUpper(true).usePunctuation(false).build();
                    passwordCreated = passwordGenerator.generate(lunghezza);
                    tv_password.setText(passwordCreated);
                    ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
                }
                case 4 -> {
                    passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                            .useNumbers(true).useLower(true).useUpper(true).usePunctuation(true).build();
                    passwordCreated = passwordGenerator.generate(lunghezza);
                    tv_password.setText(passwordCreated);
                    ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
                }
            }
        });

        // setSelected does not fire the button's ActionListener, so this marks the random option
        // without regenerating. The password shown already matches it because both start with all
        // four character sets.
        rb_casuale.setSelected(true);
        // Grouping makes the four radio buttons mutually exclusive, so exactly one character-set
        // choice is visible at a time, matching the single tipo value.
        buttonGroup1.add(rb_lettere);
        buttonGroup1.add(rb_numeri);
        buttonGroup1.add(rb_lettere_numeri);
        buttonGroup1.add(rb_casuale);
    }

    /**
     * Creates and lays out every widget, wiring each button to its handler by method reference. It
     * deliberately leaves the labels with placeholder text, which the constructor overwrites.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        tv_password = new JLabel();
        jPanel2 = new JPanel();
        tv_perc = new JLabel();
        jPanel4 = new JPanel();
        tv_lunghezza = new JLabel();
        jPanel8 = new JPanel();
        rb_lettere = new JRadioButton();
        rb_numeri = new JRadioButton();
        rb_lettere_numeri = new JRadioButton();
        rb_casuale = new JRadioButton();
        jPanel5 = new JPanel();
        btn_refresh = new JButton();
        jButton2 = new JButton();
        jPanel6 = new JPanel();
        jSlider1 = new JSlider();

        // Closing the window frees only this frame rather than calling System.exit.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // A local lookup is needed because the static words field has not been assigned yet when
        // the constructor calls this method.
        ResourceBundle bundle = ResourceBundle.getBundle("words");

        setTitle(bundle.getString("genera_psw"));
        // Keeps the generator window above other windows so it stays visible while the user pastes
        // elsewhere.
        setAlwaysOnTop(true);

        tv_password.setFont(new Font("SansSerif", Font.PLAIN, 18));
        tv_password.setHorizontalAlignment(SwingConstants.CENTER);
        // The placeholder is replaced by the first generated password in the constructor.
        tv_password.setText("jLabel1");

        // Gives the password label the full panel width between container gaps, with a fixed
        // 31-pixel gap above it. Because the label is centered, passwords of different lengths
        // stay centered as well.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tv_password, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(31, 31, 31)
                                .addComponent(tv_password)
                                .addGap(0, 0, Short.MAX_VALUE))
        );

        tv_perc.setFont(new Font("SansSerif", Font.PLAIN, 14));
        tv_perc.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder; the constructor's first strength calculation replaces it.
        tv_perc.setText("jLabel1");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tv_perc, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(tv_perc))
        );

        tv_lunghezza.setFont(new Font("SansSerif", Font.PLAIN, 14));
        tv_lunghezza.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder; the constructor sets the real length caption right after the first
        // generation.
        tv_lunghezza.setText("jLabel3");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tv_lunghezza, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(tv_lunghezza))
        );

        jPanel8.setFont(new Font("Tahoma", Font.BOLD, 14));

        rb_lettere.setFont(new Font("SansSerif", Font.PLAIN, 16));
        rb_lettere.setText(bundle.getString("lettere"));
        // Each radio button has its own handler that both regenerates and records tipo, so
        // selecting a button takes effect immediately rather than waiting for refresh.
        rb_lettere.addActionListener(this::rb_lettereActionPerformed);

        rb_numeri.setFont(new Font("SansSerif", Font.PLAIN, 16));
        rb_numeri.setText(bundle.getString("numeri"));
        rb_numeri.addActionListener(this::rb_numeriActionPerformed);

        rb_lettere_numeri.setFont(new Font("SansSerif", Font.PLAIN, 16));
        rb_lettere_numeri.setText(bundle.getString("lettere_numeri"));
        rb_lettere_numeri.addActionListener(this::rb_lettere_numeriActionPerformed);

        rb_casuale.setFont(new Font("SansSerif", Font.PLAIN, 16));
        rb_casuale.setText(bundle.getString("casuale"));
        rb_casuale.addActionListener(this::rb_casualeActionPerformed);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel8Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(rb_casuale)
                                        .addComponent(rb_numeri)
                                        .addComponent(rb_lettere)
                                        .addComponent(rb_lettere_numeri))
                                .addContainerGap(255, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel8Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(rb_lettere)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(rb_numeri)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(rb_lettere_numeri)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(rb_casuale)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // A grid of one row with zero columns adds a column for each component, so the two buttons
        // added below sit side by side at equal widths.
        jPanel5.setLayout(new GridLayout(1, 0));

        btn_refresh.setFont(new Font("Tahoma", Font.PLAIN, 14));
        // getResource looks the icon up at the classpath root. The window cannot be built unless
        // both PNG files are packaged there.
        btn_refresh.setIcon(new ImageIcon(getClass().getResource("/refresh_password.png")));
        btn_refresh.addActionListener(this::btn_refreshActionPerformed);
        jPanel5.add(btn_refresh);

        jButton2.setFont(new Font("SansSerif", Font.PLAIN, 14));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/copy_password.png")));
        // Only the copy button has a text caption; the refresh button shows its icon alone.
        jButton2.setText(bundle.getString("copiaNegliAppunti"));
        jButton2.addActionListener(this::jButton2ActionPerformed);
        jPanel5.add(jButton2);

        // Only the maximum is set, so the slider allows lengths from its default minimum of 0 up
        // to 30.
        jSlider1.setMaximum(30);
        // This change happens before any listener is attached, so it only positions the knob.
        jSlider1.setValue(lunghezza);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jSlider1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(jSlider1, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
        );

        // From top to bottom the frame stacks the password, strength, slider, length caption,
        // radio group and button row, each stretched to the frame's width. The flexible gap of at
        // least 52 pixels above the radio group absorbs any extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel8, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 52, Short.MAX_VALUE)
                                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(32, 32, 32)
                                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(23, 23, 23))
        );
        // pack sizes the frame to the preferred sizes computed by the layouts above, so it must
        // come after all components have been added.
        pack();
    }

    /**
     * Letters only, upper and lower case. tipo is stored so that later slider moves and refreshes
     * keep this set.
     */
    private void rb_lettereActionPerformed(ActionEvent evt) {
        passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                .useNumbers(false).useLower(true).useUpper(true).usePunctuation(false).build();
        passwordCreated = passwordGenerator.generate(lunghezza);
        tv_password.setText(passwordCreated);
        ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
        tipo = 1;
    }

    /**
     * Digits only. The password length still comes from the current slider value, not from this
     * choice.
     */
    private void rb_numeriActionPerformed(ActionEvent evt) {
        passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                .useNumbers(true).useLower(false).useUpper(false).usePunctuation(false).build();
        passwordCreated = passwordGenerator.generate(lunghezza);
        tv_password.setText(passwordCreated);
        ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
        tipo = 2;
    }

    /**
     * Letters of both cases plus digits, without punctuation.
     */
    private void rb_lettere_numeriActionPerformed(ActionEvent evt) {
        passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                .useNumbers(true).useLower(true).useUpper(true).usePunctuation(false).build();
        passwordCreated = passwordGenerator.generate(lunghezza);
        tv_password.setText(passwordCreated);
        ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
        tipo = 3;
    }

    /**
     * All four character sets, the same configuration the window starts with.
     */
    private void rb_casualeActionPerformed(ActionEvent evt) {
        passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                .useNumbers(true).useLower(true).useUpper(true).usePunctuation(true).build();
        passwordCreated = passwordGenerator.generate(lunghezza);
        tv_password.setText(passwordCreated);
        ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
        tipo = 4;
    }

    /**
     * Generates a new password with the current character-set choice and length, leaving both
     * unchanged. A tipo outside 1 to 4 would make this do nothing.
     */
    private void btn_refreshActionPerformed(ActionEvent evt) {
        switch (tipo) {
            case 1 -> {
                passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                        .useNumbers(false).useLower(true).useUpper(true).usePunctuation(false).build();
                passwordCreated = passwordGenerator.generate(lunghezza);
                tv_password.setText(passwordCreated);
                ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
            }
            case 2 -> {
                passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                        .useNumbers(true).useLower(false).useUpper(false).usePunctuation(false).build();
                passwordCreated = passwordGenerator.generate(lunghezza);
                tv_password.setText(passwordCreated);
                ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
            }
            case 3 -> {
                passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                        .useNumbers(true).useLower(true).useUpper(true).usePunctuation(false).build();
                passwordCreated = passwordGenerator.generate(lunghezza);
                tv_password.setText(passwordCreated);
                ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
            }
            case 4 -> {
                passwordGenerator = new PasswordGeneratorCode.PasswordGeneratorBuilder()
                        .useNumbers(true).useLower(true).useUpper(true).usePunctuation(true).build();
                passwordCreated = passwordGenerator.generate(lunghezza);
                tv_password.setText(passwordCreated);
                ProgressBar_password.calcoloSicurezza(tv_perc, passwordCreated);
            }
        }
    }

    /**
     * Copies the label's text, which always equals passwordCreated because every generation path
     * writes both together.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        StringSelection stringSelection = new StringSelection(tv_password.getText());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Passing null as the owner means this window is not notified when another program later
        // replaces the clipboard contents.
        clipboard.setContents(stringSelection, null);
        // The frame is released before the Toast is shown, so the confirmation appears after the
        // generator window has closed. The frame reference is still passed to Toast.make.
        dispose();
        // The message combines the copied password with a localized suffix. It reads the static
        // words bundle, which the constructor has filled by the time this handler can run.
        Toast.make(this, tv_password.getText() + " " + words.getString("copiatoNegliAppunti"), 2);
    }

    /**
     * Widget fields created in initComponents; the handlers reach the labels, slider and radio
     * buttons through them after construction.
     */
    private JButton btn_refresh;
    private ButtonGroup buttonGroup1;
    private JButton jButton2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JSlider jSlider1;
    private JRadioButton rb_lettere_numeri;
    private JRadioButton rb_casuale;
    private JRadioButton rb_numeri;
    private JRadioButton rb_lettere;
    private JLabel tv_lunghezza;
    private JLabel tv_password;
    private JLabel tv_perc;

    /**
     * Standalone entry point that opens the generator window on its own.
     */
    public static void main(String args[]) {

        try {
            // Switches to Nimbus only if it is installed; otherwise the default look and feel
            // stays in place and no error is raised.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged at SEVERE and startup continues, so the window
            // opens with the default look and feel.
            Logger.getLogger(Genera_password_menu_main.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Genera_password_menu_main.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Genera_password_menu_main.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Genera_password_menu_main.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The frame is built and shown on the event dispatch thread, where all the Swing calls in
        // this class expect to run.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new Genera_password_menu_main().setVisible(true);
            }
        });
    }
}
