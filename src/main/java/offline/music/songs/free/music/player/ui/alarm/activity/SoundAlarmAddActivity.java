/*
 * Fragment that lists saved alarms and lets the user add, edit, toggle and delete them. initView
 * builds the repositories and an AlarmPresenter, which hands itself back through accept. It then
 * wires the adapter and listeners, asks for alarms and the default ring, observes screen state,
 * and runs the entrance animation. Add and edit both open SoundAlarmEditActivity with request code
 * 0, and onFragmentResult sends the result to the presenter as an add or an update depending on
 * isAdd. A long press puts one alarm in delete mode; back, a background tap or tapping another
 * item leaves it.
 */
package offline.music.songs.free.music.player.ui.alarm.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.AlarmAddBinding;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.ui.alarm.AlarmController;
import offline.music.songs.free.music.player.ui.alarm.adapter.SoundAlarmAdapter;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.ui.alarm.events.AlarmChangedEvent;
import offline.music.songs.free.music.player.ui.alarm.mvp.AlarmContract;
import offline.music.songs.free.music.player.ui.alarm.mvp.AlarmPresenter;
import offline.music.songs.free.music.player.ui.alarm.mvp.AlarmRepositoryImpl;
import offline.music.songs.free.music.player.ui.alarm.mvp.SystemRingRepository;
import offline.music.songs.free.music.player.ui.locker.receiver.ScreenStateObservable;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.TimeFormatter;
import offline.music.songs.free.music.player.utils.DateUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.ListUtils2;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import com.raldeza.music.business.tracking.FirebaseTracker;

import org.greenrobot.eventbus.Subscribe;

/**
 * 音乐闹钟
 */

