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

/**
 * Renders one row of the password list, either a password (icon, name, category) or a section
 * header. Swing reuses this single panel for every cell, so each call must reset whatever the
 * previous row set: texts, icons, visibility, borders, sizes and backgrounds.
 */
public class Pass_renderer_section extends JPanel implements ListCellRenderer<Pass_tutte> {
    
       
    private final Preferences sp;
    ResourceBundle words;
     
    private final JLabel lbCustomIcon = new JLabel();
    private final JLabel lbIcon = new JLabel();
    private final JLabel lbSection = new JLabel();
    private final JLabel lbName = new JLabel();
    private final JLabel lbCategoria = new JLabel();
    private final JPanel panelText;
    private final JPanel panelBackground;
    private final CirclePane panelCircle;
    
    /**
     * Holds the decimal string of the row's int colour, which Color.decode reads back: 16711680
     * (0xFF0000) paints the circle red, and only the low 24 bits count. It is a field because
     * CirclePane reads it when the cell is painted, after this method has returned.
     */
    String colorCircleBackgound;
   
      public Pass_renderer_section() {
         
          setLayout(new BorderLayout(10, 10));
        
          words = ResourceBundle.getBundle("words");
          
        sp = Preferences.userNodeForPackage(Main.class);
        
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
         panelBackground.add(lbSection);
         panelBackground.add(panelCircle);
        
        add(panelBackground, BorderLayout.WEST);
        add(panelText, BorderLayout.CENTER);
   
      }
      
   
    
