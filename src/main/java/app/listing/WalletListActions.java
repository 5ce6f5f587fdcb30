package app.listing;

/**
 * What the saved-card list screen asks of its owner besides choosing a card: leave, reload, and
 * retry after an error.
 */
public interface WalletListActions {
    void onBack();

    void onRefresh();

    void onRetry();
}
