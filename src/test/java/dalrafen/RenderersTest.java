/*
 * Checks what each list-cell renderer puts in its labels for one item. Each test calls
 * getListCellRendererComponent directly with a fresh JList and then reads the renderer's
 * components. Private components are read by reflection through field and label. Components the
 * renderers expose, such as lbPerc, lbIcon, lbIImmagine and the static labels of
 * Pass_renderer_tutte, are read directly. Pictures come from png, which encodes an empty image of
 * a chosen size. Several tests render a second and third row with the same renderer, to check that
 * one row's picture does not carry into the next.
 */
package dalrafen;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * What each list renderer shows for its items.
 */
class RenderersTest {

    @Test
    void sectionRendererShowsHeadersUpperCasedAndPasswordsWithTheirCategory() throws Exception {
        Pass_renderer_section r = new Pass_renderer_section();
        JList<Pass_tutte> list = new JList<>();
        // Built with true, the item fills only lbSection: "Social" comes out as three leading
        // spaces and SOCIAL, and lbName is left empty.
        r.getListCellRendererComponent(list, new Pass_tutte(true, 0, null, null, null, 0, 2, "Social"), 0, false, false);
        assertEquals("   SOCIAL", label(r, "lbSection").getText());
        assertEquals("", label(r, "lbName").getText());

        // Built with false and a null category name, the row shows the password's name and Non
        // associata, and lbSection is hidden.
        r.getListCellRendererComponent(list, new Pass_tutte(false, 1, "Mail", "t18", null, 0xFF0000, 0, null), 1, false, false);
        assertEquals("Mail", label(r, "lbName").getText());
        assertEquals("Non associata", label(r, "lbCategoria").getText());
        assertFalse(label(r, "lbSection").isVisible());
    }

    @Test
    void sectionRendererShowsAStoredPictureWithoutTheCircleAndClearsItForTheNextRow() throws Exception {
        Pass_renderer_section r = new Pass_renderer_section();
        JList<Pass_tutte> list = new JList<>();
        // A 40 by 20 picture still gives an icon 58 pixels wide, so the icon width does not follow
        // the picture. The coloured circle panel is hidden while a picture shows.
        r.getListCellRendererComponent(list, new Pass_tutte(false, 1, "Bank", null, png(40, 20), 0, 3, "Finance"), 0, false, false);
        assertEquals(58, label(r, "lbCustomIcon").getIcon().getIconWidth());
        assertFalse(((JPanel) field(r, "panelCircle")).isVisible());

        // A JList reuses one renderer for every row, so a row without a picture must drop the
        // previous icon and show the circle again, or the last picture would carry over.
        r.getListCellRendererComponent(list, new Pass_tutte(false, 2, "Mail", null, null, 0xFF0000, 3, "Finance"), 1, false, false);
        assertNull(label(r, "lbCustomIcon").getIcon());
        assertTrue(((JPanel) field(r, "panelCircle")).isVisible());

        // Bytes that no image reader knows give a blank picture.
        r.getListCellRendererComponent(list, new Pass_tutte(false, 3, "Shop", null, "not an image".getBytes(), 0, 3, "Finance"), 2, false, false);
        assertEquals(58, label(r, "lbCustomIcon").getIcon().getIconWidth());
    }

    @Test
    void allPasswordsRendererShowsNameCategoryAndTheStoredPicture() throws Exception {
        // The labels of Pass_renderer_tutte are static, so these checks read whatever the latest
        // render set, and every instance shares them.
        new Pass_renderer_tutte().getListCellRendererComponent(new JList<>(),
                new Pass_tutte(false, 1, "Bank", null, png(40, 20), 0, 3, "Finance"), 0, false, false);
        assertEquals("Bank", Pass_renderer_tutte.lbName.getText());
        assertEquals("Finance", Pass_renderer_tutte.lbCategoria.getText());
        assertEquals(58, Pass_renderer_tutte.lbCustomIcon.getIcon().getIconWidth());
    }

    @Test
    void allPasswordsRendererClearsThePictureForARowWithoutOneAndBlanksUnreadableBytes() throws Exception {
        Pass_renderer_tutte r = new Pass_renderer_tutte();
        JList<Pass_tutte> list = new JList<>();
        // Same sequence as for the section renderer: a picture, then a row without one, then bytes
        // that are not an image.
        r.getListCellRendererComponent(list, new Pass_tutte(false, 1, "Bank", null, png(40, 20), 0, 3, "Finance"), 0, false, false);
        r.getListCellRendererComponent(list, new Pass_tutte(false, 2, "Mail", null, null, 0xFF0000, 3, "Finance"), 1, false, false);
        assertNull(Pass_renderer_tutte.lbCustomIcon.getIcon());
        assertTrue(Pass_renderer_tutte.panelCircle.isVisible());

        r.getListCellRendererComponent(list, new Pass_tutte(false, 3, "Shop", null, "not an image".getBytes(), 0, 3, "Finance"), 2, false, false);
        assertEquals(58, Pass_renderer_tutte.lbCustomIcon.getIcon().getIconWidth());
    }

