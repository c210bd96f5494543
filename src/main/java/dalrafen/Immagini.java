package dalrafen;

/**
 * One stored image: raw encoded bytes, an id and a date string. Immagini_renderer parses the date
 * as yyyy-MM-dd.
 */
public class Immagini {

    private int id;
    /**
     * Public, and the getter returns this same array rather than a copy, so callers share it.
     */
    public byte[] immagine_blob;
    private String date;

    /**
     * Costruttore
     *
     * @param id
     * @param immagine_blob
     * @param date
     */
    public Immagini(int id, byte[] immagine_blob, String date) {

        this.id = id;
        this.immagine_blob = immagine_blob;
        this.date = date;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param immagine_blob the image to set
     */
    public void setImageBlob(byte[] immagine_blob) {
        this.immagine_blob = immagine_blob;
    }

    /**
     * @return the immagine
     */
    public byte[] getImageBlob() {
        return immagine_blob;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(String date) {
        this.date = date;
    }
}
