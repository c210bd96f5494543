package dalrafen;

/**
 * Account del cloud collegato; il suo package fa da chiave alle preferenze.
 */
public class Main {

    public static String userDropboxEmail, userDropboxName;
}
