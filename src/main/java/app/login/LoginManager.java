package app.login;

/**
 * The login state as the screens last saw it; the make-friend page refreshes it when UserManager
 * reports a login or logout.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    public boolean loggedIn;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void updateLoginState(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