public class SoundAlarmAddActivity extends BaseFragment<AlarmAddBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        Observer,
        SoundAlarmAdapter.OnAlarmSwitchListener,
        AlarmContract.AlarmView {

    private SoundAlarmAdapter alarmAdapter;
    /**
     * Handed to the adapter at construction; click handlers index into it by adapter position.
     */
    private List<AlarmClock> alarms = new ArrayList<>();
    /**
     * Assigned by accept while AlarmPresenter is being built in initView; every presenter call
     * here depends on that having happened.
     */
    private AlarmContract.AlarmActions presenter;
    /**
     * Created up front so onDestroy can end it even if the entrance animation is still running.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_add;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Banner tint applied on view creation. onHiddenChanged toggles it and onDestroy resets
        // it.
        ThemeManager.getInstance().updateBannerAlpha(ContextCompat.getColor(getAppContext(),R.color.alarm_bg_end));
        initView();
    }

    @Override
    protected View getPaddingView() {
        return binding.alarmAddToolbarLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().resetBannerBackgrounds();
        // Removes the observer added in initView so screen-state changes stop refreshing this
        // fragment after destroy.
        ScreenStateObservable.getInstance(getAppContext()).deleteObserver(this);

        // Ending the set stops the alpha listener from updating binding views once the fragment is
        // gone.
        if (animatorSet != null && animatorSet.isRunning()){
            animatorSet.end();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            ThemeManager.getInstance().resetBannerBackgrounds();
        }else {
            ThemeManager.getInstance().updateBannerAlpha(ContextCompat.getColor(getAppContext(),R.color.alarm_bg_end));
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Both launches use request code 0. isAdd is true only for alarms from createNewAlarm and
        // false for ones opened from the list, so it picks add versus update.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK){
            AlarmClock clock = bundle.getParcelable("KEY_ALARM");
            if (clock == null){
                return;
            }else {
                if (clock.isAdd()){
                    presenter.addAlarm(clock);
                }else {
                    presenter.updateAlarm(clock);
                }
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // While an alarm is in delete mode, back only leaves that mode and consumes the press.
        if (hasDeleting()){
            clearDeleting();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= alarms.size()){
            return;
        }
        AlarmClock clock = alarms.get(position);
        // Tapping the alarm already in delete mode does nothing. Tapping any other item while one
        // is marked clears the mode instead of opening the editor.
        if (clock.isDeleting()){
            return;
        }else {
            if (hasDeleting()){
                clearDeleting();
                return;
            }
            clock.setAdd(false);
            startForResult(SoundAlarmEditActivity.newInstance(clock), 0);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Any notification from the screen-state observable refreshes the clock, date and
        // day/night artwork.
        if (observable instanceof ScreenStateObservable){
            refreshTime();
        }
    }

    @Override
    public void accept(AlarmContract.AlarmActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAlarms(List<AlarmClock> alarmClocks) {
        // A null or empty result clears the adapter and shows the empty view. Otherwise the first
        // alarm is flagged before the data is replaced.
        if (ListUtils2.isListEmpty(alarmClocks)){
            alarmAdapter.getData().clear();
            alarmAdapter.notifyDataSetChanged();
            binding.alarmAddEmpty.setVisibility(View.VISIBLE);
        }else {
            markFirstAlarm(alarmClocks);
            binding.alarmAddEmpty.setVisibility(View.GONE);
            alarmAdapter.replaceData(alarmClocks);
        }
    }

    @Override
    public void onSwitchChanged(boolean isChecked, AlarmClock alarm) {
        if (isChecked){
            FirebaseTracker.track(
                    getAppContext(),"音乐闹钟","点击入口","二次使用闹钟的次数");
        }
        // The new on/off state is saved through the presenter either way. Only switching off
        // cancels, using the id hash and its negative as the two codes, the same pair deleteAlarm
        // cancels.
        alarm.setOnOff(isChecked);
        presenter.updateAlarm(alarm);
        if (!isChecked){
            AlarmController.getInstance().cancelAlarm(getAppContext(),alarm.getId().hashCode());
            AlarmController.getInstance().cancelAlarm(getAppContext(),-alarm.getId().hashCode());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Out-of-range positions do nothing. Only the delete button opens the confirm dialog, and
        // its result is cast to AlarmClock before deleting.
        if (position >= 0 && position < alarms.size()){
            if (view.getId() == R.id.alarm_item_del){
                DialogHelper.showAlarmConfirmDialog(getActivity(), alarms.get(position), null, new DialogHelper.Callback() {

                    @Override
                    public void onResult(Object result) {
                        deleteAlarm((AlarmClock) result);
                    }
                });
            }
        }else {
            return;
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0 && position < alarms.size()){
            AlarmClock alarmClock = alarms.get(position);
            // Marks the pressed alarm and consumes the event. Returns false if that alarm is
            // already in delete mode, so the press falls through.
            if (!alarmClock.isDeleting()){
                markDeleting(alarmClock);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The background tap exits delete mode. The add button opens the editor with a fresh alarm
        // whose isAdd is true.
        if (view.getId() == R.id.alarm_add_bg){
            clearDeleting();
        }else if (view.getId() == R.id.action_alarm_add){
            //add a new alarm
            startForResult(SoundAlarmEditActivity.newInstance(createNewAlarm()), 0);
        }
    }

    @Subscribe
    public void onChange(AlarmChangedEvent event){
        // Any AlarmChangedEvent makes the presenter load the alarm list again.
        presenter.loadAlarms();
    }

    /**
     * Arguments are optional: they only carry the notification intent for tracking.
     */
    private void initView() {
        // Missing arguments become an empty bundle, so the intent lookup below yields null instead
        // of failing.
        Bundle bundle = getArguments();
        if (bundle == null){
            bundle = new Bundle();
        }
        Intent fragmentIntent = bundle.getParcelable("FRAGMENT_INTENT");
        // The tracking event fires only when the stored intent carries that exact
        // come_from_notification value.
        if (fragmentIntent != null && "21点".equals(fragmentIntent.getStringExtra("come_from_notification"))){
            FirebaseTracker.track(getAppContext(),"进入音乐闹钟","点击入口","21点推送");
        }
        AlarmRepositoryImpl repository = new AlarmRepositoryImpl(getAppContext());
        SystemRingRepository ringRepository = new SystemRingRepository(getAppContext());
        // the presenter registers itself through accept
        new AlarmPresenter(repository,ringRepository,this);

        alarmAdapter = new SoundAlarmAdapter(R.layout.alarm_item,alarms);
        binding.alarmAddRecycler.setLayoutManager(new LinearLayoutManager(getAppContext()));
        binding.alarmAddRecycler.setAdapter(alarmAdapter);
        binding.alarmAddRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        alarmAdapter.setListener(this);
        alarmAdapter.setOnItemChildClickListener(this);
        alarmAdapter.setOnItemLongClickListener(this);
        alarmAdapter.setOnItemClickListener(this);
        binding.actionAlarmAdd.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        binding.alarmAddBg.setOnClickListener(this);

        // Safe to call only because constructing AlarmPresenter above already set presenter
        // through accept.
        presenter.reloadAlarms();

        presenter.loadDefaultRing();

        // Registered here and removed in onDestroy; refreshTime then sets the initial clock and
        // artwork.
        ScreenStateObservable.getInstance(getAppContext()).addObserver(this);
        refreshTime();
        binding.alarmAddRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first visible row fades as it scrolls off the top: alpha = (height − (−y)) /
                // height. For a 200 px row at y = −50, alpha is 150/200 = 0.75. An alarm switched
                // off is scaled by 0.4, giving 0.3.
                LinearLayoutManager manager = (LinearLayoutManager) binding.alarmAddRecycler.getLayoutManager();
                int fpos = manager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns a negative value when no row is visible, so
                // nothing is faded.
                if (fpos < 0) return;
                View fView = manager.findViewByPosition(fpos);
                float alpha = (fView.getHeight() * 1f - (-fView.getY() * 1f))/(fView.getHeight() * 1f);
                View v = fView.findViewById(R.id.alarm_item_root);
                v.setAlpha(alpha * (alarms.get(fpos).isOnOff() ? 1f : 0.4f));
            }
        });

        startEntranceAnimation();

        // Opening this screen always writes false to this preference.
        PrefsUtils.putBoolean("QUIT_RECOMMEND_ALARM", false);
    }

    private void startEntranceAnimation() {

        // The sun slides in from 156 dp to the left over 800 ms after a 500 ms delay, ending at
        // 1300 ms. The list, empty view and divider fade in over 450 ms from 1200 ms, so the fade
        // overlaps the slide by 100 ms and ends at 1650 ms.
        ObjectAnimator sunAnimator = ObjectAnimator.ofFloat(binding.alarmSun,"translationX",-DisplayUtils.dpToPx(156.0F),0.0F);
        sunAnimator.setDuration(800);
        sunAnimator.setStartDelay(500);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F,1.0F);
        alphaAnimator.setDuration(450);
        alphaAnimator.setStartDelay(1200);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                binding.alarmAddRecycler.setAlpha(alpha);
                binding.alarmAddEmpty.setAlpha(alpha);
                binding.alarmAddLine.setAlpha(alpha);
            }
        });
        animatorSet.playTogether(sunAnimator,alphaAnimator);
        animatorSet.start();
    }

    private void deleteAlarm(AlarmClock alarm){
        // Cancels both codes derived from the id, then removes the stored alarm through the
        // presenter.
        AlarmController.getInstance().cancelAlarm(getAppContext(),alarm.getId().hashCode());
        AlarmController.getInstance().cancelAlarm(getAppContext(),-alarm.getId().hashCode());
        presenter.removeAlarm(alarm);
    }

    private void markDeleting(AlarmClock alarm){
        // Leaves at most one alarm in delete mode: the one equal to the argument, with every other
        // flag cleared.
        for (AlarmClock clock : alarms) {
            clock.setDeleting(clock.equals(alarm));
        }
        alarmAdapter.notifyDataSetChanged();
    }

    private void clearDeleting(){
        for (AlarmClock clock : alarms) {
            clock.setDeleting(false);
        }
        alarmAdapter.notifyDataSetChanged();
    }

    /**
     * A linear scan; true as soon as any alarm is flagged, false for an empty list.
     */
    private boolean hasDeleting(){
        for (AlarmClock alarm : alarms) {
            if (alarm.isDeleting()) {
                return true;
            }
        }
        return false;
    }

    private AlarmClock createNewAlarm(){
        AlarmClock alarm = new AlarmClock();
        SoundRingModel selectedRing = PrefsUtils.getSelectedRing();
        SoundRingModel previewRing = PrefsUtils.getDefaultRing();

        // The selected ring wins over the default one. If both are null, the ring fields stay
        // unset on the new alarm.
        SoundRingModel ring = selectedRing == null?previewRing:selectedRing;
        if (ring != null){
            alarm.setRingPager(ring.getPager());
            alarm.setRingName(ring.getName());
            alarm.setRingUrl(ring.getUrl());
            alarm.setCoverPath(ring.getCoverPath());
            alarm.setIsVideo(ring.isVideo());
            alarm.setIsLocal(ring.isLocal());
            alarm.setAlbumId(ring.getAlbumId());
            alarm.setIsRing(ring.isRing());
        }

        // New alarms default to snooze on every 10, every day of the week "1,2,3,4,5,6,7",
        // vibration on and an empty label.
        alarm.setNap(true);
        alarm.setNapInterval(10);
        alarm.setLabel("");
        alarm.setWeeks("1,2,3,4,5,6,7");
        alarm.setVibrate(true);

        Calendar calendar = Calendar.getInstance();
        // The time is one minute from now. At 23:59:30, adding 60000 ms gives 00:00:30 the next
        // day, so hour 0 and minute 0.
        calendar.setTimeInMillis(System.currentTimeMillis()+ 60000L);
        alarm.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        alarm.setMinute(calendar.get(Calendar.MINUTE));
        alarm.setAdd(true);
        return alarm;
    }

    private void refreshTime(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        int monthDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so 1 is added; in March it gives 2 + 1 = 3, shown as "03".
        int month = calendar.get(Calendar.MONTH) + 1;

        binding.alarmAddTime.setText(TimeFormatter.formatTwoDigits(hour) + ":" +
                TimeFormatter.formatTwoDigits(min));
        binding.alarmAddData.setText(DateUtils.getWeekName(weekDay) + "  "
                + TimeFormatter.formatTwoDigits(month) + "/" +
                TimeFormatter.formatTwoDigits(monthDay));

        // Hours 19–23 and 0–8 count as night. 8:45 shows the moon, 9:00 and 18:59 show the sun.
        if (hour >= 19 || hour <= 8){
            binding.alarmSun.setImageResource(R.mipmap.img_alarm_add_moon);
            binding.rootContainer.setBackgroundResource(R.drawable.alarm_add_night_bg);
        }else {
            binding.alarmSun.setImageResource(R.mipmap.img_alarm_add_sun);
            binding.rootContainer.setBackgroundResource(R.drawable.alarm_add_day_bg);
        }
    }

    /**
     * Only index 0 gets the first flag; every later alarm has it cleared, and an empty list
     * changes nothing.
     */
    public void markFirstAlarm(List<AlarmClock> alarms){
        for (int i = 0; i<alarms.size(); i++) {
            AlarmClock clock = alarms.get(i);
            clock.setFirst(i == 0);
        }
    }
}
