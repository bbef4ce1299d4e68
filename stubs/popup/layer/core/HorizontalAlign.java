// Stand-in for the popup-layer library: a layer's horizontal alignment, as a gravity.
package popup.layer.core;

import android.view.Gravity;

public enum HorizontalAlign {
    CENTER(Gravity.CENTER_HORIZONTAL);

    final int gravity;

    HorizontalAlign(int gravity) {
        this.gravity = gravity;
    }
}
