package utils;

import java.io.File;

/**
 * Costanti dell'applicazione: cartella dei dati, database cifrato, versione e server degli
 * aggiornamenti.
 */
public class Variabili {

    /**
     * Cartella ~/Password Cloud: contiene il database e le credenziali di Google Drive.
     */
    public static final File DATA_STORE_DIR = new File(System.getProperty("user.home"), "Password Cloud");

    /**
     * Database cifrato sincronizzato con il cloud.
     */
    public static final File ENCRYPTED_DB = new File(DATA_STORE_DIR, "DalraFen.db");

    /**
     * Codice di questa versione, confrontato con quello del server degli aggiornamenti.
     */
    public static final String versione_code = "10";

    /**
     * Versione installata come viene mostrata.
     */
    public static final String ver_installed = "1.0";

    /**
     * Indirizzo del server degli aggiornamenti: "version" e gli installer di ogni sistema.
     */
    public static final String URL_AGGIORNAMENTO = "https://update.example.com/";
}