    /*
     * Elabora e controlla i dati dell'arraylist in arrivo, controlla il tipo di password,
     * se ha l'icona personalizzata o se usa quella predefinita e imposta l'icona giusta
     * al renderer.
     */
    @Override
    public Component getListCellRendererComponent(JList<? extends Pass_tutte> list, Pass_tutte items, int index, boolean isSelected, boolean cellHasFocus) {
        
         // Set before the section check because section rows blank it again further down.
         if(items.getCategory() != null) {
            lbCategoria.setText(items.getCategory());
            
        } else {
            lbCategoria.setText(words.getString("non_associata"));
            
        }
         
        if(items.getIconBlob() != null) {
    
         // The stored image is cropped to a circle on its shorter side, centred, then scaled to a
         // 58x58 icon.
         InputStream in = new ByteArrayInputStream(items.icona_blob);
         BufferedImage master = null;
        try {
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
        // The oval covers only 0..diameter, the same area as the masked canvas; the rest of the
        // mask stays transparent.
        g2d.fillOval(0, 0, diameter, diameter);
        g2d.dispose();

        // Applica la maschera all'immagine, ora costruisce l'immagine finale con Composite
        BufferedImage masked = new BufferedImage(diameter, diameter, BufferedImage.TYPE_INT_ARGB);
        g2d = masked.createGraphics();
        Login.applyQualityRenderingHints(g2d);

        // Calcola le coordinate per centrare l'immagine nell'ovale
        int x = (diameter - master.getWidth()) / 2;
        // A negative offset crops the longer side evenly. For example, a 200x120 image gives
        // diameter 120, x = -40 and y = 0, so 40 px are cut from each side.
        int y = (diameter - master.getHeight()) / 2;

        // Disegna l'immagine originale
        g2d.drawImage(master, x, y, null);

        // Applica la maschera ovale per tagliare l'immagine
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_IN));
        // DST_IN keeps the drawn image only where the mask is opaque, so the corners outside the
        // circle become transparent.
        g2d.drawImage(mask, 0, 0, null);
        g2d.dispose();
        
        ImageIcon imageIcon = new ImageIcon(new ImageIcon(masked).getImage().getScaledInstance(58,58, java.awt.Image.SCALE_SMOOTH));
        lbCustomIcon.setIcon(imageIcon);
         // Custom-icon rows get 10 px on the left; the circle rows below use 0.
         panelBackground.setBorder(new EmptyBorder(0, 10, 0, 10));
         panelCircle.setVisible(false);
            }else if(items.getIconNameString() != null){
                
                panelCircle.setVisible(true);
                panelBackground.setBorder(new EmptyBorder(0, 0, 0, 10));
                lbCustomIcon.setIcon(null);
                
                //carica l'icona dalle risorse
                try {
                   // The icon name must match a PNG at the classpath root: the name "x" loads
                   // "/x.png".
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
                panelBackground.setBorder(new EmptyBorder(0, 0, 0, 10));
                lbCustomIcon.setIcon(null);
                 //carica l'icona predefinita dalle risorse
                try {
                   BufferedImage image = ImageIO.read(getClass().getResource("/t18.png"));
                   lbIcon.setIcon(new ImageIcon(tintColor(image, Color.WHITE)));
                } catch (IOException ex) {
                    Logger.getLogger(Pass_renderer_section.class.getName()).log(Level.SEVERE, null, ex);
                }
                //imposto il colore del cerchio che sarebbe il colore impostato dall'utente alla password
                colorCircleBackgound = String.valueOf(items.getPassword_Color());
            }
            
         //Se items è una section...
         if(items.getisSection()){
          
             lbCustomIcon.setIcon(null);
             lbSection.setVisible(true);
             lbSection.setFont(new Font("SansSerif", Font.BOLD, 16));
             lbSection.setText("   " + items.getCategory().toUpperCase());
             lbSection.setForeground(Color.decode("#00BCD4"));
             // Giving 500x50 to both the label and its panel lets the header run past the 70x70
             // icon area that password rows use.
             lbSection.setPreferredSize(new Dimension(500,50));
             
             panelCircle.setVisible(false);
             panelBackground.setPreferredSize(new Dimension(500,50));
             lbName.setText("");
             lbCategoria.setText("");
             lbIcon.setIcon(null);
             
         } else {
             
             // Resets the size a previous header row may have left on this shared panel. The circle
             // shows again unless the row's own picture takes its place.
             panelBackground.setPreferredSize(new Dimension(70,70));
             panelCircle.setVisible(items.getIconBlob() == null);
             lbSection.setVisible(false);
             lbName.setText(items.getPasswordName());
         }
        
        // The text labels are opaque so their background fills the text area. The icon label stays
        // transparent so the circle behind it shows.
        lbName.setOpaque(true);
        lbCategoria.setOpaque(true);
        lbIcon.setOpaque(false);
       
          
     // Headers keep the list background even when selected, so they never look highlighted.
     if(isSelected){
         if(items.getisSection()){
                lbName.setBackground(list.getBackground());
                lbCategoria.setBackground(list.getBackground());
                setBackground(list.getBackground());
                panelBackground.setBackground(list.getBackground());
            }else{
        lbName.setBackground(Color.GRAY);
        lbCategoria.setBackground(Color.GRAY);
        setBackground(Color.GRAY);
        panelBackground.setBackground(Color.GRAY);
        panelCircle.setBackground(Color.GRAY);
            }
    } else if(items.getisSection()){
            lbName.setBackground(list.getBackground());
            lbCategoria.setBackground(list.getBackground());
            setBackground(list.getBackground());
            panelBackground.setBackground(list.getBackground());
            panelCircle.setBackground(list.getBackground());
      } else if (sp.getBoolean("hide_module_title", false))
      {
            lbName.setBackground(Color.black);
            lbCategoria.setBackground(Color.black);
            setBackground(Color.black);
            panelBackground.setBackground(Color.black);
            panelCircle.setBackground(list.getBackground());
          
      } else {
          lbName.setBackground(list.getBackground());
          lbCategoria.setBackground(list.getBackground());
          setBackground(list.getBackground());
          panelBackground.setBackground(list.getBackground());
          panelCircle.setBackground(list.getBackground());   
    }

       return this;
    }
    
    
     /*
     * Pannello circolare che contiene l'icona, disegnato con il colore della password.
     */
    
    public class CirclePane extends JPanel {

        public CirclePane() {
            setOpaque(false);
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(60, 60);
        }

        /**
         * 5 px less than the smaller side, so 55 at the 60x60 preferred size.
         */
        protected int getDiameter() {
            return Math.min(getWidth() - 5, getHeight() - 5);
        }

        @Override
        public Insets getInsets() {
            int diameter = getDiameter();
            // The insets scale with the circle so the icon sits inside it: 55 / 6 = 9 px per side.
            // Before layout the size is 0, the diameter is -5 and the insets are -5 / 6 = 0.
            return new Insets(diameter / 6, diameter / 6, diameter / 6, diameter / 6);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            int diameter = getDiameter();
            // Centres the circle; with a 60 px side and a 55 px circle the offset is 2.
            int xOffset = (getWidth() - diameter) / 2;
            int yOffset = (getHeight() - diameter) / 2;

            // Works on a copy so the antialiasing hint does not carry over to the caller's
            // Graphics.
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
     * Makes a one-colour silhouette. SrcAtop paints the colour only where the image already has
     * pixels and keeps their alpha. The canvas is fixed at 30x30 and the image is drawn unscaled,
     * so a larger image is cut to its top-left 30x30.
     */
    public static BufferedImage tintColor(BufferedImage image, Color color) {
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
