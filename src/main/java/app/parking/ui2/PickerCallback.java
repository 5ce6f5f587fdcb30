/*
 * Three no-argument callbacks for a picker: cancel, confirm and dismiss.
 */
package app.parking.ui2;

public interface PickerCallback {

    void onCancel();

    void onConfirm();

    void onDismiss();
}
