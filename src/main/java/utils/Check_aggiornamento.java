package utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Legge dal server degli aggiornamenti il codice dell'ultima versione.
 */
public class Check_aggiornamento {

    /**
     * Codice dell'ultima versione, null finché check non riesce.
     */
    public static String versionCode;

    public static void check() throws IOException {
        try (InputStream in = new URL(Variabili.URL_AGGIORNAMENTO + "version").openStream()) {
            versionCode = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }
}
