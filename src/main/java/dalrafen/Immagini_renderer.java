/*
 * Renders each Immagini in a JList as a 70x70 thumbnail, decoded from its byte array, with its
 * date as label text. One panel and one label are reused for every cell, so each call must set the
 * icon, the text and every background again. Otherwise a cell would keep values left over from the
 * cell drawn before it.
 */
package dalrafen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class Immagini_renderer extends JPanel implements ListCellRenderer<Immagini> {

    /**
     * Holds both the thumbnail and the date text, placed by the JLabel default with the text to
     * the right of the icon.
     */
    public JLabel lbIImmagine = new JLabel();
    private JPanel panelImmagine;

    /**
     * Costruttore
     */
    public Immagini_renderer() {

        setLayout(new BorderLayout(10, 10));

        panelImmagine = new JPanel();
        panelImmagine.add(lbIImmagine);

        add(panelImmagine, BorderLayout.WEST);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends Immagini> list, Immagini value, int index, boolean isSelected, boolean cellHasFocus) {
        //Creazione icona
        InputStream in = new ByteArrayInputStream(value.getImageBlob());
        BufferedImage bImageFromConvert = null;

        try {
            // An IOException is only logged and leaves the image null, which the check below
            // handles.
            bImageFromConvert = ImageIO.read(in);
        } catch (IOException ex) {
            Logger.getLogger(Immagini_renderer.class.getName()).log(Level.SEVERE, null, ex);
        }
        // ImageIO.read returns null when no reader knows the bytes: the cell then shows a blank
        // thumbnail.
        if (bImageFromConvert == null) {
            // A new TYPE_INT_ARGB image starts fully transparent, so the scaled icon stays blank.
            bImageFromConvert = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }

        // Scales to exactly 70x70 without keeping the aspect ratio, so a 140x70 image is squeezed
        // to half its width.
        ImageIcon imageIcon = new ImageIcon(new ImageIcon(bImageFromConvert).getImage().getScaledInstance(70, 70, Image.SCALE_SMOOTH));

        lbIImmagine.setIcon(imageIcon);

        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        // Reformats the stored yyyy-MM-dd text in the default locale's date style, then uppercases
        // it.
        DateFormat postFormater = DateFormat.getDateInstance();
        try {
            Date nDate = curFormater.parse(value.getDate());
            lbIImmagine.setText(postFormater.format(nDate).toUpperCase());
        } catch (Exception e) {
            // A date in another form shows none, not the previous cell's.
            lbIImmagine.setText("");
        }

        // Without opacity the label would not paint its background colour set below.
        lbIImmagine.setOpaque(true);

        //Selezione
        if (isSelected) {
            lbIImmagine.setBackground(list.getSelectionBackground());
            // All three layers are coloured so the selection covers the whole cell.
            setBackground(list.getSelectionBackground());
            panelImmagine.setBackground(list.getSelectionBackground());

        } else {

            lbIImmagine.setBackground(list.getBackground());
            setBackground(list.getBackground());
            panelImmagine.setBackground(list.getBackground());

        }

        return this;
    }
}
