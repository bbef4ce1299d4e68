// Stand-in for the popup-layer library: a layer that shows and dismisses, and its callbacks.
package popup.layer.core;

import android.animation.Animator;
import android.view.View;

public interface Layer {

    void show();

    void dismiss();

    boolean isShowing();

    interface AnimatorCreator {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    interface OnLayerClickListener {
        void onClick(PopupLayer layer, View v);
    }

    interface DataBinder {
        void bind(PopupLayer layer);
    }
}
