/*
 * Single-method callback: implementers react to onDismiss, which takes no arguments and returns
 * nothing.
 */
package app.carpark.map;

public interface DismissListener {
    void onDismiss();
}
