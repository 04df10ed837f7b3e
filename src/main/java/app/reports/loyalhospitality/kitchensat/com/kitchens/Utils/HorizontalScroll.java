/*
 * Extends the platform's horizontal scroll view so that a registered listener hears about every
 * scroll position change after the view has handled it. The listener receives this view along with
 * the new and previous x and y offsets.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScroll extends HorizontalScrollView {

    /**
     * Holds at most one listener. Each call to the setter replaces the earlier one, and null stops
     * the forwarding.
     */
    private ScrollViewListener scrollViewListener = null;

    public HorizontalScroll(Context context) {
        super(context);
    }

    public HorizontalScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy){
        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }

    }

    public interface ScrollViewListener {

        void onScrollChanged(HorizontalScroll scrollView,
                             int x, int y, int oldx, int oldy);
    }
}
