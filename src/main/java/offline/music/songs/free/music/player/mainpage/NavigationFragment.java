/*
 * Shows the side drawer: a header with the login state and avatar, followed by menu rows that each
 * run their own action when tapped. onViewCreated builds the MenuItem list first and then creates
 * the RecyclerView adapter over it, so the list exists when replaceData reads it. EventBus string
 * events rebuild the list, and IndexedItem events refresh the header. TimerManager callbacks,
 * registered from onCreate to onDestroy, write the remaining sleep time into the timer row. Most
 * actions open a child screen through the parent fragment and log an analytics event.
 */
package offline.music.songs.free.music.player.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.tracking.FirebaseTracker;

import java.util.ArrayList;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.FragmentNavigationBinding;
import offline.music.songs.free.music.player.binding.NavigationHeaderBinding;
import offline.music.songs.free.music.player.data.UserAccount;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.event.IndexedItem;
import offline.music.songs.free.music.player.family.FamilyRepositoryImpl;
import offline.music.songs.free.music.player.family.SoundFamilyFragment;
import offline.music.songs.free.music.player.family.SoundFamilyPresenter;
import offline.music.songs.free.music.player.musicstore.adapter.MusicMenuAdapter;
import offline.music.songs.free.music.player.subscriptions.SoundSubscriptionsFragment;
import offline.music.songs.free.music.player.subscriptions.SubscriptionManager;
import offline.music.songs.free.music.player.subscriptions.SubscriptionsPresenter;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundAlarmAddActivity;
import offline.music.songs.free.music.player.ui.equalizer.SoundEqualizerActivity;
import offline.music.songs.free.music.player.ui.login.activity.SoundLoginActivity;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundCustomizedMusicFragment;
import offline.music.songs.free.music.player.ui.settings.SoundSettingFragment;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundAboutFragment;
import offline.music.songs.free.music.player.ui.theme.SoundThemeActivity;
import offline.music.songs.free.music.player.ui.timer.SoundTimerFragment;
import offline.music.songs.free.music.player.ui.timer.TimerManager;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.EmailUtil;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;

import org.greenrobot.eventbus.Subscribe;

/**
 * 导航菜单列表
 */
