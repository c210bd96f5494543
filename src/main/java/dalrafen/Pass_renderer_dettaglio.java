package dalrafen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import utils.ProgressBar_password;

/**
 * Render di lista visualizzatione dettaglio dei field della password selezionata
 *
 * @see Pass_dettaglio
 * @see Pass_renderer_dettaglio
 */
public class Pass_renderer_dettaglio extends JPanel implements ListCellRenderer<Pass_dettaglio> {

    public JLabel lbIcon;
    private final JLabel lblCampo;
    private final JLabel lblDatoCampo;
    private final JPanel panelText;
    private final JPanel panelIcon;
    private final JPanel panelPB;
    public JLabel lbPerc = new JLabel();

    /**
     * Costruttore
     */
    public Pass_renderer_dettaglio() {
        // The field name and value are stacked on the west, the type icon is on the east, and the
        // strength label is on the south.
        lbIcon = new JLabel();
        lblCampo = new JLabel();
        lblDatoCampo = new JLabel();
        setLayout(new BorderLayout(10, 10));

        //Setting e posizionamento componenti nel pannello renderizzato, (label contentente il campo,label contentente il dato)
        panelText = new JPanel(new GridLayout(0, 1));
        panelPB = new JPanel(new GridLayout(0, 1));

        //Setting stile
        lblCampo.setFont(new Font("SansSerif", Font.PLAIN, 14));
        lblDatoCampo.setFont(new Font("SansSerif", Font.PLAIN, 18));
        lbPerc.setFont(new Font("SansSerif", Font.BOLD, 14));
        panelText.setBorder(new EmptyBorder(0, 10, 0, 0));
        panelPB.setBorder(new EmptyBorder(0, 10, 0, 10));
        panelText.add(lblCampo);
        panelText.add(lblDatoCampo);

        //Setting icona render
        panelIcon = new JPanel();
        panelIcon.setBorder(new EmptyBorder(0, 10, 0, 0));
        panelIcon.add(lbIcon);

        // PB Forza password
        panelPB.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipady = 0;
        // With horizontal fill and a positive weight, lbPerc stretches across the full width of
        // the south row.
        c.weightx = 0.5;
        c.gridwidth = 3;
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(0, 0, 0, 0);
        panelPB.add(lbPerc, c);

        //Aggiunta componenti descritti in alto
        add(panelText, BorderLayout.WEST);
        add(panelIcon, BorderLayout.EAST);
        add(panelPB, BorderLayout.SOUTH);
    }

    /**
     * Render
     *
     * @param list JComponent che conterrà l'elemento renderizzato
     * @param items
     * @param index
     * @param isSelected True se la cella è selezionata, false altrimenti
     * @param cellHasFocus True se la cella è in Focus, false altrimenti
     * @return this
     */
    @Override
    public Component getListCellRendererComponent(JList<? extends Pass_dettaglio> list, Pass_dettaglio items, int index, boolean isSelected, boolean cellHasFocus) {
        //Se dato diverso da tipo passwod 3 allora visualizzo il dato altrimenti escludo e visulizzo tot di caratteri
        lblCampo.setText(items.getField());

        // Type 3 is handled as a password: the value is masked and the strength row is shown. For
        // other types the value is shown as is and the strength row is hidden.
        if (items.getField_type() != 3) {
            lblDatoCampo.setText(items.getField_data());
            panelPB.setVisible(false);
        } else {
            panelPB.setVisible(true);
            //Calcolo della forza password intercettata e visualizzata con progress bar
            ProgressBar_password.calcoloSicurezza(lbPerc, items.getField_data());

            // Up to 20 is red, up to 40 is orange, 41 to 80 share one green, and up to 100 is a
            // stronger green. Above 100 the previous color stays.
            if (ProgressBar_password.perc <= 20) {
                lbPerc.setForeground(new Color(211, 47, 47));
            } else if (ProgressBar_password.perc <= 40) {
                lbPerc.setForeground(new Color(255, 87, 34));
            } else if (ProgressBar_password.perc <= 60) {
                lbPerc.setForeground(new Color(139, 195, 74));
            } else if (ProgressBar_password.perc <= 80) {
                lbPerc.setForeground(new Color(139, 195, 74));
            } else if (ProgressBar_password.perc <= 100) {
                lbPerc.setForeground(new Color(76, 175, 80));
            }

            // The displayed value is built from ● characters according to the length of the stored
            // value.
            int len = items.getField_data().length();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < len; i++) {
                lblDatoCampo.setText(sb.append('\u25cf') + "");
            }
        }
        lblCampo.setOpaque(true);
        lblDatoCampo.setOpaque(true);
        lbIcon.setOpaque(true);
        lbPerc.setOpaque(true);
        // Set on every call so a reused cell does not keep a previous row's icon; types other than
        // 3 and 6 get no icon.
        switch (items.getField_type()) {
            case 3:
                lbIcon.setIcon(new ImageIcon(getClass().getResource("/ic_pass_no.png")));
                break;
            case 6:
                lbIcon.setIcon(new ImageIcon(getClass().getResource("/ic_web.png")));
                break;
            default:
                lbIcon.setIcon(null);
        }
        //Selezione
        if (isSelected) {
            //Colori grigi quando selezionato
            lblCampo.setBackground(Color.GRAY);
            lblDatoCampo.setBackground(Color.GRAY);
            lbIcon.setBackground(Color.GRAY);
            lbPerc.setBackground(Color.GRAY);
            setBackground(Color.GRAY);
            panelText.setBackground(Color.GRAY);
            panelIcon.setBackground(Color.GRAY);
            panelPB.setBackground(Color.GRAY);
            // When the selected row is type 3, its icon changes to ic_pass and the unmasked value
            // replaces the dots; unselected rows stay masked.
            if (list.getSelectedValue().getField_type() == 3) {
                lbIcon.setIcon(new ImageIcon(getClass().getResource("/ic_pass.png")));
                lblDatoCampo.setText(items.getField_data());
            }
        } else {
            //Ritorno al colore di sfondo originale
            lblCampo.setBackground(list.getBackground());
            lblDatoCampo.setBackground(list.getBackground());
            lbIcon.setBackground(list.getBackground());
            lbPerc.setBackground(list.getBackground());
            setBackground(list.getBackground());
            panelText.setBackground(list.getBackground());
            panelIcon.setBackground(list.getBackground());
            panelPB.setBackground(list.getBackground());
        }

        return this;
    }
}
