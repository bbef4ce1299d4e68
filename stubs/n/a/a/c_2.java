// Stand-in for the popup-layer library's renamed HorizontalAlign (n.a.a.c_2): a face on popup.layer.core.HorizontalAlign.
package n.a.a;

import popup.layer.core.HorizontalAlign;

public final class c_2 {
    public static final HorizontalAlign CENTER = HorizontalAlign.CENTER;

    private c_2() {
    }
}
