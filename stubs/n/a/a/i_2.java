// Stand-in for the popup-layer library's renamed Layer callbacks (n.a.a.i_2): faces on popup.layer.core.Layer's.
package n.a.a;

import android.view.View;

import popup.layer.core.Layer;

public interface i_2 extends Layer {

    interface m_2 extends Layer.AnimatorCreator {
    }

    interface n_2 {
        void bind(g_2 layer);
    }

    interface o_2 {
        void onClick(g_2 layer, View v);
    }
}
