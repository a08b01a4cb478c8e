/*
 * Builds and shows the app's dialogs. Static methods inflate a layout binding and wrap it in a
 * Dialog sized to a fraction of the screen, mostly through createDialog, then wire the buttons to
 * caller listeners or a Callback and show it. Every static show method first returns if the
 * activity is null or finishing. A lazily created singleton also caches three reusable dialogs in
 * a SparseArray under fixed keys. Its Handler drops cached entries that are no longer showing once
 * scheduleDismissCheck's delay runs out.
 */
package offline.music.songs.free.music.player.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseQuitDialog;
import offline.music.songs.free.music.player.binding.AlarmConfirmDialogBinding;
import offline.music.songs.free.music.player.binding.ConfirmDialogBinding;
import offline.music.songs.free.music.player.binding.DialogAlarmEditLabelBinding;
import offline.music.songs.free.music.player.binding.DialogCustomTimerBinding;
import offline.music.songs.free.music.player.binding.DialogYoutubeImportLayoutBinding;
import offline.music.songs.free.music.player.binding.SettingsScoreLayoutBinding;
import offline.music.songs.free.music.player.binding.ShareDialogBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.dialog.AlarmActivityBinding;
import offline.music.songs.free.music.player.musicstore.adapter.OnlinePlayListAdapter;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.ui.login.activity.SoundLoginActivity;
import offline.music.songs.free.music.player.ui.settings.dialog.FloatSwitchDialog;
import offline.music.songs.free.music.player.ui.settings.dialog.LowPowerTipsDialog;
import offline.music.songs.free.music.player.ui.timer.duration.TimerDuration;
import offline.music.songs.free.music.player.widget.alarm.AlarmTimePicker;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;

/**
 * Mixes static helpers, which need no instance, with instance methods that use the cached dialogs
 * and the Handler, so those must be reached through getInstance.
 */
public class DialogHelper {

    /**
     * Built while the singleton is constructed, so it is tied to the looper of the thread that
     * first calls getInstance; only message 0 prunes the cache, and other what values fall
     * through.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    dismissStaleDialogs();
                    break;
            }
        }
    };

    /**
     * Set once by getInstance and returned on every later call.
     */
    private static DialogHelper instance=null;
    /**
     * Maps slots 0 (float switch), 1 (wifi tips) and 2 (low-power tips) to one dialog each, so
     * repeated requests reuse and re-show the same object instead of stacking new windows.
     */
    private SparseArray<BaseQuitDialog>dialogs= new SparseArray<>();

    /**
     * Private so instances come only from getInstance.
     */
    private DialogHelper() { }

    private void dismissStaleDialogs(){
        if (dialogs.size()>0){
            // Walks from the last index down because removeAt shifts later entries left. Example:
            // with hidden dialogs at indices 0 and 1, a forward loop would remove 0, move the
            // other to 0, then test i=1 and miss it.
            for (int i=dialogs.size()-1;i>=0;i--){
                BaseQuitDialog dialog=dialogs.valueAt(i);
                // Only entries that exist and are hidden are removed, so a dialog the user can see
                // stays cached; after removal the next request for that slot builds a new dialog.
                if (dialog!=null&&!dialog.isShowing()){
                    dialogs.removeAt(i);
                }
            }
        }
    }

