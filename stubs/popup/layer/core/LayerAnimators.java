// Stand-in for the popup-layer library's animator helper: in and out animators for a layer's content.
package popup.layer.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class LayerAnimators {

    private static final long DURATION = 200;

    /** Fades in while growing from 80 % to full size. */
    public static Animator createInAnim(View target) {
        return zoom(target, 0f, 1f, 0.8f, 1f);
    }

    /** Fades out while shrinking to 80 %. */
    public static Animator createOutAnim(View target) {
        return zoom(target, 1f, 0f, 1f, 0.8f);
    }

    public static Animator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f).setDuration(DURATION);
    }

    public static Animator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f).setDuration(DURATION);
    }

    private static Animator zoom(View target, float fromAlpha, float toAlpha, float fromScale, float toScale) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, fromAlpha, toAlpha),
                ObjectAnimator.ofFloat(target, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, fromScale, toScale));
        set.setDuration(DURATION);
        return set;
    }
}
