/*
 * Posts a greeting notification whose title and click extra depend on the current hour. bindViews
 * and getContentIntent each read HOUR_OF_DAY separately, in the default time zone, and both use
 * the same hour bands. A tap opens the main activity as a VIEW intent with SINGLE_TOP.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.GregorianCalendar;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;

public class TimeOfDayNotification extends DefaultNotificationHost {

    public TimeOfDayNotification(Context context) {
        super(context);
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, context.getString(getGreetingTitleRes()));
        remoteViews.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));


    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, SoundMainActivity.class);
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Only hour 18 satisfies both bounds, so the first main tab is requested only then.
        if (h > 17 && h < 19) {
            intent.putExtra("main_tab_key", 0);
        }
        // Label from getTimeText for this same hour h, so the extra matches the band used for the
        // title.
        intent.putExtra("come_from_notification", getTimeText(h));
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private int getGreetingTitleRes() {
        // Bands are 0 to 10, 11 to 12, 13 to 17, 18 to 20 and 21 to 23. For example, hour 14 falls
        // in the third band and gets notification_four.
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(System.currentTimeMillis());
        int resId;
        if (h <= 10) {
            resId = R.string.notification_one;
        } else if (h < 13) {
            resId = R.string.notification_two;
        } else if (h <= 17) {
            resId = R.string.notification_four;
        } else if (h <= 20) {
            resId = R.string.notification_three;
        } else {
            resId = R.string.notification_six;
        }
        return resId;
    }

    /**
     * Same bands as getGreetingTitleRes, each mapped to a fixed label; for example, hour 19 yields
     * the fourth label.
     */
    private String getTimeText(int h) {
        String text;
        if (h <= 10) {
            text = "8点";
        } else if (h < 13) {
            text = "11点";
        } else if (h <= 17) {
            text = "15点";
        } else if (h <= 20) {
            text = "18点";
        } else {
            text = "21点";
        }
        return text;
    }
}
