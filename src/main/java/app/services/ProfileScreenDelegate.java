package app.services;

/**
 * Receives the tap on the action icon at the right of the profile tab's header bar
 * (ProfileScreen.setScreenDelegate). (No first-commit file held it; written from ProfileScreen.)
 */
public interface ProfileScreenDelegate {
    void onHeaderActionClick();
}
