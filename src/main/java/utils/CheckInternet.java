package utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Controllo della connessione a internet.
 */
public class CheckInternet {

    /**
     * @return true se una breve connessione a un host noto riesce, false altrimenti
     */
    public static boolean available() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("www.google.com", 443), 3000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
