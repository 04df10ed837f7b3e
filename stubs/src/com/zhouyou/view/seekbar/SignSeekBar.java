// Stand-in for zhouyou's SignSeekBar (no registry serves the library): the code only declares one
// and its layouts hold one, so it is a plain empty View.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SignSeekBar extends View {

    public SignSeekBar(Context context) {
        super(context);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
