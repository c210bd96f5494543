package dalrafen;

/**
 * One entry in the new-password type list: a display name and an icon name. Menu_nuova_renderer
 * loads the icon as "/<iconName>.png".
 */
public class Menu_nuova {

    private String tipo_password, iconName;

    /**
     * Costruttore
     *
     * @param tipo_password
     * @param iconName
     */
    public Menu_nuova(String tipo_password, String iconName) {
        this.tipo_password = tipo_password;
        this.iconName = iconName;
    }

    /**
     * Get method che restituisce il tipo di password
     *
     * @return tipo_password
     */
    public String getTipo_password() {
        return tipo_password;
    }

    /**
     * Set method che setta il tipo di password
     *
     * @param tipo_password
     */
    public void setTipo_password(String tipo_password) {
        this.tipo_password = tipo_password;
    }

    /**
     * Get method che restituisce il nome dell'icona
     *
     * @return iconName
     */
    public String getIconName() {
        return iconName;
    }

    /**
     * @param iconName the icon_name to set
     */
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

}
