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
 * Render di lista nella parte si sinistra "Menu_nuova", quella dei tipi della nuova password
 *
 * @see Menu_nuova
 * @see Menu_nuova_renderer
 */
public class Menu_nuova_renderer extends JPanel implements ListCellRenderer<Menu_nuova> {

    public JLabel lbIcon;
    private final JLabel lbName;
    private final JPanel panelText;
    private final JPanel panelIcon;

    /**
     * Costruttore Menu_nuova_renderer
     */
    public Menu_nuova_renderer() {
        // The icon sits on the west and the type name fills the center.
        lbIcon = new JLabel();
        lbName = new JLabel();
        setLayout(new BorderLayout(10, 10));

        // A single-cell grid, so the opaque lbName covers the whole of panelText, which gets no
        // color of its own.
        panelText = new JPanel(new GridLayout(0, 1));
        lbName.setFont(new Font("SansSerif", Font.PLAIN, 16));
        panelText.add(lbName);

        panelIcon = new JPanel();
        panelIcon.setBorder(new EmptyBorder(5, 5, 5, 5));
        panelIcon.add(lbIcon);

        add(panelIcon, BorderLayout.WEST);
        add(panelText, BorderLayout.CENTER);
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
    public Component getListCellRendererComponent(JList<? extends Menu_nuova> list, Menu_nuova value, int index, boolean isSelected, boolean cellHasFocus) {
        lbName.setText(value.getTipo_password());
        // The icon name must match a png at the classpath root.
        lbIcon.setIcon(new ImageIcon(getClass().getResource("/" + value.getIconName() + ".png")));
        // Made opaque so the backgrounds set below are painted.
        lbName.setOpaque(true);
        lbIcon.setOpaque(true);
        if (isSelected) {
            //Colori grigi quando selezionato
            lbName.setBackground(Color.GRAY);
            lbIcon.setBackground(Color.GRAY);
            // Every color is reset on each call because this one component draws all rows.
            setBackground(Color.GRAY);
            panelIcon.setBackground(Color.GRAY);
        } else {
            //Ritorno al colore di sfondo originale
            lbName.setBackground(list.getBackground());
            lbIcon.setBackground(list.getBackground());
            setBackground(list.getBackground());
            panelIcon.setBackground(list.getBackground());
        }

        return this;
    }
}
