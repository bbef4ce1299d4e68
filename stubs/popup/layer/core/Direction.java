// Stand-in for the popup-layer library: the side a layer opens to from its anchor.
package popup.layer.core;

public enum Direction {
    VERTICAL
}
