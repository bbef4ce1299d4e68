// Stand-in for the popup-layer library's renamed VerticalAlign (n.a.a.d_2): a face on popup.layer.core.VerticalAlign.
package n.a.a;

import popup.layer.core.VerticalAlign;

public final class d_2 {
    public static final VerticalAlign CENTER = VerticalAlign.CENTER;
    public static final VerticalAlign ALIGN_BOTTOM = VerticalAlign.ALIGN_BOTTOM;

    private d_2() {
    }
}
