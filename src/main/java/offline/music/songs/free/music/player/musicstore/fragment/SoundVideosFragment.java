/*
 * Lists locally saved videos in a RecyclerView with a header that shows the count and a manager
 * button, plus an empty view whose button opens a local scan screen. Data comes from a presenter
 * handed in through accept, which must happen before onViewCreated calls start; the presenter
 * answers through showListVideos, and EventBus events ask it to reload. Tapping a row saves its
 * position and goes through VideosStoragePermissions, which calls back into openSelectedVideo or
 * one of the two permission dialog methods here. A row's menu button offers share, and delete,
 * which removes the row at once and hands deletion to the presenter on a background thread.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.RecyclerBinding2;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.event.Divider;
import offline.music.songs.free.music.player.musicstore.activity.VideosLikeManagerActivity;
import offline.music.songs.free.music.player.musicstore.adapter.VideosAdapter;
import offline.music.songs.free.music.player.musicstore.presenter.ListVideoContract;
import offline.music.songs.free.music.player.musicstore.presenter.ListVideoPresenterImpl;
import offline.music.songs.free.music.player.musicstore.repository.LocalListVideoRepository;
import offline.music.songs.free.music.player.ui.listvideo.SoundListVideoFullScreenActivity;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundLocalFragment;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.ThreadUtils;

public class SoundVideosFragment extends BaseFragment<RecyclerBinding2> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ListVideoContract.ListVideoView {
    /**
     * Set only by accept and null until then, which is why the release and event paths check it.
     */
    private ListVideoContract.ListVideoPresenter presenter;

    private VideosAdapter videosAdapter;
    private TextView countView;
    /**
     * Starting data given to the adapter; later loads arrive through replaceData in
     * showListVideos.
     */
    private ArrayList<ListVideo> videoList = new ArrayList<>();
    /**
     * Adapter data position of the last tapped row, kept because the permission result that leads
     * to openSelectedVideo can arrive after onItemClick returns.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_videos;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        videosAdapter = new VideosAdapter(R.layout.item_like_short_video, videoList);
        View headView = View.inflate(getContext(), R.layout.header_songs, null);
        videosAdapter.setHeaderView(headView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(videosAdapter);

        videosAdapter.bindToRecyclerView(binding.recyclerView);
        ViewGroup emptyView = (ViewGroup) getLayoutInflater().inflate(R.layout.empty_view, null);
        emptyView.setPadding(DisplayUtils.dpToPx(32.0F), 0, DisplayUtils.dpToPx(32.0F),
                DisplayUtils.dpToPx(20.0F));
        emptyView.setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(R.id.content)).setText(R.string.no_local_add_video);
        ((Button) emptyView.findViewById(R.id.scan_audio_btn)).setText(R.string.scan_video_again);
        videosAdapter.setEmptyView(emptyView);
        // The empty view stays off until the first showListVideos, so a list that has not loaded
        // yet is not shown as having no videos.
        videosAdapter.isUseEmpty(false);
        headView.findViewById(R.id.local_scan).setVisibility(View.GONE);
        // Opens the scan screen in the parent's stack; if the parent is not a SupportFragment, the
        // tap does nothing.
        emptyView.findViewById(R.id.scan_audio_btn).setOnClickListener(v -> {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof SupportFragment) {
                ((SupportFragment) parentFragment).start(new SoundLocalFragment());
            }
        });
        headView.findViewById(R.id.iv_manager).setOnClickListener(v -> {
            // Each tap builds a fresh repository and presenter for the manager screen and links
            // them before the screen starts; this fragment keeps no reference to either.
            LocalListVideoRepository repository = new LocalListVideoRepository();
            VideosLikeManagerActivity activity = VideosLikeManagerActivity.newInstance();
            Fragment parentFragment = getParentFragment();

            new ListVideoPresenterImpl(repository, activity);
            if (parentFragment instanceof SupportFragment) {
                ((SupportFragment) parentFragment).start(activity);
            }

        });
        countView = headView.findViewById(R.id.tv_count);
        // Shows zero until the presenter delivers data.
        countView.setText(getString(R.string.like_liking_videos, 0));
        videosAdapter.setOnItemClickListener(this);
        videosAdapter.setOnItemChildClickListener(this);

        // accept must have run before the view is created, or this throws a
        // NullPointerException.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked because accept may never have been called.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 24 is acted on there; other codes are ignored.
        VideosStoragePermissions.handleVideosPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is captured now because the delete runs only after two dialogs, when its
        // position may have changed.
        ListVideo video = videosAdapter.getData().get(position);

        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
            @Override
            public void run() {
                // The menu can outlive its activity, and building an AlertDialog for a finished
                // activity would fail, so the action is dropped.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.video_delete_downloaded_title)
                        .setMessage(R.string.video_delete_downloaded_message)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Finding the row again by indexOf covers list changes made while
                                // the dialogs were open; -1 means the row is already gone, and the
                                // presenter delete still runs.
                                int index = videosAdapter.getData().indexOf(video);
                                if (index >= 0) {
                                    videosAdapter.remove(index);
                                }

                                // The row leaves the list first, then deleteListVideo runs on a
                                // computation thread so the storage work stays off the main
                                // thread.
                                ThreadUtils.runOnComputation(new Runnable() {
                                    @Override
                                    public void run() {
                                        presenter.deleteListVideo(video);
                                    }
                                });
                            }
                        })
                        .show();
            }
        });
        items.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
            @Override
            public void run() {
                // The shared text is a fixed string filled with one constant, not anything about
                // the chosen video.
                ShareUtils.shareText(getActivity(), getString(R.string.share_list_video_content, "https://share.example/app"));
            }
        });

        dialog.show(video.getTitle(), items, getFragmentManager());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved for openSelectedVideo, which may run later from the permission result rather than
        // right away.
        selectedPosition = position;
        VideosStoragePermissions.requestVideosPermission(this);
    }

    @Override
    public void accept(ListVideoContract.ListVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showListVideos(List<ListVideo> data) {
        // An empty list shows zero and, with isUseEmpty now true, the empty view.
        countView.setText(getString(R.string.like_liking_videos, data.size()));
        videosAdapter.replaceData(data);
        videosAdapter.isUseEmpty(true);
        videosAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(EventSubscriber event) {
        // Either event reloads the list. The null check covers events that arrive before
        // accept.
        if (presenter != null) {
            presenter.loadListVideos();
        }
    }

    @Subscribe
    public void onEvent(Divider event) {
        if (presenter != null) {
            presenter.loadListVideos();
        }
    }

    public void openSelectedVideo() {
        // Reads the position saved by onItemClick against the adapter's current data.
        ListVideo video = videosAdapter.getData().get(selectedPosition);
        Intent intent = new Intent(getActivity(), SoundListVideoFullScreenActivity.class);
        // The video object itself travels as the KEY_VIDEO extra, with KEY_LOCAL set to true for
        // the full-screen screen.
        intent.putExtra("KEY_LOCAL", true);
        intent.putExtra("KEY_VIDEO", video);
        startActivity(intent);
    }

    /**
     * Called by VideosStoragePermissions after a denial when a rationale should be shown. Cancel
     * clears the activity flag; confirm stores whatever runWithPermission returns as that flag,
     * with a runnable that re-enters requestVideosPermission.
     */
    public void requestVideoScanPermission() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object result) {
                // This PermissionUtils is the app's own utils class, not the
                // permissions.dispatcher one that the permission helpers use.
                boolean granted = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        VideosStoragePermissions.requestVideosPermission(SoundVideosFragment.this);
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE");

                PermissionUtils.setActivityFlag(getActivity(), granted);
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Called after a denial when no rationale should be shown, which typically means the system
     * prompt will not appear again, so confirming opens the app's settings instead of asking; both
     * buttons clear the activity flag.
     */
    public void requestVideoScanPermissionFallback() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.setActivityFlag(getActivity(), false);

                AppNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content);
    }
}
