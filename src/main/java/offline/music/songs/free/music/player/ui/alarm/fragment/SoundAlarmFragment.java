/*
 * Runs the ringing alarm screen. It binds AlarmService, shows the alarm's cover or video surface,
 * plays the ring once the service connects and vibrates if asked. It closes the host activity on
 * snooze, on screen-off or system-dialog notices, or after five minutes. Playback needs both the
 * bound service and the alarm, and video also needs the TextureView's surface; attachSurface is
 * retried from the texture callback, the service connection and onPlayerReady, so whichever
 * arrives last hands the surface over. onCreate registers the observers and the vibrator,
 * setupViews starts binding and animations, and onDestroy undoes all of it.
 */
package offline.music.songs.free.music.player.ui.alarm.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.AlarmBinding;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.service.AlarmPlaybackListener;
import offline.music.songs.free.music.player.service.AlarmService;
import offline.music.songs.free.music.player.ui.alarm.AlarmController;
import offline.music.songs.free.music.player.ui.alarm.receiver.SoundAlarmClockReceiver;
import offline.music.songs.free.music.player.ui.alarm.receiver.SystemDialogObservable;
import offline.music.songs.free.music.player.ui.locker.receiver.ScreenStateObservable;
import offline.music.songs.free.music.player.utils.AnimatorUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The alarm fragment load the alarm's ring which you set before .
 */
