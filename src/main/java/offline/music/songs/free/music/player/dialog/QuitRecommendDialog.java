/*
 * Builds the dialog shown on leaving the app: a two-column grid of shortcut entries and an
 * underlined link that quits. Each entry is included only when its preference flag, defaulting to
 * true, is set, and the list is built once in the constructor, so flag changes apply to the next
 * dialog. Tapping an entry runs its action and dismisses; tapping the link dismisses and then
 * notifies the QuitListener. The static isShowing flag follows show and dismiss across all
 * instances, and the back key does nothing.
 */
package offline.music.songs.free.music.player.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.base.BaseFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.dialog.adapter.RecommendAdapter;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundAlarmAddActivity;
import offline.music.songs.free.music.player.ui.equalizer.SoundEqualizerActivity;
import offline.music.songs.free.music.player.ui.search.fragment.SoundSearchActivity;
import offline.music.songs.free.music.player.ui.theme.SoundThemeActivity;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class QuitRecommendDialog extends Dialog implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Static, so it reflects whichever instance was last shown or dismissed, and only this class's
     * show and dismiss change it.
     */
    public static boolean isShowing = false;

    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    private QuitListener listener;

    public QuitRecommendDialog(Activity activity) {
        super(activity, R.style.QuitDialog);
        setOwnerActivity(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高
        // Width is 72% of the display width truncated to int, for example 1080 px gives 777; the
        // height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置window内容
        setContentView(buildContentView(), params);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        TextView quitView = view.findViewById(R.id.quit);
        // setFlags replaces the paint's flags with just the underline flag.
        quitView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        quitView.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new RecommendAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The order built in buildRecommendItems is the display order, and the holder animates the
        // icon of whichever item lands at position 0.
        adapter.setItems(buildRecommendItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs from the constructor before setContentView, so views and adapter exist as soon as the
     * dialog is created.
     */
    protected View buildContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.quit_recommend_layout, null);
        initViews(view);
        setupRecyclerView();
        return view;
    }

    private ArrayList<RecommendItem> buildRecommendItems() {
        ArrayList<RecommendItem> itemList = new ArrayList<>();
        // Entries follow the order search, online music, theme, equalizer, alarm; a disabled flag
        // simply drops its entry and later ones move up.
        if (PrefsUtils.getBoolean("QUIT_RECOMMEND_SEARCH", true)) {
            itemList.add(new RecommendItem(R.string.quit_recommend_search, R.mipmap.ic_recommend_search) {
                @Override
                public void run() {
                    startFragment(new SoundSearchActivity());
                }
            });
        }
        if (PrefsUtils.getBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", true)) {
            itemList.add(new RecommendItem(R.string.quit_recommend_online_music, R.mipmap.ic_recommend_online) {
                @Override
                public void run() {
                    // Opens the first second-level entry of the first saved online type and
                    // quietly does nothing if the saved list, its first element, that element's
                    // contents or their first element is missing; the dialog is dismissed
                    // afterwards either way.
                    ArrayList<OnlineMusicBean.OnlineTypeData> onlineTypeDatas = PrefsUtils.getOnlineTypeDataList();
                    if (onlineTypeDatas == null || onlineTypeDatas.size() <= 0) {
                        return;
                    }
                    OnlineMusicBean.OnlineTypeData onlineTypeData = onlineTypeDatas.get(0);
                    if (onlineTypeData == null) {
                        return;
                    }
                    List<OnlineSecondType> contents = onlineTypeData.getContents();
                    if (contents == null || contents.size() <= 0) {
                        return;
                    }
                    OnlineSecondType secondType = contents.get(0);
                    if (secondType != null) {
                        AppNavigator.openOnlineTypeList(getContext(), secondType, 0);
                        com.raldeza.music.business.tracking.FirebaseTracker.track(getContext(), "在线音乐(YouTube)", "点击入口", secondType.getTitle());
                    }
                }
            });
        }
        if (PrefsUtils.getBoolean("QUIT_RECOMMEND_THEME", true)) {
            itemList.add(new RecommendItem(R.string.theme, R.mipmap.ic_recommend_theme) {
                @Override
                public void run() {
                    startFragment(new SoundThemeActivity());
                }
            });
        }
        if (PrefsUtils.getBoolean("QUIT_RECOMMEND_EQUALIZER", true)) {
            itemList.add(new RecommendItem(R.string.balance_area, R.mipmap.ic_recommed_equalizer) {
                @Override
                public void run() {
                    startFragment(new SoundEqualizerActivity());
                }
            });
        }
        if (PrefsUtils.getBoolean("QUIT_RECOMMEND_ALARM", true)) {
            itemList.add(new RecommendItem(R.string.music_alarm, R.mipmap.ic_back_alarm) {
                @Override
                public void run() {
                    startFragment(new SoundAlarmAddActivity());
                    com.raldeza.music.business.tracking.FirebaseTracker.track(getContext(), "进入音乐闹钟", "点击入口", "退出页");
                }
            });
        }
        return itemList;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.quit) {
            dismiss();
            if (listener != null) {
                listener.onQuit();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast holds because the adapter only receives RecommendItem objects built here; the
        // action runs before dismiss.
        RecommendItem item = (RecommendItem) adapter.getItems().get(position);
        item.run();
        dismiss();
    }

    private void startFragment(BaseFragment supportFragment) {
        // Inside SoundMainActivity the fragment instance goes to its start method; elsewhere
        // AppNavigator opens it by class and arguments, so only those two values of the instance
        // are used.
        Context context = getContext();
        Activity activity = ColorUtils.findActivity(context);
        if (activity instanceof SoundMainActivity) {
            ((SoundMainActivity) activity).start(supportFragment);
        } else {
            AppNavigator.openBannerFragment(context, supportFragment.getClass(), supportFragment.getArguments());
        }
    }

    @Override
    public void show() {
        super.show();
        isShowing = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    /**
     * The back key neither cancels nor dismisses this dialog.
     */
    @Override
    public void onBackPressed() {
        // 点击返回按钮时，不调用super
    }

    /**
     * Optional; without a listener the quit link only dismisses.
     */
    public void setListener(QuitListener listener) {
        this.listener = listener;
    }

    public interface QuitListener {
        void onQuit();
    }
}
