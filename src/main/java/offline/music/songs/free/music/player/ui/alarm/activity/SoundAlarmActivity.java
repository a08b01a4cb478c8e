/*
 * Shows the ringing-alarm screen over the lock screen. start packs the alarm and a preview flag
 * into the intent, and onCreate reads them back, finishing at once if the intent or alarm is
 * missing. onCreate then builds a two-page pager: a background page at index 0 and the alarm page
 * at index 1. Swiping to page 0 closes the screen, and the volume keys tell the alarm fragment to
 * dismiss. While the screen lives, the keyguard is disabled and AlarmController is set enabled.
 * onDestroy undoes both, so the pair brackets the ringing screen.
 */
package offline.music.songs.free.music.player.ui.alarm.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.raldeza.music.business.tracking.FirebaseTracker;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.binding.ActivityAlarmBinding;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.ui.alarm.AlarmController;
import offline.music.songs.free.music.player.ui.alarm.adapter.AlarmPagerAdapter;
import offline.music.songs.free.music.player.ui.alarm.fragment.SoundAlarmBgFragment;
import offline.music.songs.free.music.player.ui.alarm.fragment.SoundAlarmFragment;

/**
 *
 * 闹钟响铃界面
 */
public class SoundAlarmActivity extends BaseActivity<ActivityAlarmBinding>
                                    implements ViewPager.OnPageChangeListener{
    /**
     * Read from the intent in onCreate; the activity finishes before any other setup if it is
     * null.
     */
    private AlarmClock alarmClock;
    private List<Fragment> fragments;
    /**
     * Kept so the volume keys in onKeyDown can dismiss the ringing alarm.
     */
    private SoundAlarmFragment alarmFragment;
    private SoundAlarmBgFragment bgFragment;
    private AlarmPagerAdapter pagerAdapter;
    private KeyguardManager keyguardManager;
    /**
     * Non-null only if disableKeyguard was reached; onDestroy uses that to decide whether to
     * re-enable.
     */
    private KeyguardManager.KeyguardLock keyguardLock;
    private boolean previewMode;

    /**
     * The extra keys must match the ones onCreate reads. A non-Activity context such as a receiver
     * or service cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so both task flags are
     * added only in that case.
     */
    public static void start(Context context, AlarmClock alarmClock, boolean preview){
        Intent intent = new Intent(context, SoundAlarmActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("KEY_PREVIEW", preview);
        intent.putExtra("KEY_ALARM", alarmClock);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Returning right after finish skips window flags, fragments and keyguard handling, so a
        // bad launch leaves no lock or pager behind.
        if (intent == null){
            finish();
            return;
        }else {
            alarmClock = intent.getParcelableExtra("KEY_ALARM");
            previewMode = intent.getBooleanExtra("KEY_PREVIEW", false);
            if (alarmClock == null){
                finish();
                return;
            }
        }
        // The window can show above the lock screen, wakes the display, and keeps it on while the
        // alarm rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A fragment already returned by findFragment is reused. Only when it returns null is a
        // new one built from this intent's alarm and preview flag.
        alarmFragment = findFragment(SoundAlarmFragment.class);
        if (alarmFragment == null){
            alarmFragment = SoundAlarmFragment.newInstance(alarmClock,previewMode);
        }
        bgFragment = findFragment(SoundAlarmBgFragment.class);
        if (bgFragment == null){
            bgFragment = SoundAlarmBgFragment.newInstance();
        }
        // Order matters: the background is index 0 and the alarm is index 1, which onPageSelected
        // relies on to finish.
        fragments = new ArrayList<>();
        fragments.add(bgFragment);
        fragments.add(alarmFragment);
        pagerAdapter = new AlarmPagerAdapter(getSupportFragmentManager(),fragments,null);
        binding.alarmPager.setAdapter(pagerAdapter);
        // Opening on the alarm page means the user leaves by swiping back to the background page.
        binding.alarmPager.setCurrentItem(1);
        binding.alarmPager.addOnPageChangeListener(this);

        // A RuntimeException here leaves keyguardLock as whatever was assigned before the failure,
        // and onDestroy checks it for null.
        try {
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("unLock");
            keyguardLock.disableKeyguard();
        } catch (RuntimeException runtimeException) {
        }


        //更新闹钟状态
        AlarmController.getInstance().setEnabled(true);
        // Counted once per creation of the ringing screen that got past the intent checks.
        FirebaseTracker.track(this,"音乐闹钟","点击入口","开启闹钟的次数");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected ViewMode getPlayerMode() {
        return ViewMode.FLOAT_NO_CONTROLLER;
    }

    @Override
    protected void initBanner() {

    }

    @Override
    protected void onDestroy() {
        // setEnabled(false) runs even when onCreate finished early, so the controller flag ends
        // false in every case.
        super.onDestroy();
        if (keyguardLock != null) {
            try {
                keyguardLock.reenableKeyguard();
            } catch (RuntimeException runtimeException) {
            }
        }
        //更新闹钟状态
        AlarmController.getInstance().setEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either volume key dismisses the alarm, but the event still goes to super, so the key's
        // default handling also runs.
        switch (keyCode){
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (alarmFragment != null){
                    alarmFragment.dismissAlarm();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // Index 0 is the background page added first in onCreate; reaching it by swipe closes the
        // alarm screen.
        if (i == 0){
            finish();
        }
    }
}
