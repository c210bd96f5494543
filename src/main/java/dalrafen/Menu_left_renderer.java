package dalrafen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * Render della lista a sinistra
 *
 * @see Menu_left
 * @see Menu_left_renderer
 */
public class Menu_left_renderer extends JPanel implements ListCellRenderer<Menu_left> {

    private final JLabel lbIcon;
    private final JLabel lbName; // Nome categoria
    private final JLabel lbConteggio;
    private final JPanel panelText;
    private final JPanel panelIcon;
    private final JPanel panel_conteggio;

    /**
     * Costruttore
     */
    public Menu_left_renderer() {
        // The icon sits on the west, the category name in the center and the count on the east.
        lbIcon = new JLabel();
        lbName = new JLabel();
        lbConteggio = new JLabel();
        setLayout(new BorderLayout(10, 10));

        lbName.setFont(new Font("SansSerif", Font.PLAIN, 14));
        // One column with as many rows as added; here it holds only the name.
        panelText = new JPanel(new GridLayout(0, 1));
        panelText.add(lbName);

        panelIcon = new JPanel();
        panelIcon.setBorder(new EmptyBorder(5, 5, 5, 5));
        panelIcon.add(lbIcon);

        panel_conteggio = new JPanel();
        panel_conteggio.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel_conteggio.add(lbConteggio);

        add(panelIcon, BorderLayout.WEST);
        add(panelText, BorderLayout.CENTER);
        add(panel_conteggio, BorderLayout.EAST);
    }

    /**
     * Render
     *
     * @param list JComponent che conterrà l'elemento renderizzato
     * @param value
     * @param index
     * @param isSelected True se la cella è selezionata, false altrimenti
     * @param cellHasFocus True se la cella è in Focus, false altrimenti
     * @return this
     */
    @Override
    public Component getListCellRendererComponent(JList<? extends Menu_left> list, Menu_left value, int index, boolean isSelected, boolean cellHasFocus) {
        // The icon name must match a png at the classpath root, for example "abc" loads
        // "/abc.png".
        lbIcon.setIcon(new ImageIcon(getClass().getResource("/" + value.getIconName() + ".png")));
        lbName.setText(value.getCategory());

        //Conteggio tipologia password, nascosto per le voci con id -4 e -2
        if (value.getId() == -4 || value.getId() == -2) {
            // Rows with id -4 or -2 show no count; empty text keeps the label in place.
            lbConteggio.setText("");
        } else {
            // Appending an empty string turns the numeric count into text.
            lbConteggio.setText(value.getConteggio() + "");
        }

        //Selezione
        if (isSelected) {
            //Colori grigi quando selezionato
            lbName.setBackground(Color.GRAY);
            // The labels are never made opaque here, so only the panels' backgrounds actually
            // show.
            lbIcon.setBackground(Color.GRAY);
            lbConteggio.setBackground(Color.GRAY);
            setBackground(Color.GRAY);
            panelIcon.setBackground(Color.GRAY);
            panelText.setBackground(Color.GRAY);
            panel_conteggio.setBackground(Color.GRAY);
        } else {
            //Ritorno al colore di sfondo originale
            lbName.setBackground(list.getBackground());
            // Both branches set every color, because the component is reused for the next row.
            lbIcon.setBackground(list.getBackground());
            lbConteggio.setBackground(list.getBackground());
            setBackground(list.getBackground());
            panelIcon.setBackground(list.getBackground());
            panelText.setBackground(list.getBackground());
            panel_conteggio.setBackground(list.getBackground());
        }

        return this;
    }
}