public class NavigationFragment extends BaseFragment<FragmentNavigationBinding> implements BaseQuickAdapter.OnItemClickListener,
        TimerManager.TimerListener{

    /**
     * Reused across rebuilds: buildMenuItems clears and refills this same list rather than
     * allocating a new one.
     */
    private ArrayList<MenuItem> menuItems;
    private MusicMenuAdapter menuAdapter;
    /**
     * Inflated without a parent and added as the adapter's header, so it sits ahead of every menu
     * row.
     */
    private NavigationHeaderBinding headerBinding;
    /**
     * 1 when the recommended apps entry is absent and 0 when it is present. getTimerTextView
     * subtracts it from 7 to find the timer row.
     */
    private int extraItemOffset = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener stays registered for the fragment's whole lifetime, not just while its view
        // exists, so callbacks can arrive before the list is laid out.
        TimerManager.getInstance().addListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The items must be built before initViews, because initRecyclerView hands menuItems to
        // the adapter.
        buildMenuItems();
        initViews();
    }

    private void initViews() {
        initRecyclerView();
        refreshMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TimerManager.getInstance().removeListener(this);
    }

    private void buildMenuItems() {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }

        // Clearing lets this method run again on a menu update event without duplicating rows.
        menuItems.clear();
        // No extra entry yet: the timer row sits one higher until the apps entry is added.
        extraItemOffset = 1;

        // getTimerTextView() relies on the timer item's position in this list.
        menuItems.add(new MenuItem(R.string.drawer_youtube_subscribe, R.mipmap.ic_drawer_subscriptions) {
            @Override
            public void run() {
                // Stores the opened flag before refreshMenu redraws the rows.
                PrefsUtils.putBoolean("PREFS_KEY_SUBSCRIPTIONS_SHOWED", true);
                refreshMenu();
                SoundSubscriptionsFragment fragment = SoundSubscriptionsFragment.newInstance();
                // The presenter is built around the new fragment and not stored here.
                new SubscriptionsPresenter(
                        fragment,
                        new SubscriptionManager(AppContextUtils.getContext()));
                NavigationFragment.this.showChildFragment(fragment);

                // Each entry logs its click to analytics with a fixed category, action and label.
                FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "YouTube\u8ba2\u9605");
            }
        });

        // Recommended apps entry only when enabled in prefs
        if (PrefsUtils.getBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", false)) {
            menuItems.add(new MenuItem(R.string.drawer_apps_recommendation, R.mipmap.ic_drawer_family) {
                @Override
                public void run() {
                    SoundFamilyFragment fragment = SoundFamilyFragment.newInstance();
                    new SoundFamilyPresenter(fragment,
                            new FamilyRepositoryImpl(NavigationFragment.this.getActivity()));
                    NavigationFragment.this.showChildFragment(fragment);

                    FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "\u5e94\u7528\u63a8\u8350");
                }
            });
            // With the apps entry inserted, every later row moves down one place, so the offset
            // drops to 0.
            extraItemOffset = 0;
        }

        menuItems.add(new MenuItem(R.string.drawer_liked_music, R.mipmap.ic_drawer_custom) {
            @Override
            public void run() {
                NavigationFragment.this.showChildFragment(SoundCustomizedMusicFragment.newInstance(1));
                refreshMenu();
                FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "\u542c\u6b4c\u559c\u597d");

                // The liked-music entry clears Equalizer_NOTICE only while customized_saved is
                // false; the equalizer entry below does so only while it is true.
                if (!PrefsUtils.getBoolean("customized_saved", false)) {
                    PrefsUtils.putBoolean("Equalizer_NOTICE", false);
                }
            }
        });

        menuItems.add(new MenuItem(R.string.balance_area, R.mipmap.ic_equalizer) {
            @Override
            public void run() {
                NavigationFragment.this.showChildFragment(new SoundEqualizerActivity());
                refreshMenu();
                FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "\u5747\u8861\u5668");

                if (PrefsUtils.getBoolean("customized_saved", false)) {
                    PrefsUtils.putBoolean("Equalizer_NOTICE", false);
                }
            }
        });

        menuItems.add(new MenuItem(R.string.theme, R.mipmap.ic_theme) {
            @Override
            public void run() {
                NavigationFragment.this.showChildFragment(new SoundThemeActivity());
                FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "\u4e3b\u9898");
            }
        });

        menuItems.add(new MenuItem(R.string.music_alarm, R.mipmap.ic_drawer_alarm) {
            @Override
            public void run() {
                FirebaseTracker.track(NavigationFragment.this.getActivity(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "\u97f3\u4e50\u95f9\u949f");
                NavigationFragment.this.showChildFragment(new SoundAlarmAddActivity());
            }
        });

        // Without the apps entry the timer row is list index 5, and with it index 6. Counting the
        // header ahead of the list, that is adapter position 6 or 7, matching 7 minus
        // extraItemOffset.
        menuItems.add(new MenuItem(R.string.timer_title, R.mipmap.ic_drawer_timer, true) {
            @Override
            public void run() {
                NavigationFragment.this.showChildFragment(SoundTimerFragment.newInstance());
                FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "\u5b9a\u65f6\u5668");
            }
        });

        menuItems.add(new MenuItem(R.string.settings, R.mipmap.ic_settings) {
            @Override
            public void run() {
                NavigationFragment.this.showChildFragment(new SoundSettingFragment());
                FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "\u8bbe\u7f6e");
            }
        });

        menuItems.add(new MenuItem(R.string.feedback, R.mipmap.ic_feedback) {
            @Override
            public void run() {
                // This entry opens an email composer rather than a child screen.
                EmailUtil.sendEmail(NavigationFragment.this.getActivity(), "feedback@app.example");
                FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "\u53cd\u9988");
            }
        });

        menuItems.add(new MenuItem(R.string.about_us, R.mipmap.ic_about) {
            @Override
            public void run() {
                NavigationFragment.this.showChildFragment(new SoundAboutFragment());
                FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u4fa7\u8fb9\u680f", "\u70b9\u51fb\u5165\u53e3", "\u5173\u4e8e");
            }
        });
    }

    /**
     * Does nothing until initRecyclerView has created the adapter, so calls made before then are
     * ignored.
     */
    public void refreshMenu() {
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        // Inflated with a null parent because the adapter attaches it as a header view, and filled
        // by updateHeader before it is shown.
        headerBinding = NavigationHeaderBinding.inflate(getLayoutInflater(),null,false);
        updateHeader();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        // Created empty; the header is added first and the items arrive through replaceData.
        menuAdapter = new MusicMenuAdapter(null);
        menuAdapter.addHeaderView(headerBinding.getRoot());
        binding.recyclerView.setAdapter(menuAdapter);
        menuAdapter.replaceData(menuItems);
        menuAdapter.notifyDataSetChanged();
        // Taps on rows go to onItemClick, which runs the row's own action.
        menuAdapter.setOnItemClickListener(this);
    }

    @Subscribe
    public void onEvent(IndexedItem indexedItem) {
        updateHeader();
    }
    @Override
    @Subscribe
    public void onEvent(String event) {
        // Only this event string rebuilds the menu. That picks up a changed recommended-apps
        // switch and recomputes extraItemOffset before replaceData hands the new list to the
        // adapter.
        if ("EVENT_UPDATE_MENU_FLAG".equals(event)) {
            buildMenuItems();
            menuAdapter.replaceData(menuItems);
            refreshMenu();
        }
    }

    private void updateHeader() {
        headerBinding.titleLayout.setVisibility(View.VISIBLE);
        // The listener checks the login state at click time, so a tap logs out a signed-in user
        // and sends a signed-out user to the login screen. It is set again on every header
        // refresh.
        headerBinding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLoggedIn()) {
                    LoginManager.getInstance().logout();
                } else {
                    NavigationFragment.this.startActivity(new Intent(NavigationFragment.this.getActivity(), SoundLoginActivity.class));
                    FirebaseTracker.track(NavigationFragment.this.getAppContext(), "\u767b\u5f55", "\u70b9\u51fb\u5165\u53e3", "\u4fa7\u8fb9\u680f\u767b\u5f55");
                }
            }
        });

        if (LoginManager.getInstance().isLoggedIn()) {
            UserAccount userAccount = LoginManager.getInstance().getUser();
            // When logged in but getUser returns null, the avatar and nickname keep what they
            // showed before, while the login button is still hidden.
            if (userAccount != null) {
                String nickName = userAccount.getNickName();
                String avatarUrl = userAccount.getAvatarUrl();

                // An empty avatar URL shows the default avatar at once. Otherwise Glide loads a
                // circle-cropped image, with the default avatar as placeholder and error fallback.
                if (TextUtils.isEmpty(avatarUrl)) {
                    headerBinding.avatarImage.setImageResource(R.mipmap.ic_default_avatar);
                } else {
                    GlideHelper.with(this)
                            .load(avatarUrl)
                            .apply(
                                    new RequestOptions()
                                            .circleCrop()
                                            .error(R.mipmap.ic_default_avatar)
                                            .placeholder(R.mipmap.ic_default_avatar)
                            )
                            .into(headerBinding.avatarImage);
                }

                headerBinding.loginTipsText.setText(nickName);
            }
            headerBinding.loginButton.setVisibility(View.GONE);
            // A nickname is shown larger (16sp) than the signed-out tip (14sp).
            headerBinding.loginTipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } else {
            headerBinding.loginTipsText.setText(R.string.login_title_tips);
            headerBinding.avatarImage.setImageResource(R.mipmap.ic_default_avatar);
            headerBinding.loginButton.setText(R.string.login);
            headerBinding.loginButton.setVisibility(View.VISIBLE);
            headerBinding.loginTipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
    }

    @Override
    public void onTick(long millisUntilFinished, int timerMode) {
        // This is null when the timer row is scrolled out or not laid out. That tick is then
        // skipped, and the next tick fills the text once the row is back.
        final TextView tvTimer = getTimerTextView();
        if (tvTimer == null) {
            return;
        }
        tvTimer.setVisibility(View.VISIBLE);

        final long remainSec = millisUntilFinished / 1000;
        // Hours are folded into the minute count, so the label is always minutes and seconds and
        // never gets a separate hours field.
        final String remainMin = TimeFormatter.formatTwoDigits(TimeFormatter.getHours(remainSec) * 60
                + TimeFormatter.getMinutes(remainSec));
        final String remainSecond = TimeFormatter.formatTwoDigits(TimeFormatter.getSeconds(remainSec));

        final String content = remainMin + ":" + remainSecond;

        tvTimer.setText(content);
    }

    @Override
    public void onCancelled() {
        final TextView tvTimer = getTimerTextView();
        if (tvTimer == null) {
            return;
        }
        // Cancelling empties the text but leaves the view visible.
        tvTimer.setText("");
    }

    @Override
    public void onFinished(int timerMode) {
        final TextView tvTimer = getTimerTextView();
        if (tvTimer == null) {
            return;
        }
        // When the timer finishes, the row shows the end tip in place of a countdown.
        tvTimer.setText(R.string.timer_end_close_tips);
    }

    /**
     * Get timer text view.
     *
     * @return Text view or null if not timer available.
     */
    @Nullable
    public TextView getTimerTextView() {
        // Positions here are adapter positions, where the header takes position 0 ahead of the
        // menu rows.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        // A timer position above the first visible row means the row has scrolled out of view.
        if ((7 - extraItemOffset) < first) {
            return null;
        }
        // Without the apps entry this looks up position 7 - 1 = 6, which is the header plus list
        // index 5. findViewByPosition returns null for positions that are not currently laid out,
        // such as rows below the screen.
        View itemView = layoutManager.findViewByPosition(7 - extraItemOffset);
        if (itemView == null) {
            return null;
        }
        TextView tv = itemView.findViewById(R.id.tv_extra);
        return tv;
    }

    private void showChildFragment(BaseFragment fragment) {
        // Only a parent that is a BaseFragment can open the child screen. In any other case the
        // menu action's other steps still run, but no screen opens.
        Fragment parent = NavigationFragment.this.getParentFragment();
        if (parent != null && parent instanceof BaseFragment) {
            ((BaseFragment) parent).start(fragment);
        }
    }

    @Override
    public void onItemClick( BaseQuickAdapter adapter, View view, int position) {
        // Runs the action of the MenuItem that the adapter holds at this position in its data.
        menuAdapter.getData().get(position).run();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_navigation;
    }
}
