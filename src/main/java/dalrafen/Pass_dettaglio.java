package dalrafen;

/**
 * Un campo della password selezionata: nome, tipo (3 password, 6 indirizzo web) e dato.
 */
public class Pass_dettaglio {

    private final String field;
    private final int field_type;
    private final String field_data;

    /**
     * Costruttore
     *
     * @param field
     * @param field_type
     * @param field_data
     */
    public Pass_dettaglio(String field, int field_type, String field_data) {
        this.field = field;
        this.field_type = field_type;
        this.field_data = field_data;
    }

    public String getField() {
        return field;
    }

    public int getField_type() {
        return field_type;
    }

    public String getField_data() {
        return field_data;
    }
}
