/*
 * A ViewPager whose swiping can be switched off. It swallows two exception types that the pager
 * can throw during touch handling, and it lets an outside touch listener observe every event it
 * receives.
 */
package offline.music.songs.free.music.player.ui.locker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScreenLockViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private View.OnTouchListener touchListener;


    public ScreenLockViewPager(Context context) {
        super(context);
    }

    public ScreenLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if(touchListener != null){
                touchListener.onTouch(this, ev);
            }
            // The listener sees the event even while paging is disabled, and its return value is
            // ignored, so it cannot consume events.
            return this.pagingEnabled && super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

        // A caught exception reports the event as not handled.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When paging is disabled the pager never intercepts, which leaves touches to the
            // child views.
            return this.pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // Stores the listener instead of handing it to View, so it runs only from onTouchEvent
        // above.
        this.touchListener = l;
    }
}
