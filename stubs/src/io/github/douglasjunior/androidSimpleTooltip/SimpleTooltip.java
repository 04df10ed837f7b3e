// Stand-in for androidSimpleTooltip's SimpleTooltip (no registry serves the library): show() puts the
// text, in the given text and background colours, in a PopupWindow next to the anchor view (above it
// for Gravity.TOP, below it otherwise); a tap outside closes it. No arrow, overlay or animation is
// drawn: those settings are kept as given.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The text sits in a focusable PopupWindow. For Gravity.TOP, show measures the text and lifts the
 * drop-down by the anchor's height plus its own, so it lands just above the anchor.
 */
public class SimpleTooltip {

    private final PopupWindow popup;
    private final View anchor;
    private final int gravity;

    private SimpleTooltip(Builder b) {
        anchor = b.anchorView;
        gravity = b.gravity;
        TextView text = new TextView(b.context);
        text.setText(b.text);
        text.setTextColor(b.textColor);
        text.setBackgroundColor(b.backgroundColor);
        int pad = (int) (8 * b.context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
    }

    public void show() {
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (gravity == Gravity.TOP) {
            popup.showAsDropDown(anchor, 0, -(anchor.getHeight() + content.getMeasuredHeight()));
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private boolean transparentOverlay = true;
        private int backgroundColor = Color.DKGRAY;
        private int textColor = Color.WHITE;
        private int arrowColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder arrowColor(int color) {
            arrowColor = color;
            return this;
        }

        /**
         * Unlike the library, whose build throws when no anchor view is set, this one makes no
         * check.
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
