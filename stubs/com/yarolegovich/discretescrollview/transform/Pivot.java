// Stand-in for discrete-scrollview's Pivot (com.yarolegovich.discretescrollview.transform): the point an item is scaled about.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {

    public enum X {
        CENTER;

        void setOn(View view) {
            view.setPivotX(view.getWidth() * 0.5f);
        }
    }

    public enum Y {
        CENTER;

        void setOn(View view) {
            view.setPivotY(view.getHeight() * 0.5f);
        }
    }
}
