/*
 * Shows the songs of the local play list in a list whose header carries a song count, marks the
 * row of the track the play service is on, and gives each song a bottom menu of actions. loadSongs
 * is the single path that refills the list. It runs when the view is created, after a delete, and
 * on bus events. Events that arrive while the fragment is not visible only set pendingReload,
 * which setUserVisibleHint(true) or onStart later consumes. A row tap only stores selectedPosition
 * and hands off to SongsStoragePermissions, and playSelected later reads that position. Playback
 * callbacks all end in showPlayingMusic, which updates the adapter's playing state.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.FragmentSongsBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.activity.SoundMusicListManagerActivity;
import offline.music.songs.free.music.player.musicstore.adapter.SongsAdapter;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundLocalFragment;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;

import org.greenrobot.eventbus.Subscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Whole-row taps go to onItemClick and start the permission-then-play flow, while taps on a child
 * view of a row go to onItemChildClick and open the bottom menu.
 */
public class SongsFragment extends BasePlayerFragment<FragmentSongsBinding> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
  private SongsAdapter adapter;
  private View headerView;
  /**
   * Header text that shows 0 from view creation until the first load completes, then the size of
   * musicList after each completed load.
   */
  private TextView countView;

  /**
   * The load currently running, kept so that the next load or onDestroy can unsubscribe it.
   */
  private Subscription subscription;
  /**
   * Set only when a bus event arrives while the fragment is hidden, and cleared by every loadSongs
   * call.
   */
  private boolean pendingReload = false;

  /**
   * One list reused across loads: cleared at the start of each load, filled by onNext and handed
   * to the adapter on completion.
   */
  private ArrayList<Music> musicList;
  /**
   * Position from the last row tap, used by playSelected as the start index into
   * adapter.getData().
   */
  private int selectedPosition;

    @Subscribe
    public void onEvent(EventSubscriber event) {
        // A visible fragment reloads at once; a hidden one only marks the reload as owed, so
        // hidden tabs do not query on every event.
        if (getUserVisibleHint()) {
            loadSongs();
        } else {
            pendingReload = true;
        }
    }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_songs;
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Pays off a reload deferred by onEvent when the fragment becomes visible, and does nothing if
    // none is owed.
    if (isVisibleToUser && pendingReload) {
      loadSongs();
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Second place the deferred reload is consumed, for a fragment that restarts rather than
    // changing visibility.
    if (pendingReload) {
      loadSongs();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // The adapter, header, listeners and empty view are built only on the first call; loadSongs
    // below runs on every call.
    if (adapter == null) {
      adapter = new SongsAdapter(R.layout.holder_playlist_detail, null);
      headerView = View.inflate(getContext(), R.layout.header_songs, null);
      adapter.setHeaderView(headerView);
      binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
      binding.recyclerView.setAdapter(adapter);
      adapter.bindToRecyclerView(binding.recyclerView);

      ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.empty_view, null);
      // 32dp on the left and right, 0 on top and 20dp at the bottom.
      viewGroup.setPadding(DisplayUtils.dpToPx(32.0F), 0, DisplayUtils.dpToPx(32.0F), DisplayUtils.dpToPx(20.0F));
      viewGroup.setVisibility(View.VISIBLE);
      adapter.setEmptyView(viewGroup);
      // Keeps the empty view hidden until the first load finishes, so it does not flash before the
      // songs arrive. The load's onCompleted callback turns it back on.
      adapter.isUseEmpty(false);
      // The empty view's scan button and the header's local_scan button both lead to the same
      // local scan screen.
      viewGroup.findViewById(R.id.scan_audio_btn).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openLocalScan();
          }
      });

      headerView.findViewById(R.id.local_scan).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openLocalScan();
          }
      });
      // Navigation happens only when the parent is a SupportFragment; otherwise the tap does
      // nothing.
      headerView.findViewById(R.id.iv_manager).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          final Fragment parentFragment = getParentFragment();
          if (parentFragment instanceof SupportFragment) {
            ((SupportFragment) parentFragment).start(SoundMusicListManagerActivity.newInstance(-1L));
          }
        }
      });
      countView = (TextView) headerView.findViewById(R.id.tv_count);
      countView.setText(getString(R.string.play_list_local_songs_count, 0));

      adapter.setOnItemClickListener(this);
      adapter.setOnItemChildClickListener(this);
    }
    loadSongs();
  }

    /**
     * Removes the song from the play service first, on the calling thread, and then on an io
     * thread deletes the stored record before the file. The file-deletion result picks the toast
     * on the main thread.
     */
    private void deleteSong(final Music music) {
        if (music == null) {
            return;
        }

        if (playService != null) {
            playService.removeMusic(music);
        }
        Observable.just(music).map(new Func1<Music, Music>() {
            @Override
            public Music call(Music music) {
                MusicUtils.deleteMusic(music);
                return music;
            }
        }).map(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                return MusicUtils.deleteMusicFile(getAppContext(), music);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                // The result comes from deleteMusicFile alone; the record deletion in the first
                // map returns no status.
                if (result) {
                    Toast.makeText(getAppContext(), R.string.success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getAppContext(), R.string.failed, Toast.LENGTH_SHORT).show();
                }
                // Reloads after both success and failure, so the list always reflects what is
                // actually left.
                loadSongs();
            }
        });
    }

  /**
   * Makes the same unsubscribe() call on the last subscription that loadSongs makes on a replaced one.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

    @Override
    protected void onPlayServiceReady() {
        // Syncs the marker once, because the playback callbacks cannot act before playService
        // exists.
        showPlayingMusic(playService.getCurrentMusic());
    }

  /**
   * Empties musicList before subscribing, so the count and adapter receive only this load's songs.
   * No scheduler is set here, so threading comes from the observable that loadPlayListMusicCopy
   * returns.
   */
  private void loadSongs() {
      if (musicList == null) {
        musicList = new ArrayList<>();
      } else {
        musicList.clear();
      }
      // Any earlier load is handled with unsubscribe() before a new one replaces the field, so only the
      // latest subscription is kept.
      if (subscription != null) {
          subscription.unsubscribe();
      }
      // The same play list id string is matched in showPlayingMusic to tell whether the current
      // track belongs to this list.
      subscription = MusicUtils.loadPlayListMusicCopy("LOCAL_PLAY_LIST_ID")
              .subscribe(new BaseObserver<List<Music>>() {
                  @Override
                  public void onNext(List<Music> loadedMusic) {
                      super.onNext(loadedMusic);
                      // Null or empty emissions are skipped, and several onNext calls accumulate
                      // into musicList.
                      if (loadedMusic != null && loadedMusic.size() > 0) {
                          musicList.addAll(loadedMusic);
                      }
                  }

                  @Override
                  public void onCompleted() {
                      super.onCompleted();
                      // Count, data and empty view change only on completion; an error ends the
                      // stream without onCompleted, so they keep their previous state.
                      countView.setText(getString(R.string.play_list_local_songs_count, musicList.size()));
                      adapter.replaceData(musicList);
                      adapter.isUseEmpty(true);
                  }
              });
      // Cleared after the new load has started, so an owed reload counts as served.
      pendingReload = false;
  }

  private void openLocalScan() {
    final Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof SupportFragment) {
      ((SupportFragment) parentFragment).start(new SoundLocalFragment());
    }
  }

  @Override public void onMusicChanged(Music music) {
    showPlayingMusic(music);
  }

  @Override public void onPlayStarted() {
    if (playService != null) {
      showPlayingMusic(playService.getCurrentMusic());
    }
  }

  @Override public void onPlayPaused() {
    if (playService != null) {
      showPlayingMusic(playService.getCurrentMusic());
    }
  }

  @Override public void onPlayerFinished() {
    // Resets the adapter's playing state without consulting playService.
    adapter.setPlayingState(-1L, false, false);
    adapter.notifyDataSetChanged();
  }

  /**
   * Returns early without a service or a track, leaving the current marker as it is. The id from
   * the track or its path hash is passed together with whether the track belongs to this list and
   * whether the service is playing or preparing.
   */
  private void showPlayingMusic(Music music) {
    if (playService == null) {
      return;
    }
    final boolean isMusicChanged = music != null;
    if (!isMusicChanged) {
      return;
    }
    Long musicId = music.getMusicId();
    // 对于ID不存在的，根据本地歌曲的唯一地址生成hash id
    if (musicId == null) {
        // String.hashCode yields an int, so this fallback id always lies within int range even
        // though it is stored as a Long.
        musicId = (long) FileDownloadUtils.md5(music.getPath()).hashCode();
    }
    adapter.setPlayingState(musicId, TextUtils.equals(music.playListId,
            "LOCAL_PLAY_LIST_ID"),
            playService.isPlaying() || playService.isPreparing());
    adapter.notifyDataSetChanged();
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
    // Guards against a stale position, for example one from a tap that lands while the data is
    // being replaced.
    if (position < 0 || position >= adapter.getData().size()) {
      return;
    }

    final Music music = (Music) adapter.getData().get(position);

    BottomMenuDialog dialog = new BottomMenuDialog();
    final ArrayList<MenuItem> menuItems = new ArrayList<>();
    menuItems.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
      @Override public void run() {
        if (playService != null) {
          // This action reads the adapter at tap time, while the other actions use the music
          // captured when the menu opened.
          playService.insertAfterCurrent(SongsFragment.this.adapter.getItem(position));
        }
        FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "下一首播放");
      }
    });
    menuItems.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
      @Override public void run() {
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SupportFragment) {
          ((SupportFragment) parentFragment).start(SoundPlayListSelectFragment.newInstance(music ));
        }
        FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "添加到歌单");
      }
    });
    menuItems.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
      @Override public void run() {
        ShareUtils.shareText(getActivity(), getString(R.string.share_list_video_content, "https://share.example/app"));
        FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "分享");
      }
    });

    // The ringtone action is offered only for songs that MusicUtils reports as playable locally.
    if (MusicUtils.isPlayableLocally(music)) {
      menuItems.add(new MenuItem(R.string.ringtone, R.mipmap.ic_dialog_ringtone) {
        @Override public void run() {
          MusicUtils.setAsRingtone(getActivity(), music);
          FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "铃声");
        }
      });
    }

    // 删除
    menuItems.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
      @Override public void run() {
        // Skips the confirmation dialog when the activity is gone, because building an AlertDialog
        // needs a live activity.
        if (!DialogHelper.isActivityAlive(getActivity())) {
          return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.play_music_delete_title)
                .setMessage(R.string.play_music_delete_content)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    deleteSong(music);
                  }
                })
                .show();
      }
    });
    dialog.show(getString(R.string.bottom_sheet_song_title, music.getShowTitle()), menuItems, getFragmentManager());
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Playback does not start here; it waits for the storage permission flow.
    selectedPosition = position;
    SongsStoragePermissions.requestStoragePermission(this);
  }

  /**
   * Opens the player screen, then sets the whole adapter list as the play list, starting at
   * selectedPosition. Without a service nothing happens.
   */
  public void playSelected() {
    if (playService != null) {
      SoundPlayActivity.launch(getActivity());
      playService.setPlayListAt(adapter.getData(), selectedPosition);
      FirebaseTracker
              .track(getAppContext(), "歌曲项", "点击入口", "歌曲页面点击播放次数");
    }
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    SongsStoragePermissions.handlePermissionResult(this, requestCode, grantResults);
  }

  /**
   * The click listener clears the activity flag. The callback sets the flag from
   * runWithPermission, whose Runnable asks for storage permission again.
   */
  public void showStoragePermissionDialog() {
    DialogHelper.showConfirmDialog(getActivity(),
            new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                PermissionUtils.setActivityFlag(getActivity(), false);
              }
            },
            new DialogHelper.Callback() {
              @Override
              public void onResult(final Object result) {
                PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                  @Override
                  public void run() {
                    SongsStoragePermissions.requestStoragePermission(SongsFragment.this);
                  }
                }, Manifest.permission.READ_EXTERNAL_STORAGE));
              }
            },
            R.string.permission_dialog_storage_content);
  }

  /**
   * Both paths clear the activity flag; instead of asking again, the callback sends the user to
   * the app's system settings.
   */
  public void showPermissionSettingsDialog() {
    DialogHelper.showConfirmDialog(getActivity(),
            new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                PermissionUtils.setActivityFlag(getActivity(), false);
              }
            },
            new DialogHelper.Callback() {
              @Override
              public void onResult(final Object result) {
                PermissionUtils.setActivityFlag(getActivity(), false);
                AppNavigator.openAppSettings();
              }
            },
            R.string.permission_dialog_storage_content);
  }
}
