// Stand-in for framgia's CalendarDayView IPopup: the type a list of day-view popups is declared
// with; the stand-in day view shows none.
package com.framgia.library.calendardayview.data;

public interface IPopup {
}