    public static DialogHelper getInstance(){
        // The unlocked check skips the lock after the first creation; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (instance==null){
            synchronized (DialogHelper.class){
                if (instance==null){
                    instance=new DialogHelper();
                }
            }
        }
        return instance;
    }


    /**
     * The Object passed to onResult depends on the dialog: the entered String for showInputDialog,
     * the given AlarmClock for showAlarmConfirmDialog, the picker's TimerDuration for
     * showTimerDialog, and null for showConfirmDialog.
     */
    public interface Callback{
        void onResult(Object object);
    }

    /**
     * width is in pixels and height always wraps content; animation only selects the style, where
     * 7 picks the transparent style and every other value the common custom style.
     */
    public static Dialog createDialog(Activity activity, boolean canceledOnBackPress, boolean canceledOnTouchOutside, View contentView, int width, int animation){
        Dialog dialog;
        if (animation==7){
            dialog=new Dialog(activity, R.style.transparentDialog);
        }else {
            dialog=new Dialog(activity, R.style.common_custom_dialog);
        }
        // Must be requested before setContentView, since window features can't be changed once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(canceledOnBackPress);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes first so gravity, dim and other theme values
        // survive; only width and height are overwritten.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width =width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    public static Dialog createDefaultDialog(Activity activity, boolean canceledOnBackPress, boolean canceledOnTouchOutside, View contentView){
        // Example: on a 1080-pixel-wide screen the width is (int)(1080 × 0.78) = 842 pixels; the 5
        // passed as animation selects the common custom style.
        return createDialog(activity, canceledOnBackPress, canceledOnTouchOutside, contentView, (int) (DisplayUtils.getScreenWidth() *0.78f), 5);
    }

    /**
     * Returns false for null and for a finishing Activity, and true for any other Context such as
     * a Service or the application, which have no finishing state to check.
     */
    public static boolean isActivityAlive(Context context){
        if (context==null){
            return false;
        }else if (context instanceof Activity){
            Activity activity= (Activity) context;
            return !activity.isFinishing();
        }
        return true;
    }

    public static void dismissSafely(Dialog dialog){
        // Null and already hidden dialogs are ignored, so this can be called from several close
        // paths without a second dismiss.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Inserts a select-all row at index 0 of the caller's own list, so that list is one longer
     * afterwards and row positions index straight into it. Both listeners are called without a
     * null check and must be non-null.
     */
    public static void showImportPlaylistDialog(Activity activity, List<OnlinePlayList> items, OnClickListener listener, OnClickListener cancelListener){
        if (!isActivityAlive(activity))return;
        DialogYoutubeImportLayoutBinding binding = DialogYoutubeImportLayoutBinding.inflate(LayoutInflater.from(activity), null, false);
        Dialog dialog=createDefaultDialog(activity, true, false, binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        OnlinePlayListAdapter adapter=new OnlinePlayListAdapter();
        binding.recyclerView.setAdapter(adapter);
        // The count starts at zero and is only refreshed from the adapter after a row is clicked.
        binding.countText.setText(activity.getString(R.string.dialog_youtube_import_count, "0"));
        OnlinePlayList itemAll=new OnlinePlayList();
        itemAll.setPlayListName(activity.getString(R.string.Select_All));
        itemAll.isAll=true;
        items.add(0,itemAll);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OnlinePlayList item=items.get(position);
                // The clicked row is flipped before the branch, so the checks below see its new
                // state.
                item.checked=!item.checked;
                // Example: tapping an unchecked select-all row sets it to checked, checkAll marks
                // the rows and the count shows the adapter's checked total; tapping it again
                // clears them and disables the import button.
                if (item.isAll){
                    if (item.checked){
                        adapter.checkAll();
                    }else {
                        adapter.uncheckAll();
                    }
                    adapter.notifyDataSetChanged();
                    binding.countText.setText(activity.getString(R.string.dialog_youtube_import_count, adapter.countChecked()+""));
                    binding.importBtn.setEnabled(adapter.hasChecked());
                }else {
                    // For an ordinary row, a tap that completes the set applies checkAll;
                    // otherwise the select-all row at index 0 is cleared so it does not stay
                    // checked while some row is unchecked.
                    if (adapter.isAllChecked()){
                        adapter.checkAll();
                    }else {
                        items.get(0).checked=false;
                    }
                    binding.importBtn.setEnabled(adapter.hasChecked());
                    adapter.notifyDataSetChanged();
                    binding.countText.setText(activity.getString(R.string.dialog_youtube_import_count, adapter.countChecked()+""));
                }
            }
        });
        binding.importBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog closes, so it can still read the
                // checked flags from the list.
                listener.onClick(v);
                dismissSafely(dialog);
            }
        });
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(v);
                dismissSafely(dialog);
            }
        });
        // Items are set after the click listener is attached; adapter positions line up with this
        // same list, including the inserted header.
        adapter.setItems(items);
        dialog.show();
    }

    public static void showInputDialog(final Activity activity, final Callback callback, final OnClickListener listener,String content){
        if (!isActivityAlive(activity))return;
        final DialogAlarmEditLabelBinding binding = DialogAlarmEditLabelBinding.inflate(LayoutInflater.from(activity), null, false);
        // Fixed at 260 dp converted to pixels rather than a screen fraction; back or an outside
        // touch closes it without calling the callback or the listener.
        final Dialog dialog = createDialog(activity, true, true, binding.getRoot(), DisplayUtils.dpToPx(260), 5);
        binding.okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null) {
                    // Passes the current text as a String; the watcher below disables OK while the
                    // field is empty.
                    callback.onResult(binding.labelEdit.getText().toString());
                }
                dialog.dismiss();
            }
        });
        binding.cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        binding.labelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.okBtn.setEnabled(!TextUtils.isEmpty(binding.labelEdit.getText()));
            }
        });
        // Set after the watcher is added so the watcher also runs for this initial text and sets
        // OK's enabled state from it.
        binding.labelEdit.setText(content);
        dialog.show();
    }

    public static void showRateDialog(final Activity activity){
        if (!isActivityAlive(activity)){
            return;
        }
        SettingsScoreLayoutBinding binding= SettingsScoreLayoutBinding.inflate(LayoutInflater.from(activity), null, false);
        // Stored play time is in milliseconds. Example: 2,700,000 / 1000 / 60 = 45 minutes, the
        // smallest value that gets the highlighted message, while 44 minutes keeps the layout's
        // own text.
        int mins= (int) (PrefsUtils.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0) / 1000 / 60);
        // The shown flag is written before the dialog exists, so it is set even if the dialog is
        // closed without a choice.
        PrefsUtils.putBoolean("score_show", true);
        if (mins>=45) {
            String minString = activity.getString(R.string.minutes, mins);
            String content = activity.getString(R.string.score_content2, minString);
            // The minutes text is emphasised inside the full message with a larger size and a
            // fixed colour.
            CharSequence finalContent = TextHighlighter.highlight(content, minString, activity.getResources().getDimensionPixelSize(R.dimen.rate_dialog_mins_txt_size)
                    , Color.parseColor("#ffca28"), 34);
            binding.scoreText.setText(finalContent);
        }
        final Dialog dialog = createDefaultDialog(activity, true, false, binding.getRoot());
        binding.closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.feedbackText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the feedback choice, then opens an email to the feedback address and
                // closes.
                AppsFlyerTracker.track(AppContextUtils.getContext(), "五星好评_跳转反馈");
                EmailUtil.sendEmail(activity, "feedback@mail.example");
                dialog.dismiss();
            }
        });
        binding.encourageText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openPlayStoreDetail(activity, "offline.music.songs.free.music.player");
                dialog.dismiss();
                // already_score is set only on this path; closing or choosing feedback leaves it
                // unset.
                PrefsUtils.putBoolean("already_score", true);
                AppsFlyerTracker.track(AppContextUtils.getContext(), "五星好评_跳转GP");
            }
        });
        dialog.show();
        // The trigger event is sent after show(), once for each call that passes the activity
        // check.
        AppsFlyerTracker.track(AppContextUtils.getContext(), "五星好评弹窗触发");
    }

    /**
     * OK returns the same clock object through the callback, cancel calls the listener, and back
     * or an outside touch calls neither.
     */
    public static void showAlarmConfirmDialog(Activity activity, AlarmClock clock, final OnClickListener listener, Callback callback){
        if (!isActivityAlive(activity))return;
        final AlarmConfirmDialogBinding binding=AlarmConfirmDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog=createDefaultDialog(activity, true, true, binding.getRoot());
        binding.okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null) {
                    callback.onResult(clock);
                }
                dialog.dismiss();
            }
        });
        binding.cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showConfirmDialog(Activity activity, final OnClickListener listener, Callback callback, int contentId){
        if (!isActivityAlive(activity))return;
        final ConfirmDialogBinding binding=ConfirmDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog=createDefaultDialog(activity, true, true, binding.getRoot());
        binding.okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null) {
                    // Nothing is chosen here, so the callback gets null and only signals
                    // confirmation.
                    callback.onResult(null);
                }
                dialog.dismiss();
            }
        });
        binding.cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // contentId is a string resource id, not text, so the message comes from resources.
        binding.contentText.setText(contentId);
        // Back or an outside touch counts as a cancel and calls the listener with a null view, so
        // the listener must not rely on its argument; the cancel button uses dismiss(), which
        // skips this listener, so the listener runs once on each path.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener!=null){
                    listener.onClick(null);
                }
            }
        });
        dialog.show();
    }

    public static void showTimerDialog(Activity activity, final OnClickListener listener, Callback callback){
        if (!isActivityAlive(activity))return;
        // A fresh duration per dialog is filled in place by the picker listener, and OK passes
        // that same instance to the callback; cancel never hands it out.
        final TimerDuration duration=new TimerDuration();
        final DialogCustomTimerBinding binding= DialogCustomTimerBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog=createDefaultDialog(activity, true, true, binding.getRoot());
        binding.okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null) {
                    callback.onResult(duration);
                }
                dialog.dismiss();
            }
        });
        binding.cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // The listener is attached before the starting time is set, so confirming without touching
        // the picker returns the time it shows.
        AlarmTimePicker picker= new AlarmTimePicker(binding.timePicker, Color.parseColor("#7f000000"), ContextCompat.getColor(SoundMusicApplication.getInstance(), R.color.colorPrimary), false, false, false);
        picker.setTimeListener(new AlarmTimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int hours, int mins) {
                // The listener reports hours first, then minutes.
                duration.setMinutes(mins);
                duration.setHours(hours);
            }
        });
        // Example: confirming right away returns a duration of 0 hours and 29 minutes.
        picker.setCurrentTime(0,29);
        dialog.show();
    }

    public static void showShareDialog(final Activity activity, int second){
        if (!isActivityAlive(activity))return;
        final ShareDialogBinding binding=ShareDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog=createDefaultDialog(activity, true, true, binding.getRoot());
        // A second value above 1 swaps in the twice layout, with a never-show checkbox and its own
        // buttons; 0 or 1 keeps the single OK and cancel.
        if (second>1) {
            binding.checkbox.setVisibility(View.VISIBLE);
            binding.twiceOkBtn.setVisibility(View.VISIBLE);
            binding.twiceCancelBtn.setVisibility(View.VISIBLE);
            binding.cancelBtn.setVisibility(View.GONE);
            binding.okBtn.setVisibility(View.GONE);
        }
        binding.closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.twiceCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.checkbox.isChecked()) {
                    // The flag is saved only when the box is ticked; the single cancel button
                    // below does not read the checkbox.
                    PrefsUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                }
                dialog.dismiss();
                FirebaseTracker.track(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","下次再说");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","下次再说");
            }
        });
        binding.cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both later buttons send the same event labels, so the events do not tell the two
                // layouts apart.
                FirebaseTracker.track(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","下次再说");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","下次再说");
            }
        });
        binding.okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing sets the never-show flag whether or not the checkbox is visible or
                // ticked.
                PrefsUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                // The share text comes from a string resource with the app link filled in.
                ShareUtils.shareText(activity, activity.getString(R.string.share_content, "https://link.example/app"));
                dialog.dismiss();
                FirebaseTracker.track(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","分享");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","分享");
            }
        });
        binding.twiceOkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                ShareUtils.shareText(activity, activity.getString(R.string.share_content, "https://link.example/app"));
                dialog.dismiss();
                FirebaseTracker.track(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","分享");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","分享");
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The checkbox is read here on cancel (back or outside touch) and by the "twice"
                // later button. Closing through the image or the single "later" button uses
                // dismiss(), which skips this listener, so a checked box is not saved on those paths.
                if (binding.checkbox.isChecked()) {
                    PrefsUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                }
            }
        });
        dialog.show();
    }

    public static void showSearchTipsDialog(final Activity activity){
        if (!isActivityAlive(activity))return;
        // Built by hand rather than through createDialog, with its own style and the wifi tips
        // layout reused for a one-button notice.
        final Dialog dialog=new Dialog(activity, R.style.QuitDialog);
        ViewGroup viewGroup= (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_wifi_tips, null);
        TextView dialogContentText = (TextView) viewGroup.findViewById(R.id.tv_des);
        dialogContentText.setText(activity.getResources().getString(R.string.search_first_tips));
        View cancel=viewGroup.findViewById(R.id.tv_cancel);
        // Hiding cancel leaves OK as the only button, and it just closes the dialog.
        cancel.setVisibility(View.GONE);
        View ok=viewGroup.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(viewGroup);
        dialog.setCancelable(true);
        dialog.show();
        // The width is applied to the root view after show(), at 75% of the screen, e.g.
        // (int)(1080 × 0.75) = 810 pixels; height wraps content.
        viewGroup.setLayoutParams(new FrameLayout.LayoutParams((int) (DisplayUtils.getScreenWidth() * 0.75),ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void showCreatePlaylistLoginDialog(final Activity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        // Counts playlists of any of the three listed types whose cloud id is 0, combining an OR
        // over the types with the cloud id condition.
        DatabaseManager.getInstance().getSession().getPlayListDao()
                .queryBuilder().whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .where(PlayListDao.Properties.CloudPlayListId.eq(0)).rx().list()
                .map(new rx.functions.Func1<List<PlayList>, Integer>() {
                    @Override
                    public Integer call(List<PlayList> list) {
                        // A null list counts as zero.
                        return list == null ? 0 : list.size();
                    }
                }).filter(new rx.functions.Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer count) {
                        // A zero count emits nothing, so no dialog appears when there are no such
                        // playlists.
                        return count > 0;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>(){
                    @Override
                    public void onNext(Integer i) {
                        super.onNext(i);
                        // The query runs on an io thread and this runs later on the main thread,
                        // so the activity is checked again because it may have finished while
                        // waiting.
                        if(activity != null && !activity.isFinishing()) {
                            // The title is formatted with the count; each button and the cancel
                            // path send different event labels.
                            new AlertDialog.Builder(activity)
                                    .setTitle(activity.getString(R.string.login_tips_create_play_list_title, i))
                                    .setMessage(R.string.login_tips_create_play_list_message)
                                    .setNegativeButton(R.string.login_tips_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            FirebaseTracker.track(SoundMusicApplication.getInstance(),
                                                    "创建歌单登录弹窗", "点击入口", "稍后再说");
                                        }
                                    }).setPositiveButton(R.string.login_tips_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the login screen; the dialog closes by itself, since
                                    // AlertDialog buttons dismiss by default.
                                    activity.startActivity(new Intent(activity, SoundLoginActivity.class));
                                    FirebaseTracker.track(SoundMusicApplication.getInstance(),
                                            "创建歌单登录弹窗", "点击入口", "立即登录");
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    FirebaseTracker.track(SoundMusicApplication.getInstance(),
                                            "创建歌单登录弹窗", "点击入口", "取消");
                                }
                            }).show();
                        }
                    }
                });
    }

    public static void showWifiOnlyDialog(Activity activity, DialogInterface.OnClickListener listener){
        // Same as the three-argument form with the default placement.
        showWifiOnlyDialog(activity, listener, false);
    }

    public static void showWifiOnlyDialog(Activity activity, DialogInterface.OnClickListener listener, boolean adjustPosition){
        if (!isActivityAlive(activity))return;
        AlertDialog alertDialog= new AlertDialog.Builder(activity)
                .setMessage(R.string.download_only_wifi_tips)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.ok, listener).create();
        // With adjustPosition the window gets 80% of screen width and a 150 dp y offset from its
        // gravity position; otherwise the theme defaults stand.
        if (adjustPosition){
            Window dialogWindow = alertDialog.getWindow();
            if (dialogWindow!=null){

                // The window's own attributes are changed and written back before show(), so the
                // first layout already uses them.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width= (int)(DisplayUtils.getScreenWidth()*0.8);
                lp.y = DisplayUtils.dpToPx(150);
                alertDialog.getWindow().setAttributes(lp);
            }
        }
        alertDialog.show();
    }

    public void showFloatSwitchDialog(final Context context){
        // Shows the dialog while the flag is false, its default; once it is true only a toast
        // appears.
        if (!PrefsUtils.getBoolean("NEED_SHOW_FLOAT_SWITCH_DIALOG",false)) {
            try {
                // Reuses slot 0, so a dialog cached earlier keeps the context it was built with,
                // even when this call passes another.
                BaseQuitDialog dialog=dialogs.get(0);
                if (dialog==null){
                    dialog=new FloatSwitchDialog(context);
                    dialogs.put(0,dialog);
                }
                // onQuit runs on every request, including reuse of a cached dialog, before the
                // showing check.
                dialog.onQuit();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), R.string.float_open_float_window_tips_not_remind, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context.getApplicationContext(), R.string.float_open_float_window_tips_not_remind, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the playback service as context; slot 1 holds the dialog, and a dialog already showing
     * is left alone, so repeated calls don't stack windows.
     */
    public void showWifiTipsDialog(final PlayService context){
        try {
            BaseQuitDialog dialog=dialogs.get(1);
            if (dialog==null){
                dialog=new AlarmActivityBinding(context);
                dialogs.put(1,dialog);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Toast.makeText(context.getApplicationContext(), R.string.settings_wifi_only_tips, Toast.LENGTH_SHORT).show();
        }
    }

    public void showYoutubePauseTips(final PlayService context){
        // Defaults to true, so the tips appear until something writes false; with false nothing is
        // shown or toasted.
        if (PrefsUtils.getBoolean("NEED_SHOW_YOUTUBE_PAUSE_TIPS",true)) {
            try {
                // Slot 2; as with slot 0, onQuit is called before the showing check.
                BaseQuitDialog dialog=dialogs.get(2);
                if (dialog==null){
                    dialog=new LowPowerTipsDialog(context);
                    dialogs.put(2,dialog);
                }
                dialog.onQuit();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), R.string.youtube_pause_tips_des, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Instance method, though it uses no instance state.
     */
    public void showUpdateDialog(final Activity activity)
    {
        if (!isActivityAlive(activity)){
            return;
        }
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.updata_dialog_layout, null);
        dialog.setView(view);
        view.findViewById(R.id.install).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + AppSettings.getPackageName(activity)));
                activity.startActivity(intent);
                DialogHelper.dismissSafely(dialog);
            }
        });
        view.findViewById(R.id.dialog_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismissSafely(dialog);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        // Width is applied after show(), at 78% of screen width, leaving height to the theme.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int)(DisplayUtils.getScreenWidth() *0.78);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Drops cached dialogs that are no longer showing after 30 seconds.
     */
    public void scheduleDismissCheck(){
        // Removing the pending message first makes repeated calls restart the 30-second wait
        // instead of queuing several prunes.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0,30000);
    }

}
