/*
 * Batch manager for downloaded videos: the user selects rows, sees their count and combined size,
 * and deletes them after confirming. The presenter must be handed in through accept before the
 * view is created. onViewCreated then sets up the toolbar and adapter and calls presenter.start,
 * and showListVideos replaces the adapter's rows with whatever list it is given. Selection lives
 * on each ListVideo, and every click recomputes the label, the select-all radio and the delete
 * button from the adapter's data. After deletion the page pops itself, and onDestroy releases the
 * presenter.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.Formatter;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.ActivityVideosLocalMusicBinding;
import offline.music.songs.free.music.player.musicstore.adapter.VideosSelectedAdapter;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.musicstore.presenter.ListVideoContract;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.ThreadUtils;

public class VideosLikeManagerActivity extends BaseFragment<ActivityVideosLocalMusicBinding> implements
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ListVideoContract.ListVideoView {
    /**
     * Empty backing list handed to the adapter at setup; later rows arrive through replaceData.
     */
    private List<ListVideo> videos = new ArrayList<>();
    private VideosSelectedAdapter adapter;
    private ListVideoContract.ListVideoPresenter presenter;

    public static VideosLikeManagerActivity newInstance() {
        return new VideosLikeManagerActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter arrives only through accept. If none was set before the view is created,
        // the host activity is finished and nothing is set up.
        if (presenter == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        setupToolbar();
        setupAdapter();
        fetchVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.select_all:
                // The radio's state picks the direction. Sizes are summed over every row from the
                // file length at each download path, and a missing file counts as 0. For files of
                // 1,000,000 and 500,000 bytes, selecting all shows 2 and a formatted total of
                // 1,500,000 bytes; deselecting hides the label and disables delete.
                boolean checked = binding.selectAllRadio.isChecked();
                List<ListVideo> videos = adapter.getData();
                long totalSize = 0;
                int select = 0;
                if (videos.size() > 0) {
                    for (ListVideo video : videos) {
                        video.setSelected(!checked);
                        totalSize += new File(video.getDownloadPath()).length();
                    }
                    adapter.notifyDataSetChanged();
                    binding.selectAllRadio.setChecked(!checked);
                    select = !checked ? videos.size() : 0;
                }
                if (select == 0) {
                    binding.selectedCountText.setText("");
                    binding.selectedCountText.setVisibility(View.GONE);
                } else {
                    binding.selectedCountText.setText(getString(R.string.download_downloaded_videos_selected,
                            select, Formatter.formatFileSize(getAppContext(), totalSize)));
                    binding.selectedCountText.setVisibility(View.VISIBLE);
                }
                binding.deleteSelected.setEnabled(!checked);
                break;
            case R.id.delete_selected:
                deleteSelectedDownloads();
                break;
        }
    }

    @Override
    public void accept(ListVideoContract.ListVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showListVideos(List<ListVideo> listVideos) {
        adapter.replaceData(listVideos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videos_local_music;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        ListVideo video = adapter.getItem(position);
        if (video == null) {
            return;
        }
        video.setSelected(!video.isSelected());
        adapter.notifyItemChanged(position);

        // This sum uses each selected video's stored getFileSize rather than reading the file from
        // disk; unselected rows add nothing.
        long totalSize = 0;
        int select = 0;
        List<ListVideo> videos = adapter.getData();
        for (ListVideo videoTemple : videos) {
            if (videoTemple.isSelected()) {
                select++;
                totalSize += videoTemple.getFileSize();
            }
        }

        if (select == 0) {
            binding.selectedCountText.setText("");
            binding.selectedCountText.setVisibility(View.GONE);
        } else {
            binding.selectedCountText.setText(getString(R.string.download_downloaded_videos_selected,
                    select, Formatter.formatFileSize(getAppContext(), totalSize)));
            binding.selectedCountText.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
        // The radio is checked only when every row is selected, and delete is enabled by any
        // selection.
        binding.selectAllRadio.setChecked(select == adapter.getItemCount());
        binding.deleteSelected.setEnabled(select > 0);
    }

    /**
     * Returns without a dialog if the host is gone, the adapter is missing, or nothing is
     * selected; the selected list is final, so the dialog callback deletes exactly the rows chosen
     * now.
     */
    private void deleteSelectedDownloads() {
        if (!DialogHelper.isActivityAlive(getActivity())) {
            return;
        }
        if (adapter == null) {
            return;
        }
        List<ListVideo> videos = adapter.getData();
        if (videos.size() <= 0) {
            return;
        }
        final List<ListVideo> selected = new ArrayList<>();

        for (ListVideo video : videos) {
            if (video.isSelected()) {
                selected.add(video);
            }
        }
        if (selected.size() <= 0) {
            return;
        }

        // show dialog to delete the downloaded files.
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
                        // Deletion is handed to ThreadUtils.runOnComputation instead of running in
                        // the click handler. Once deleteListVideos returns, the page closes on the
                        // main thread.
                        ThreadUtils.runOnComputation(new Runnable() {
                            @Override
                            public void run() {
                                presenter.deleteListVideos(selected);
                                binding.getRoot().post(VideosLikeManagerActivity.this::pop);
                            }
                        });
                    }
                })
                .show();
    }

    private void fetchVideos() {
        // fetch the videos
        presenter.start();
    }

    private void setupAdapter() {
        // bindToRecyclerView ties the adapter to the list view; delete starts disabled until a row
        // is selected.
        adapter = new VideosSelectedAdapter(R.layout.item_selected_music, videos);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        binding.selectAllLayout.setOnClickListener(this);
        binding.deleteSelected.setOnClickListener(this);
        binding.deleteSelected.setEnabled(false);
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.toolbar.setTitle(getString(R.string.download_batch_manager_title));
    }
}
