// Stand-in for the ad SDK's download button: a progress bar that keeps its text, size and colour.
package com.kwad.sdk.core.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
    private String text;
    private int textSize;
    private int textColor;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String text, int progress) {
        this.text = text;
        setProgress(progress);
    }

    public String getText() {
        return text;
    }

    public void setTextDimen(int size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
