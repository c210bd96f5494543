package clouds;

import dalrafen.Main;

import java.util.prefs.Preferences;

/**
 * Data e ora dell'ultima sincronizzazione, conservata nelle preferenze tra un avvio e l'altro.
 */
public class Date_sync {

    private static final Preferences sp = Preferences.userNodeForPackage(Main.class);

    /**
     * @return la data dell'ultima sincronizzazione, null se non è mai stata salvata
     */
    public static String getDate() {
        return sp.get("date_sync", null);
    }

    public static void storeDate(String date) {
        sp.put("date_sync", date);
    }
}