public class SoundAlarmFragment extends BaseFragment<AlarmBinding> implements
        ServiceConnection, View.OnClickListener, Observer,
        AlarmPlaybackListener {
    
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Every use checks for null
     * because binding is asynchronous.
     */
    private AlarmService service;
    /**
     * Kept from the TextureView callback so the surface can be attached later if the service
     * connects after the texture is ready. It is nulled when the texture is destroyed.
     */
    private SurfaceTexture surfaceTexture;
    private AlarmClock alarmClock;
    
    private AnimatorSet scaleAnimator;
    private AnimatorSet rotateAnimator;
    
    /**
     * When true, dismissAlarm only closes the screen and schedules no snooze.
     */
    private boolean fromPreview;
    private Vibrator vibrator;
    
    private static final int EXIT_WHAT = 1;
    /**
     * Delayed EXIT_WHAT messages finish the host activity. The null check covers a fragment that
     * is already detached when the message fires.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          if(msg.what == EXIT_WHAT){
              if(getActivity() == null)
                  return;
              getActivity().finish();
          }
        }
    };
    /**
     * alarmClock may be null, in which case bindAlarmInfo and playRingtone do nothing.
     */
    public static SoundAlarmFragment newInstance(AlarmClock alarmClock, boolean fromPreview) {
        SoundAlarmFragment fragment = new SoundAlarmFragment();
        fragment.alarmClock = alarmClock;
        fragment.fromPreview = fromPreview;
        return fragment;
    }
	
	@Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both observables are singletons. onDestroy must delete this observer from each, or
        // they keep calling a dead fragment.
        ScreenStateObservable.getInstance(SoundMusicApplication.getInstance()).addObserver(this);
        SystemDialogObservable.getInstance(SoundMusicApplication.getInstance()).addObserver(this);
         // Read in playRingtone and cancelled in onDestroy, which relies on it being set here.
         vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }
	
	@Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated( view,savedInstanceState);
        setupViews();
    }
	
	private void setupViews() {
        binding.slideShimmer.startShimmer();
		
		Intent intent = new Intent(getActivity(), AlarmService.class);
        // Binding completes asynchronously, and playback starts in onServiceConnected. onDestroy
        // unbinds it.
        getActivity().bindService(intent, this, Context.BIND_AUTO_CREATE);
		
		// Runs before the asynchronous bind can call back, so the texture listener is in place
		// before onServiceConnected tries to attach a surface.
		bindAlarmInfo();
		
		startPulseAnimation();
		startRotateAnimation();
	}
	
	private void bindAlarmInfo() {
		if (alarmClock == null) {
			return;
		}
        // Installed before any playback, so a surface that becomes available is captured in
        // surfaceTexture and attached at once if the service is already bound.
        setupTextureListener();
		// The snooze text is shown only for a positive nap interval. Clicking it goes through
		// onClick to dismissAlarm.
		binding.snoozeTxt.setVisibility(alarmClock.getNapInterval()>0?View.VISIBLE:View.GONE);
		binding.snoozeTxt.setOnClickListener(this);

        int napInterval = alarmClock.getNapInterval();
        // Picks the label: -1 uses the plain "no" string and 1 uses the singular minute string.
        // Any other value, such as 10, fills the plural minutes string with 10 and wraps it in the
        // snooze label.
        if(napInterval == -1){
            binding.snoozeTxt.setText(getContext().getString(R.string.no));
        }else if(napInterval == 1){
            binding.snoozeTxt.setText(getContext().getString(R.string.alarm_snooze_txt, getContext().getString(R.string.minute,1)));
        }else{
            binding.snoozeTxt.setText(getContext().getString(R.string.alarm_snooze_txt, getContext().getString(R.string.minutes, napInterval)));
        }

        Object coverUrl;
        // Cover source by kind: a local track loads its album cover by album id, a ring uses the
        // placeholder drawable resource, and anything else loads its cover path. A null result
        // skips Glide and leaves the view unchanged, while a failed load shows the placeholder.
        if(alarmClock.getIsLocal()){
            coverUrl = CoverUtils.getAlbumCover(alarmClock.getAlbumId());
        } else if(alarmClock.isRing()){
            coverUrl = R.mipmap.img_video_place_holder;
        } else{
            coverUrl = alarmClock.getCoverPath();
        }
        if(coverUrl != null){
            GlideHelper.with(binding.coverImg)
                    .load(coverUrl)
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions().placeholder(R.mipmap.img_video_place_holder).error(R.mipmap.img_video_place_holder))
                    .into(binding.coverImg);
        }
        updateClock();
	}

    private void setupTextureListener() {
        binding.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                SoundAlarmFragment.this.surfaceTexture = surface;
                attachSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                SoundAlarmFragment.this.surfaceTexture = null;
                // Returning true lets the TextureView release the SurfaceTexture itself. The field
                // is cleared first to keep attachSurface from using it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Runs on the main thread for each posted AlarmClock. An alarm at the same hour and minute as
     * the current one is ignored, so a repeated post does not restart vibration and playback. A
     * different alarm replaces the current one, rebinds the views and plays its ring.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNext(AlarmClock alarmClock){
        if(this.alarmClock != null && alarmClock.getHour() == this.alarmClock.getHour() && alarmClock.getMinute() == this.alarmClock.getMinute()){
            return;
        }
        this.alarmClock = alarmClock;
        if(this.alarmClock == null){
            return;
        }
        bindAlarmInfo();
        playRingtone(this.alarmClock.getRingUrl());
    }

    public void playRingtone(String ringtoneUrl) {
        // Silently does nothing until the service is bound; onServiceConnected calls this again
        // once binding finishes.
        if (service == null || vibrator == null || alarmClock == null) return;

        boolean vibrate = alarmClock.getVibrate();
        if(vibrate){
            // Pattern with repeat index 0: wait 1 s, vibrate 2 s, wait 1 s, vibrate 2 s, then loop
            // from the start until cancelled.
            vibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
        }else{
            vibrator.cancel();
        }

        // Close the alarm screen automatically after five minutes
        handler.removeMessages(EXIT_WHAT);
        // 1000 * 60 * 5 is 300000 ms. The earlier message is removed first, so a new alarm from
        // onNext restarts the countdown instead of keeping the old one.
        handler.sendEmptyMessageDelayed(EXIT_WHAT,1000 * 60 * 5);

        // Only one of the cover image and the video surface is visible, chosen by the alarm's
        // video flag.
        binding.coverImg.setVisibility(alarmClock.isVideo()?View.GONE:View.VISIBLE);
        binding.textureView.setVisibility(alarmClock.isVideo()?View.VISIBLE:View.GONE);

        // For a non-ring track whose path is empty or no longer on disk, the saved default ring is
        // played by uri instead. If no default ring is saved, control falls through and the
        // missing path is still passed to playPath.
        if(!alarmClock.isRing()){
            if(TextUtils.isEmpty(ringtoneUrl) || !new File(ringtoneUrl).exists()){
                if(PrefsUtils.getDefaultRing() != null){
                    String url = PrefsUtils.getDefaultRing().getUrl();
                    service.playUri(url);
                    return;
                }
            }
        }
        // Rings are addressed by uri, other tracks by file path.
        if(alarmClock.isRing()){
            service.playUri(ringtoneUrl);
        }else{
            service.playPath(ringtoneUrl);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof AlarmService.LocalBinder) {
            service = ((AlarmService.LocalBinder) binder).getService();
            if (service == null || alarmClock == null) {
                return;
            }
            // Attaches a surface that may have become available before the service connected;
            // attachSurface returns quietly if it has not.
            attachSurface(surfaceTexture);
            service.setPlaybackListener(this);
            playRingtone(alarmClock.getRingUrl());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    @Override
    public void onBindingDied(ComponentName name) {

    }

    @Override
    public void onDataReady() {

    }

    private void attachSurface(SurfaceTexture surfaceTexture) {
        // Needs both parts. Either caller may arrive before the other is ready, and a later call
        // completes the attach. Every call wraps the texture in a new Surface.
        if (service == null || surfaceTexture == null) {
            return;
        }
        service.setSurface(new Surface(surfaceTexture));
    }

    @Override
    public void onPlayerReady() {
        // Once the player is ready it gets the surface again, so the current texture is
        // reattached.
        attachSurface(surfaceTexture);
    }

    @Override
    public void onPlayerCompleted() {

    }

    @Override
    public void onPlayerError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the listener removed before unbinding, so the service does not
        // call back into the destroyed fragment.
        if (service != null) {
            service.stopPlayback();
            service.setPlaybackListener(null);
        }
        if (getActivity() != null) {
            getActivity().unbindService(this);
        }
        ScreenStateObservable.getInstance(SoundMusicApplication.getInstance()).deleteObserver(this);
        SystemDialogObservable.getInstance(SoundMusicApplication.getInstance()).deleteObserver(this);
        AnimatorUtils.endAnimator(scaleAnimator);
        AnimatorUtils.endAnimator(rotateAnimator);
        // Drops the pending five-minute exit so it cannot finish the activity after the fragment
        // is gone.
        handler.removeCallbacksAndMessages(null);
        vibrator.cancel();
    }
	
	@Override
    protected int getLayoutId() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The snooze text is the only view this listener handles.
            case R.id.alarm_snooze_txt:
                dismissAlarm();
                break;
        }
    }

    public void dismissAlarm(){
        // A preview never schedules a snooze. Otherwise a positive nap interval re-arms the alarm
        // before the screen closes.
        if(alarmClock != null && !fromPreview){
            if(alarmClock.getNapInterval()>0){
                // 如果开启了snooze, 就需要重新开启定时操作
                Intent intent = new Intent("offline.music.songs.free.music.player.ACTION_ALARM_OPEN");
                intent.putExtra("alarm_clock_id", alarmClock.getId());
                // The request code is the negated hash of the alarm id. The same code and action
                // identify the same PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras,
                // so snoozing the same alarm again replaces the earlier snooze.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(SoundMusicApplication.getInstance(), -alarmClock.getId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager) SoundMusicApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
                // The trigger time is now plus the nap interval in milliseconds; a 5-minute
                // interval adds 5 * 60 * 1000 = 300000.
                long triggerTime = System.currentTimeMillis() + alarmClock.getNapInterval() * 60 * 1000;
                AlarmController.getInstance().setExactAlarm(am, triggerTime, pendingIntent);
            }
        }
        // Skips finish when the activity is already finishing, since snooze, screen off and system
        // dialog notices can all reach here.
        if(getActivity() != null && !getActivity().isFinishing()){
            getActivity().finish();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Screen state changes refresh the clock text. The screen observable passes a Boolean, and
        // only true (screen off) dismisses. Any system dialog notice dismisses.
        if(observable instanceof ScreenStateObservable){
            updateClock();
        } if(observable instanceof ScreenStateObservable){
            boolean dismiss = (boolean) data;
            if(dismiss){
                dismissAlarm();
            }
        }else if(observable instanceof SystemDialogObservable){
            dismissAlarm();
        }
    }

    private void updateClock(){
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is the 24-hour value, so 7 pm gives 19. The hour and minute are joined with
        // a colon.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        binding.timeTxt.setText(TimeFormatter.formatTwoDigits(hour) +":"+ TimeFormatter.formatTwoDigits(minute));
    }

    public void startPulseAnimation() {
        scaleAnimator = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(binding.timeTxt, "scaleX",1.f, 1.15f, 1.f);
        scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(binding.timeTxt, "scaleY",1.f, 1.15f, 1.f);
        scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The set's 400 ms duration is applied to both child animators. Each pulse therefore goes
        // 1 to 1.15 to 1 in 400 ms, and the children's INFINITE repeat count makes it loop until
        // onDestroy ends it.
        scaleAnimator.setDuration(400);
        scaleAnimator.play(scaleXAnimator).with(scaleYAnimator);
        scaleAnimator.start();
    }
	
	private void startRotateAnimation() {
		rotateAnimator = new AnimatorSet();
		
		// Three independent loops: oneImg turns clockwise once every 3 s, twoImg counter-clockwise
		// once every 4 s, and threeImg clockwise once every 10 s. Linear interpolation keeps the
		// speed steady across each restart.
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(binding.oneImg, "rotation", 0f, 360f);
		animator1.setDuration(3000);
		animator1.setRepeatMode(ValueAnimator.RESTART);
		animator1.setRepeatCount(ValueAnimator.INFINITE);
		animator1.setInterpolator(new LinearInterpolator());
		
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.twoImg, "rotation", 360f, 0f);
		animator2.setDuration(4000);
		animator2.setRepeatMode(ValueAnimator.RESTART);
		animator2.setRepeatCount(ValueAnimator.INFINITE);
		animator2.setInterpolator(new LinearInterpolator());
		
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.threeImg, "rotation", 0f, 360f);
		animator3.setDuration(10000);
		animator3.setRepeatMode(ValueAnimator.RESTART);
		animator3.setRepeatCount(ValueAnimator.INFINITE);
		animator3.setInterpolator(new LinearInterpolator());
		
		rotateAnimator.playTogether(animator1, animator2, animator3);
		rotateAnimator.start();
	}
	
}