    @Test
    void detailRendererMasksAndRatesPasswordsAndShowsWebAddresses() throws Exception {
        Pass_renderer_dettaglio r = new Pass_renderer_dettaglio();
        JList<Pass_dettaglio> list = new JList<>();
        // Three characters are masked as three dots and rate 25%, the value
        // ProgressBar_passwordTest expects for abc. That level is shown in the colour 255, 87, 34,
        // with the progress panel visible.
        r.getListCellRendererComponent(list, new Pass_dettaglio("Password", 3, "abc"), 0, false, false);
        assertEquals("●●●", label(r, "lblDatoCampo").getText());
        assertEquals("Sicurezza: 25%", r.lbPerc.getText());
        assertEquals(new Color(255, 87, 34), r.lbPerc.getForeground());
        assertTrue(((JPanel) field(r, "panelPB")).isVisible());

        // A Sito field is shown unmasked and with an icon, and the progress panel is hidden for
        // it.
        r.getListCellRendererComponent(list, new Pass_dettaglio("Sito", 6, "https://example.com"), 1, false, false);
        assertEquals("Sito", label(r, "lblCampo").getText());
        assertEquals("https://example.com", label(r, "lblDatoCampo").getText());
        assertNotNull(r.lbIcon.getIcon());
        assertFalse(((JPanel) field(r, "panelPB")).isVisible());
    }

    @Test
    void leftMenuRendererHidesTheCountOfTheFixedEntries() throws Exception {
        Menu_left_renderer r = new Menu_left_renderer();
        JList<Menu_left> list = new JList<>();
        r.getListCellRendererComponent(list, new Menu_left(5, "Social", 7, "t18"), 0, false, false);
        assertEquals("Social", label(r, "lbName").getText());
        assertEquals("7", label(r, "lbConteggio").getText());
        // Ids -4 and -2 blank the count even though the item carries 9, while the ordinary id 5
        // above shows its 7.
        for (int id : new int[]{-4, -2}) {
            r.getListCellRendererComponent(list, new Menu_left(id, "Tutte", 9, "t18"), 0, false, false);
            assertEquals("", label(r, "lbConteggio").getText());
        }
    }

    @Test
    void newPasswordMenuRendererShowsTheTypeAndItsIcon() throws Exception {
        Menu_nuova_renderer r = new Menu_nuova_renderer();
        // The test only checks that some icon is set for the name given as the second argument,
        // not which one.
        r.getListCellRendererComponent(new JList<>(), new Menu_nuova("Login", "ic_web"), 0, false, false);
        assertEquals("Login", label(r, "lbName").getText());
        assertNotNull(r.lbIcon.getIcon());
    }

    @Test
    void imageRendererShowsTheThumbnailAndTheFormattedDate() throws Exception {
        Immagini_renderer r = new Immagini_renderer();
        r.getListCellRendererComponent(new JList<>(), new Immagini(1, png(140, 70), "2024-03-05"), 0, false, false);
        // The expected text is built the same way from the ISO date: parsed, formatted in the
        // JVM's default locale and upper-cased, so the check holds under any locale.
        String expected = DateFormat.getDateInstance().format(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05")).toUpperCase();
        assertEquals(expected, r.lbIImmagine.getText());
        Icon icon = r.lbIImmagine.getIcon();
        // A 140 by 70 picture gives a 70 by 70 thumbnail, so a 2:1 picture does not keep its
        // proportions.
        assertEquals(70, icon.getIconWidth());
        assertEquals(70, icon.getIconHeight());

        // Bytes that no image reader knows give a blank thumbnail.
        r.getListCellRendererComponent(new JList<>(), new Immagini(2, "not an image".getBytes(), "2024-03-05"), 1, false, false);
        assertEquals(70, r.lbIImmagine.getIcon().getIconWidth());
    }

    /**
     * Encodes a new RGB image of the given size, with all pixels zero, as PNG bytes, so a renderer
     * gets real image data of known dimensions.
     */
    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static JLabel label(Object renderer, String name) throws Exception {
        return (JLabel) field(renderer, name);
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and
     * setAccessible opens private components to the test. A renamed field fails with
     * NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
