/*
 * Draws each Pass_tutte entry of a JList as one row: a round picture or a white icon on a coloured
 * circle at the left, and the password name above its category at the centre. Swing calls
 * getListCellRendererComponent once for each row it paints and paints the component returned,
 * which is this same panel every time, so each call must set every label, border, visibility and
 * background that an earlier row may have changed. A stored image blob is cropped to a circle and
 * scaled. Otherwise a bundled PNG named by the entry, or a default one, is tinted white by
 * tintColor and drawn over a CirclePane filled with the entry's colour.
 */
package dalrafen;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import login.Login;

    public class Pass_renderer_tutte extends JPanel implements ListCellRenderer<Pass_tutte> {
    
       
    private final Preferences sp;
   
    ResourceBundle words;
     
    /**
     * These labels and panels are static, so every instance of the renderer shares them, and each
     * constructor call adds the same labels to the new panels it creates.
     */
    public static final JLabel lbCustomIcon = new JLabel();
    public static final JLabel lbIcon = new JLabel();
    public static final JLabel lbName = new JLabel();
    public static final JLabel lbCategoria = new JLabel();
    public static JPanel panelText;
    public static JPanel panelBackground;
    public static CirclePane panelCircle;
   
    /**
     * Holds the entry's colour as decimal text for CirclePane to decode when it paints, e.g.
     * 16711680 gives "16711680", which Color.decode reads as 0xFF0000, pure red; only the two
     * circle branches set it.
     */
    String colorCircleBackgound;
   
      public Pass_renderer_tutte() {
         
          setLayout(new BorderLayout(10, 10));
        
          words = ResourceBundle.getBundle("words");
          
        // Read again on every render for the hide_module_title flag, so a change to that
        // preference shows at the next repaint.
        sp = Preferences.userNodeForPackage(Main.class);
        
        // One column and any number of rows, so the name sits above the category and both get the
        // same height.
        panelText = new JPanel(new GridLayout(0, 1));
       
        lbName.setFont(new Font("SansSerif", Font.PLAIN, 18));
        lbCategoria.setFont(new Font("SansSerif", Font.ITALIC, 14));

        panelText.add(lbName);
        panelText.add(lbCategoria);
        
        panelBackground = new JPanel();
        panelCircle = new CirclePane();
        panelCircle.setOpaque(false);
        panelCircle.add(lbIcon);
        
         panelBackground.add(lbCustomIcon);
         panelBackground.add(panelCircle);
        
        add(panelBackground, BorderLayout.WEST);
        add(panelText, BorderLayout.CENTER);
      }

        @Override
    public Component getListCellRendererComponent(JList<? extends Pass_tutte> list, Pass_tutte items, int index, boolean isSelected, boolean cellHasFocus) {
        lbName.setText(items.getPasswordName());
         if(items.getCategory() != null) {
            lbCategoria.setText(items.getCategory());
        } else {
            // Entries with no category show the text under key non_associata from the words bundle
            // instead.
            lbCategoria.setText(words.getString("non_associata"));
        }
         
        // The stored picture takes priority, then the named resource icon, then the default icon.
        if(items.getIconBlob() != null) {
    
         InputStream in = new ByteArrayInputStream(items.icona_blob);
         BufferedImage master = null;
        try {
            // ImageIO chooses a reader from the bytes themselves, so any format with an installed
            // reader is accepted.
            master = ImageIO.read(in);
        } catch(IOException ex) {
            Logger.getLogger(Pass_renderer_section.class.getName()).log(Level.SEVERE, null, ex);
        }
        // ImageIO.read returns null when no reader knows the bytes: the row then shows a blank icon.
        if (master == null) {
            master = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }
         
        // Trova il lato più corto per definire il cerchio
        int diameter = Math.min(master.getWidth(), master.getHeight());

        // Crea una maschera ovale
        BufferedImage mask = new BufferedImage(master.getWidth(), master.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = mask.createGraphics();
        Login.applyQualityRenderingHints(g2d);
        // The circle fills the top-left square of the mask whose side is the shorter edge; the
        // rest of the mask stays fully transparent.
        g2d.fillOval(0, 0, diameter, diameter);
        g2d.dispose();

        // Applica la maschera all'immagine, ora costruisce l'immagine finale con Composite
        BufferedImage masked = new BufferedImage(diameter, diameter, BufferedImage.TYPE_INT_ARGB);
        g2d = masked.createGraphics();
        Login.applyQualityRenderingHints(g2d);

        // Calcola le coordinate per centrare l'immagine nell'ovale
        int x = (diameter - master.getWidth()) / 2;
        // Centres the picture on the square, e.g. a 200x100 picture gives diameter 100, x = -50
        // and y = 0, so its middle 100 columns land in the square.
        int y = (diameter - master.getHeight()) / 2;

        // Disegna l'immagine originale
        g2d.drawImage(master, x, y, null);

        // Applica la maschera ovale per tagliare l'immagine
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_IN));
        // DST_IN keeps each pixel already drawn only as far as the mask is opaque there, so
        // everything outside the circle turns transparent.
        g2d.drawImage(mask, 0, 0, null);
        g2d.dispose();
        
        // Scaling after cropping gives every custom picture the same 58x58 size, whatever its
        // source size.
        ImageIcon imageIcon = new ImageIcon(new ImageIcon(masked).getImage().getScaledInstance(58,58, java.awt.Image.SCALE_SMOOTH));
        lbCustomIcon.setIcon(imageIcon);
         // The custom picture replaces the circle, so the circle is hidden and the picture gets 10
         // px on both sides.
         panelBackground.setBorder(new EmptyBorder(0, 10, 0, 10));
         panelCircle.setVisible(false);
            }else if(items.getIconNameString() != null){
                // Shows the circle again after a custom-picture row hid it and clears that row's
                // picture.
                panelCircle.setVisible(true);
                panelBackground.setBorder(new EmptyBorder(0, 0, 0, 10));
                lbCustomIcon.setIcon(null);
                
                //carica l'icona dalle risorse
                try {
                   // An icon name n is loaded from /n.png at the root of the classpath.
                   BufferedImage image = ImageIO.read(getClass().getResource("/" +items.getIconNameString()+ ".png"));
                 // Creazione della nuova icona bianca
                   lbIcon.setIcon(new ImageIcon(tintColor(image, Color.WHITE)));
                } catch (IOException ex) {
                    Logger.getLogger(Pass_renderer_section.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                //imposto il colore del cerchio che sarebbe il colore impostato dall'utente alla password
                colorCircleBackgound = String.valueOf(items.getPassword_Color());
                
                
            } else {
                
                // Clears what a previous custom-icon row left on the shared panel.
                panelCircle.setVisible(true);
                panelBackground.setBorder(new EmptyBorder(0, 0, 0, 10));
                lbCustomIcon.setIcon(null);
                 //carica l'icona predefinita dalle risorse
                try {
                   // Entries with neither a picture nor an icon name get the default resource
                   // t18.png on the same circle.
                   BufferedImage image = ImageIO.read(getClass().getResource("/t18.png"));
                   lbIcon.setIcon(new ImageIcon(tintColor(image, Color.WHITE)));
                } catch (IOException ex) {
                    Logger.getLogger(Pass_renderer_section.class.getName()).log(Level.SEVERE, null, ex);
                }
                //imposto il colore del cerchio che sarebbe il colore impostato dall'utente alla password
                colorCircleBackgound = String.valueOf(items.getPassword_Color());
            }
            
        lbName.setOpaque(true);
        lbCategoria.setOpaque(true);
        // The icon label stays transparent so the coloured circle painted behind it shows through.
        lbIcon.setOpaque(false);
       
          
     // Selected rows turn gray whatever the preference or list colour.
     if(isSelected){
      
        lbName.setBackground(Color.GRAY);
        lbCategoria.setBackground(Color.GRAY);
        setBackground(Color.GRAY);
        panelBackground.setBackground(Color.GRAY);
        panelCircle.setBackground(Color.GRAY);
    } else if (sp.getBoolean("hide_module_title", false))
      {
            // Reached only for unselected rows when the hide_module_title preference is true; its
            // default is false.
            lbName.setBackground(Color.black);
            lbCategoria.setBackground(Color.black);
            setBackground(Color.black);
            panelBackground.setBackground(Color.black);
            panelCircle.setBackground(Color.black);
          
      } else {
          // Otherwise the row takes the list's own background, so it matches the list.
          lbName.setBackground(list.getBackground());
          lbCategoria.setBackground(list.getBackground());
          setBackground(list.getBackground());
          panelBackground.setBackground(list.getBackground());
          panelCircle.setBackground(list.getBackground());
         
    }
    return this;
  
    }
    
     /**
      * Transparent panel that paints a circle filled with colorCircleBackgound behind its child,
      * the icon label.
      */
     public class CirclePane extends JPanel {

        public CirclePane() {
            setOpaque(false);
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(60, 60);
        }

        protected int getDiameter() {
            // 55 at the 60x60 preferred size; paint and insets both use it.
            return Math.min(getWidth() - 5, getHeight() - 5);
        }

        @Override
        public Insets getInsets() {
            int diameter = getDiameter();
            // The insets grow with the circle so the icon stays inside it, e.g. at 60x60 the
            // diameter is 55 and each side gets 55 / 6 = 9 px.
            return new Insets(diameter / 6, diameter / 6, diameter / 6, diameter / 6);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            int diameter = getDiameter();
            // Centres the circle, e.g. (60 - 55) / 2 = 2 px from the left and top edges.
            int xOffset = (getWidth() - diameter) / 2;
            int yOffset = (getHeight() - diameter) / 2;

            // Works on a copy so the antialiasing hint does not carry over to the list's graphics;
            // the copy is disposed once the circle is drawn.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
            //impostare il colore del cerchio
            g2d.setColor(Color.decode(colorCircleBackgound));
            
            g2d.fillOval(xOffset, yOffset, diameter, diameter);

            //disegna il bordo circolare
            g2d.drawOval(xOffset, yOffset, diameter, diameter);
            g2d.dispose();
        }

    }
     /**
      * Returns a 30x30 image with the source drawn unscaled at its top-left, so larger sources are
      * cropped. SrcAtop paints the colour only where pixels already have alpha, so the icon keeps
      * its shape and soft edges while transparent areas stay transparent.
      */
     private static BufferedImage tintColor(BufferedImage image, Color color) {
         int w = 30;
        int h = 30;
        BufferedImage dyed = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dyed.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.setComposite(AlphaComposite.SrcAtop);
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return dyed;   
    }
}
