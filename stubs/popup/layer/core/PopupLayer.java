// Stand-in for the popup-layer library (AnyLayer): a layer shown in its own dialog window.
package popup.layer.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PopupLayer implements Layer {

    private static class Click {
        final int id;
        final OnLayerClickListener listener;
        final boolean dismiss;

        Click(int id, OnLayerClickListener listener, boolean dismiss) {
            this.id = id;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }

    private final Context context;
    private final List<Click> clicks = new ArrayList<>();
    private View contentView;
    private int contentLayout;
    private int backgroundColor = Color.TRANSPARENT;
    private float blurRadius;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnKeyBack = true;
    private AnimatorCreator animatorCreator;
    private long animDuration = -1;
    private DataBinder dataBinder;
    private Dialog dialog;
    private Animator running;

    public PopupLayer(Context context) {
        this.context = context;
    }

    public static PopupLayer create(Context context) {
        return new PopupLayer(context);
    }

    public void contentView(View view) {
        contentView = view;
    }

    public void contentLayout(int layoutId) {
        contentLayout = layoutId;
        contentView = null;
    }

    /** The colour of the window around the content. */
    public void backgroundColor(int color) {
        backgroundColor = color;
    }

    /** Blurs what lies behind the window by this radius in dp (Android 12 and later). */
    public void backgroundBlurRadius(float radius) {
        blurRadius = radius;
    }

    public void gravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * With no anchor view the layer is aligned in the window: the alignments become its gravity,
     * and it always stays inside.
     */
    public void align(Direction direction, HorizontalAlign horizontal, VerticalAlign vertical, boolean inside) {
        // Here direction and inside are ignored, and only the two alignments are combined into a
        // gravity, whereas AnyLayer uses all four to place a popup against its target view.
        gravity = horizontal.gravity | vertical.gravity;
    }

    public void cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
    }

    public void cancelableOnKeyBack(boolean cancelable) {
        cancelableOnKeyBack = cancelable;
    }

    public void animator(AnimatorCreator creator) {
        animatorCreator = creator;
    }

    /** Overrides the duration of the in and out animators. */
    public void animDuration(long duration) {
        animDuration = duration;
    }

    /** Called with the content in place, just before the layer shows. */
    public void bindData(DataBinder binder) {
        dataBinder = binder;
    }

    public void onClick(int id, OnLayerClickListener listener) {
        clicks.add(new Click(id, listener, false));
    }

    public void onClickViews(OnLayerClickListener listener, int id, int... ids) {
        clicks.add(new Click(id, listener, false));
        for (int other : ids) clicks.add(new Click(other, listener, false));
    }

    /** Runs the listener, then dismisses. */
    public void onClickToDismiss(int id, OnLayerClickListener listener) {
        clicks.add(new Click(id, listener, true));
    }

    public void onClickToDismiss(int id, int... ids) {
        clicks.add(new Click(id, null, true));
        for (int other : ids) clicks.add(new Click(other, null, true));
    }

    public View getView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void show() {
        if (isShowing()) return;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(contentLayout, root, false);
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        FrameLayout.LayoutParams params = lp instanceof ViewGroup.MarginLayoutParams
                ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : lp != null ? new FrameLayout.LayoutParams(lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        // Touches on the content are its own, not outside ones.
        contentView.setClickable(true);
        root.addView(contentView, params);
        bindClicks();
        if (dataBinder != null) dataBinder.bind(this);

        // This stub shows the layer in a separate Dialog window, whereas AnyLayer attaches its
        // layers as views inside the activity's decor view.
        final Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        d.setContentView(root);
        d.setCancelable(cancelableOnKeyBack);
        d.setOnDismissListener(di -> {
            if (dialog == d) dialog = null;
        });
        Window window = d.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Below Android 12 the blur radius is ignored in this stub, whereas AnyLayer blurs a
        // snapshot of what lies behind on any version.
        if (blurRadius > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.setBlurBehindRadius((int) (blurRadius * context.getResources().getDisplayMetrics().density));
            window.setAttributes(attrs);
        }
        dialog = d;
        d.show();
        if (animatorCreator != null) run(animatorCreator.inAnim(contentView), null);
    }

    /** Not showing from now on; the window closes once the out animator has run. */
    @Override
    public void dismiss() {
        final Dialog d = dialog;
        if (d == null) return;
        dialog = null;
        Animator out = animatorCreator == null ? null : animatorCreator.outAnim(contentView);
        if (out == null) {
            close(d);
            return;
        }
        run(out, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                close(d);
            }
        });
    }

    private static void close(Dialog d) {
        if (d.isShowing()) d.dismiss();
    }

    private void run(Animator animator, Animator.AnimatorListener onEnd) {
        if (running != null) running.cancel();
        running = animator;
        if (animator == null) return;
        if (animDuration >= 0) animator.setDuration(animDuration);
        if (onEnd != null) animator.addListener(onEnd);
        animator.start();
    }

    private void bindClicks() {
        for (Click click : clicks) {
            View view = contentView.findViewById(click.id);
            if (view == null) continue;
            final int id = click.id;
            view.setOnClickListener(v -> {
                boolean dismissAfter = false;
                for (Click c : clicks) {
                    if (c.id != id) continue;
                    if (c.listener != null) c.listener.onClick(this, v);
                    dismissAfter |= c.dismiss;
                }
                if (dismissAfter) dismiss();
            });
        }
    }
}
