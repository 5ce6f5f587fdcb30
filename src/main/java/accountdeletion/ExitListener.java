/*
 * Receives a web view client's request to end the deletion flow.
 */
package accountdeletion;

public interface ExitListener {
   void onExitRequested(AccountDeletionWebViewClient sender);
}
