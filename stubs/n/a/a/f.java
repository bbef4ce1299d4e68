// Stand-in for the popup-layer library's renamed animator helper (n.a.a.f): a face on popup.layer.core.LayerAnimators.
package n.a.a;

import android.animation.Animator;
import android.view.View;

import popup.layer.core.LayerAnimators;

public final class f {

    private f() {
    }

    public static Animator a(View target) {
        return LayerAnimators.createInAnim(target);
    }

    public static Animator b(View target) {
        return LayerAnimators.createOutAnim(target);
    }

    public static Animator e(View target) {
        return LayerAnimators.createAlphaInAnim(target);
    }

    public static Animator f(View target) {
        return LayerAnimators.createAlphaOutAnim(target);
    }
}
