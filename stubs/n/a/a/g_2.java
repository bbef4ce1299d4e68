// Stand-in for the popup-layer library's renamed layer (n.a.a.g_2): a face on popup.layer.core.PopupLayer, each call by its form.
package n.a.a;

import android.content.Context;
import android.view.View;

import popup.layer.core.Direction;
import popup.layer.core.HorizontalAlign;
import popup.layer.core.PopupLayer;
import popup.layer.core.VerticalAlign;

public class g_2 extends PopupLayer {

    public g_2(Context context) {
        super(context);
    }

    public static g_2 a(Context context) {
        return new g_2(context);
    }

    public void a(View view) {
        contentView(view);
    }

    public void b(int layoutId) {
        contentLayout(layoutId);
    }

    public void a(int color) {
        backgroundColor(color);
    }

    public void a(float blurRadius) {
        backgroundBlurRadius(blurRadius);
    }

    public void d(int gravity) {
        gravity(gravity);
    }

    public void a(Direction direction, HorizontalAlign horizontal, VerticalAlign vertical, boolean inside) {
        align(direction, horizontal, vertical, inside);
    }

    public void a(boolean cancelable) {
        cancelableOnKeyBack(cancelable);
    }

    public void b(boolean cancelable) {
        cancelableOnTouchOutside(cancelable);
    }

    public void a(i_2.m_2 creator) {
        animator(creator);
    }

    public void a(long duration) {
        animDuration(duration);
    }

    public void a(i_2.n_2 binder) {
        bindData(layer -> binder.bind(this));
    }

    public void a(int id, i_2.o_2 listener) {
        onClick(id, (layer, v) -> listener.onClick(this, v));
    }

    public void a(i_2.o_2 listener, int id, int... ids) {
        onClickViews((layer, v) -> listener.onClick(this, v), id, ids);
    }

    public void b(int id, i_2.o_2 listener) {
        onClickToDismiss(id, (layer, v) -> listener.onClick(this, v));
    }

    public void a(int id, int... ids) {
        onClickToDismiss(id, ids);
    }

    public View c(int id) {
        return getView(id);
    }

    public void c() {
        show();
    }

    public void a() {
        dismiss();
    }

    public boolean b() {
        return isShowing();
    }
}
