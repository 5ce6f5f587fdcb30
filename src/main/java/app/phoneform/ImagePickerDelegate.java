package app.phoneform;

/**
 * Asked to let the user pick a profile picture (the profile form's avatar was tapped).
 */
public interface ImagePickerDelegate {
    void showPhotoPicker();
}
