package dalrafen;

/**
 * Una voce della lista a sinistra: la categoria di Cat, il conteggio delle sue password e il nome
 * dell'icona.
 *
 * @see Menu_left_renderer
 */
public class Menu_left extends Cat {

    private final String iconName;

    /**
     * Costruttore
     *
     * @param id
     * @param category
     * @param conteggio
     * @param iconName
     */
    public Menu_left(int id, String category, int conteggio, String iconName) {
        super(id, category, conteggio);
        this.iconName = iconName;
    }

    public int getId() {
        return getId_categoria();
    }

    public String getIconName() {
        return iconName;
    }

    public int getConteggio() {
        return getnumber();
    }
}
