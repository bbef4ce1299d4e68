/*
 * Builds a horizontal row of columns, one per character, from a surname list and a MingZi. setName
 * clears the row and calls addChar for each character. addChar reads charSize and pinyinSize at
 * that moment, so a size change takes effect from the next setName.
 */
package com.lb.naming.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.naming.R;
import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;

import java.util.List;

/**
 * A full name in a row: the surname's characters, then the given name's, each character with its
 * pinyin above it.
 */
public class PWTextView extends LinearLayout {
    protected float charSize = 24;
    protected float pinyinSize = 12;

    public PWTextView(Context context) {
        this(context, null);
    }

    public PWTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setName(List<Zi> surname, MingZi name) {
        removeAllViews();
        if (surname != null) {
            for (Zi zi : surname) {
                addChar(zi.getName(), zi.getPinYin());
            }
        }
        if (name == null) {
            return;
        }
        // The looked-up characters are used whenever the list exists, even when it is empty; the
        // plain name text is the fallback only when getZis() returns null.
        List<Zi> zis = name.getZis();
        if (zis != null) {
            for (Zi zi : zis) {
                addChar(zi.getName(), zi.getPinYin());
            }
        } else if (name.getName() != null) {
            // No characters looked up: the given name's text alone, without pinyin.
            for (int i = 0; i < name.getName().length(); i++) {
                // Splits the text per char, so each UTF-16 unit gets its own column with an empty
                // pinyin line.
                addChar(name.getName().substring(i, i + 1), "");
            }
        }
    }

    private void addChar(String character, String pinyin) {
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding on each side is one sixth of the character size in pixels: 24 at density 3 gives
        // 12 px.
        int gap = (int) (charSize * getResources().getDisplayMetrics().density / 6);
        column.setPadding(gap, 0, gap, 0);

        TextView pinyinView = new TextView(context);
        pinyinView.setText(pinyin == null ? "" : pinyin);
        // TextView.setTextSize(float) takes sp, so both sizes follow the user's font scale.
        pinyinView.setTextSize(pinyinSize);
        pinyinView.setTextColor(Color.GRAY);
        pinyinView.setGravity(Gravity.CENTER);
        column.addView(pinyinView);

        // SYTextView gives the character the bundled typeface, while the pinyin keeps the default
        // one.
        TextView charView = new SYTextView(context);
        charView.setText(character == null ? "" : character);
        charView.setTextSize(charSize);
        charView.setTextColor(getResources().getColor(R.color.main_text));
        charView.setGravity(Gravity.CENTER);
        column.addView(charView);

        addView(column);
    }
}
