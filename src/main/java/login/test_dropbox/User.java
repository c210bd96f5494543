/*
 * Holds a username together with its Dropbox access token as public fields.
 */
package login.test_dropbox;

public class User {

    public String username;
    public String dropboxAccessToken;
}
