package app.prefs;

/**
 * Whether the app may read and keep device ids: only once the user has agreed to the privacy
 * policy.
 */
final class IdPolicy {
    private IdPolicy() {
    }

    static boolean isAllowed() {
        return AppSettings.isPrivacyAgreed();
    }
}
