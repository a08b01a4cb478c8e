/*
 * Batch-selection screen for liked items of one kind (music, short videos or channel videos),
 * chosen by the integer type argument. A boolean flag selects between the downloaded and
 * downloading string sets and is also passed to the repository load. onCreate picks the
 * LikeRepository; onViewCreated builds the toolbar and list, then loads items on an IO thread into
 * the adapter. Taps on rows or on the select-all row toggle DownloadItem selection flags and
 * recompute the count, size label and button states. Selected music can be sent to a playlist
 * picker, and a confirmed delete runs the selection through the repository, sets a fragment result
 * and closes the screen.
 */
package offline.music.songs.free.music.player.like.activity;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.Formatter;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.observer.BaseObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.SelectableListBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.adapter.LikeManagerAdapter;
import offline.music.songs.free.music.player.like.adapter.LikeMusicManagerAdapter;
import offline.music.songs.free.music.player.like.adapter.LikeVideoManagerAdapter;
import offline.music.songs.free.music.player.like.repository.LikeChannelVideoRepository;
import offline.music.songs.free.music.player.like.repository.LikeRepository;
import offline.music.songs.free.music.player.like.repository.LikeShortVideoRepository;
import offline.music.songs.free.music.player.like.repository.MusicLikeRepository;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.utils.DialogHelper;

