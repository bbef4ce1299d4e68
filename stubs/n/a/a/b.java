// Stand-in for the popup-layer library's renamed Direction (n.a.a.b): a face on popup.layer.core.Direction.
package n.a.a;

import popup.layer.core.Direction;

public final class b {
    public static final Direction VERTICAL = Direction.VERTICAL;

    private b() {
    }
}
