// Stand-in for the popup-layer library: a layer's vertical alignment, as a gravity.
package popup.layer.core;

import android.view.Gravity;

public enum VerticalAlign {
    CENTER(Gravity.CENTER_VERTICAL), ALIGN_BOTTOM(Gravity.BOTTOM);

    final int gravity;

    VerticalAlign(int gravity) {
        this.gravity = gravity;
    }
}