public class SoundLikeManagerActivity extends BaseFragment<SelectableListBinding>
    implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

  /**
   * 0 means music, 1 short videos and any other value channel videos; the value picks the
   * repository, the adapter class, the delete strings and whether the add-to-playlist controls
   * show.
   */
  private int downloadType;
  /**
   * When true, the selection text includes the summed file size and delete dialogs use the
   * downloaded wording; the flag is also passed to loadAll.
   */
  private boolean isDownloadManager;
  /**
   * Rebuilt on each loadItems call and handed to the adapter as its data.
   */
  protected List<DownloadItem> items;

  private LikeRepository dataSource;
  private LikeManagerAdapter adapter;
  /**
   * Set only for type 0, and chooses music rather than video strings for the selection text.
   */
  private boolean isMusicType;

  @Override protected int getLayoutId() {
    return R.layout.activity_sound_like_manager;
  }

  @Override protected boolean usesStatusBarPadding() {
    return true;
  }

  /**
   * The keys written here are the ones onCreate reads, so both must change together.
   */
  public static SoundLikeManagerActivity newInstance(boolean isDownloadManager, int downloadType) {
    SoundLikeManagerActivity fragment = new SoundLikeManagerActivity();
    Bundle bundle = new Bundle();
    bundle.putBoolean("extra_download_manager", isDownloadManager);
    bundle.putInt("extra_download_manager_type", downloadType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setThemeAware(true);
    Bundle args = getArguments();
    // Without arguments the screen cannot know its type, so it pops itself before reading any
    // keys.
    if (args == null) {
      pop();
      return;
    }

    isDownloadManager = args.getBoolean("extra_download_manager");

    downloadType = args.getInt("extra_download_manager_type");
    if (downloadType == 0) {
      dataSource = new MusicLikeRepository();
      isMusicType = true;
    } else if (downloadType == 1) {
      dataSource = new LikeShortVideoRepository();
    } else {
      dataSource = new LikeChannelVideoRepository();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupToolbar();
    setupRecyclerView();
    loadItems();
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.add_playlist_btn) {
      addToPlaylist();
    } else if (id == R.id.delete_selected) {
      confirmDelete();
    } else if (id == R.id.select_all) {
      // The checkbox state is read before toggling: unchecked means select every item and checked
      // means clear all. For example, with 4 unchecked items all become selected and the count is
      // 4.
      boolean isChecked = binding.selectAllCheckBox.isChecked();
      int selectedCount = 0;
      long fileSize = 0;
      List<DownloadItem> items = adapter.getData();
      if (items.size() > 0) {
        for (DownloadItem item : items) {
          item.setSelect(!isChecked);
          // The total is summed from the stored item sizes, as in onItemClick.
          fileSize += item.getFileSize();
        }
        adapter.notifyDataSetChanged();
        binding.selectAllCheckBox.setChecked(!isChecked);

        // The count is either all items or zero, so the summed size is shown only when it covers
        // every item.
        if (!isChecked) {
          selectedCount = items.size();
        }
      }
      if (selectedCount == 0) {
        binding.selectedCountText.setText("");
        binding.selectedCountText.setVisibility(View.GONE);
      } else {
        if (isDownloadManager) {
          binding.selectedCountText.setText(
              getString(isMusicType ? R.string.download_downloaded_selected
                  : R.string.download_downloaded_videos_selected, selectedCount,
                  Formatter.formatFileSize(getAppContext(), fileSize)));
        } else {
          binding.selectedCountText.setText(
              getString(isMusicType ? R.string.download_downloading_selected
                  : R.string.download_downloading_videos_selected, selectedCount));
        }

        binding.selectedCountText.setVisibility(View.VISIBLE);
      }
      // The buttons follow the new checkbox state rather than the count.
      binding.addPlaylistButton.setEnabled(!isChecked);
      binding.deleteSelectedText.setEnabled(!isChecked);
    }
  }

  @Override protected View getPaddingView() {
    return binding.toolbar;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    DownloadItem item = (DownloadItem) this.adapter.getItem(position);
    if (item == null) {
      return;
    }
    // Only the tapped item is toggled; the count and size below come from a full scan of the
    // adapter data.
    boolean newSelectState = !item.isSelected();
    item.setSelect(newSelectState);
    this.adapter.notifyItemChanged(position);
    int selectedCount = 0;

    long fileSize = 0;
    for (DownloadItem downloadItem : (List<DownloadItem>) this.adapter.getData()) {
      if (downloadItem.isSelected()) {
        selectedCount++;
        fileSize += downloadItem.getFileSize();
      }
    }

    if (selectedCount == 0) {
      binding.selectedCountText.setText("");
      binding.selectedCountText.setVisibility(View.GONE);
    } else {
      // Manager mode shows the count plus the size formatted by Formatter. For example, two
      // selected items of 3 MB and 2 MB give a count of 2 and a total near 5 MB. The other mode
      // shows the count only.
      if (isDownloadManager) {
        binding.selectedCountText.setText(
            getString(isMusicType ? R.string.download_downloaded_selected
                    : R.string.download_downloaded_videos_selected, selectedCount,
                Formatter.formatFileSize(getAppContext(), fileSize)));
      } else {
        binding.selectedCountText.setText(
            getString(isMusicType ? R.string.download_downloading_selected
                : R.string.download_downloading_videos_selected, selectedCount));
      }
      binding.selectedCountText.setVisibility(View.VISIBLE);
    }

    this.adapter.notifyDataSetChanged();
    // Select-all is checked only when every row is selected; for example, 2 of 3 selected leaves
    // it unchecked.
    binding.selectAllCheckBox.setChecked(selectedCount == this.adapter.getItemCount());
    binding.addPlaylistButton.setEnabled(selectedCount > 0);
    binding.deleteSelectedText.setEnabled(selectedCount > 0);
  }

  private int getDeleteTitleRes() {
    // Type 0 uses music wording and every other type uses video wording in manager mode; outside
    // manager mode both kinds use the same downloading strings.
    if (downloadType == 0) {
      return isDownloadManager ? R.string.play_music_delete_title
          : R.string.downloading_music_delete_title;
    }
    return isDownloadManager ? R.string.video_delete_downloaded_title
        : R.string.downloading_music_delete_title;
  }

  private int getDeleteMessageRes() {
    if (downloadType == 0) {
      return isDownloadManager ? R.string.play_music_delete_content
          : R.string.downloading_music_delete_des;
    }
    return isDownloadManager ? R.string.video_delete_downloaded_message
        : R.string.downloading_music_delete_des;
  }

  private void loadItems() {
    items = new ArrayList<>();
    // Loading runs on the IO scheduler, and results are delivered on the main thread before the
    // adapter is touched.
    dataSource.loadAll(isDownloadManager)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<DownloadItem>>() {
          @Override public void onNext(List<DownloadItem> list) {
            super.onNext(list);
            // A null or empty result leaves the adapter with its initial data, so the list shows
            // nothing.
            if (list != null && list.size() > 0) {
              SoundLikeManagerActivity.this.items.addAll(list);
              adapter.replaceData(SoundLikeManagerActivity.this.items);
              adapter.notifyDataSetChanged();
            }
          }
        });
  }

  private void setupRecyclerView() {
    if (downloadType == 0) {
      // The adapter starts with no data; loadItems fills it later.
      adapter = new LikeMusicManagerAdapter(null);
    } else {
      adapter = new LikeVideoManagerAdapter(null);
    }
    adapter.bindToRecyclerView(binding.songsList);
    adapter.setOnItemClickListener(this);
    binding.songsList.setLayoutManager(
        new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
    binding.songsList.addItemDecoration(
        new DividerItemDecoration2(getActivity(), 1));
    binding.songsList.setAdapter(adapter);
    binding.selectAllLayout.setOnClickListener(this);
    setToolbarTitle(getString(R.string.download_batch_manager_title));
    binding.deleteSelectedText.setOnClickListener(this);
    // Delete and add-to-playlist start disabled and are enabled only by selection changes. For
    // non-music types the whole add-to-playlist area is hidden and never gets a click listener.
    binding.deleteSelectedText.setEnabled(false);
    if (downloadType != 0) {
      binding.addPlaylistParent.setVisibility(View.GONE);
    } else {
      binding.addPlaylistButton.setOnClickListener(this);
      binding.addPlaylistButton.setEnabled(false);
    }
  }

  private void addToPlaylist() {
    List<DownloadItem> items = adapter.getData();
    if (items.size() <= 0) {
      return;
    }

    ArrayList<Music> selectedItems = new ArrayList<>();
    for (DownloadItem item : items) {
      // Only selected items that are Music instances are passed on, so a video item never reaches
      // the playlist picker.
      if (item instanceof Music && item.isSelected()) {
        selectedItems.add((Music) item);
      }
    }

    if (selectedItems.size() > 0) {
      SoundPlayListSelectFragment playListSelectFragment =
          SoundPlayListSelectFragment.newInstance(selectedItems);
      start(playListSelectFragment);
    }
  }

  private void confirmDelete() {
    // Showing a dialog needs a live activity, so the delete is dropped when the activity is gone.
    if (!DialogHelper.isActivityAlive(getActivity())) {
      return;
    }

    if (adapter == null) {
      return;
    }

    List<DownloadItem> items = adapter.getData();
    if (items.size() <= 0) {
      return;
    }

    // The selection is captured into a final list before the dialog opens. The delete button uses
    // this snapshot, so rows toggled while the dialog is shown do not change what is deleted.
    final ArrayList<DownloadItem> selectedItems = new ArrayList<>();
    for (DownloadItem item : items) {
      if (item.isSelected()) {
        selectedItems.add(item);
      }
    }

    if (selectedItems.size() <= 0) {
      return;
    }

    new AlertDialog.Builder(getActivity()).setTitle(getDeleteTitleRes())
        .setMessage(getDeleteMessageRes())
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            deleteItems(selectedItems);
          }
        })
        .show();
  }

  private void deleteItems(ArrayList<DownloadItem> selectedItems) {
    // Each item emitted by saveAll is passed to remove on the main thread.
    dataSource.saveAll(selectedItems)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new EventSubscriber<DownloadItem>() {
          @Override public void onNext(DownloadItem downloadItem) {
            super.onNext(downloadItem);
            dataSource.remove(downloadItem);
          }

          @Override public void onError(Throwable e) {
            // An error is routed into onCompleted, so the result is set and the screen closes
            // whether or not the whole batch was processed.
            super.onError(e);
            onCompleted();
          }

          @Override public void onCompleted() {
            super.onCompleted();
            // Result code reporting that the batch deletion finished
            setFragmentResult(2005, null);
            pop();
          }
        });
  }

  private void setToolbarTitle(String title) {
    binding.toolbar.setTitle(title);
  }

  private void setupToolbar() {
    // Back navigation only pops this fragment and sets no result.
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pop();
      }
    });
  }
}
