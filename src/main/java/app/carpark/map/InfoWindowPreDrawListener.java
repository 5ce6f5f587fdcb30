package app.carpark.map;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Places the car park card of the map screen (CarParkMapScreen.showInfoWindow) once its new content
 * is measured: the card's bottom centre goes to the anchor (x, y), in the map container's pixels.
 * It runs once and then removes itself.
 */
final class InfoWindowPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final View infoWindow;
    private final int x;
    private final int y;

    InfoWindowPreDrawListener(View infoWindow, int x, int y) {
        this.infoWindow = infoWindow;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean onPreDraw() {
        infoWindow.getViewTreeObserver().removeOnPreDrawListener(this);
        infoWindow.setTranslationX(x - infoWindow.getLeft() - infoWindow.getWidth() / 2f);
        infoWindow.setTranslationY(y - infoWindow.getTop() - infoWindow.getHeight());
        return true;
    }
}
