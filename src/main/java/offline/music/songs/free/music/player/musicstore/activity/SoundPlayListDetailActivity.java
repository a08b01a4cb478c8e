/*
 * Shows the songs of one play list and the actions on them. initData reads the PlayList parcel
 * from the arguments, attaches it to the DAO session and gets its music loader. initLayout then
 * draws the backdrop, cover and titles, and reloadData fills the adapter, song count and edit mode
 * from that loader. Row menus, event-bus events and the 1002 round trip to the edit screen keep
 * the list current. Download and like actions first store the chosen song in currentMusic, then go
 * through storage-permission dialogs that hand off to WriteStoragePermissions.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.event.NullModel;
import offline.music.songs.free.music.player.event.ToggleState;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.activity.SoundPlayListLikeAllActivity;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.musicstore.adapter.AlbumListAdapter;
import offline.music.songs.free.music.player.musicstore.adapter.BaseMusicAdapter;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.transform.BlurTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//这是音乐播放列表的页面
public class SoundPlayListDetailActivity extends SoundBaseDetailActivity {

  /**
   * Set only in initData from the "PLAY_LIST_DATA" argument. Some methods guard against null here
   * and others assume initData already popped the screen when it was missing.
   */
  private PlayList playList;

  /**
   * The song the last menu or download tap targeted. It is written by showMusicMenu and
   * updateMusicState and read later by setupRecyclerView to like that song.
   */
  private Music currentMusic;
  /**
   * Stays null when no play list arrived, so reloadData then returns without loading anything.
   */
  private PlayListInteractor<Music> musicLoader;

  /**
   * The caller must put a PlayList parcel under "PLAY_LIST_DATA" in args, or initData pops the
   * screen straight away.
   */
  public static SoundPlayListDetailActivity newInstance(Bundle args) {
    SoundPlayListDetailActivity fragment = new SoundPlayListDetailActivity();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the parent setup, so the binding views it rewires already exist.
    setupPlayButton();
  }

  @Override public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // 1002 is the request code getUndownloadedYoutubeMusic passes when it opens the edit screen.
    // On return, the entity is re-read (refresh needs the DAO session set in initData), and
    // initLayout then redraws the renamed title and pictures.
    if (requestCode == 1002) {
      if(playList != null) {
        playList.refresh();
      }
      initLayout();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.floating_download:
        WriteStoragePermissions.requestToolbar(this);
        break;
      default:
        super.onClick(v);
    }
  }


  @Override protected String getPlayListKey() {
    return playList.getPlayingListId();
  }

  @Override public void onItemSelected(View view, int position) {
    // A tap on a row's download icon starts the download flow for that row's song. Any other view
    // in the row is left to the parent handler.
    if (view.getId() == R.id.iv_download) {
      updateMusicState(adapter.getItem(position));
    } else {
      super.onItemSelected(view, position);
    }
  }

  @Override protected void initData() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      playList = arguments.getParcelable("PLAY_LIST_DATA");
    }
    // With no play list the screen pops and returns before musicLoader is set, so reloadData later
    // does nothing.
    if (playList == null) {
      pop();
      return;
    } else {
      // A parceled greenDAO entity has no DAO attached, and refresh in onFragmentResult fails
      // without this session.
      playList.__setDaoSession(DatabaseManager.getInstance().getSession());
    }
    musicLoader = playList.getMusicLoader(getAppContext());
    // The download button appears only when downloads are enabled and the list is not RECENT_ADD.
    // The empty view is hidden for both RECENT_PLAY and RECENT_ADD, so only the other list types
    // can show it.
    if (playList.getPlayListType() != PlayList.PlayListType.RECENT_ADD) {
      if (AppSettings.isDownloadEnabled()) {
        binding.floatingDownloadImage.setVisibility(View.VISIBLE);
        binding.floatingDownloadImage.setOnClickListener(this);
      }
      if (playList.getPlayListType() == PlayList.PlayListType.RECENT_PLAY) {
        // Hide the empty layout on the recent play list page.
        binding.emptyView.rootLayout.setVisibility(View.GONE);
      }
    } else {
      // Hide the empty layout on the recent add list page.
      binding.emptyView.rootLayout.setVisibility(View.GONE);
    }
  }

  @Override protected void initLayout() {
    // initData may have popped without a play list, and every step below reads it.
    if (playList == null) {
      return;
    }

    // The backdrop gets the blurred result of getPlayListPicUrl. It uses the same 10% black colour
    // as placeholder and as error, so a failed load looks the same as no picture.
    GlideHelper.with(this)
        .load(getPlayListPicUrl())
        .apply(new RequestOptions()
            .placeholder(R.color.black_10p_color)
            .error(R.color.black_10p_color)
            .transform(new BlurTransformation(getAppContext(), 50, 4)))
        .transition(new DrawableTransitionOptions().crossFade())
        .into(binding.backdropImage);

    // The cover shows the list's own picture path and falls back to the list's default picture on
    // error.
    GlideHelper.with(this)
        .load(playList.getPicPath())
        .apply(new RequestOptions()
            .error(playList.getDefaultPic())
            .placeholder(playList.getDefaultPic())
            .placeholder(R.mipmap.ic_default_cover))
        .transition(new DrawableTransitionOptions().crossFade())
        .into(binding.titleContent.coverImage);

    binding.titleContent.titleText.setText(playList.getDisPlayName(getAppContext()));
    setToolbarTitle(playList.getDisPlayName(getAppContext()));
  }

  /**
   * 没有图片路径时使用默认图资源
   */
  private Object getPlayListPicUrl() {
    // Glide's load accepts either a path string or a resource id, hence the Object return. For
    // example, an empty path with ic_default_cover as default gives the black_10p colour id, so
    // the blurred backdrop is a flat tint. An empty path with any other default gives that
    // default's id, and a non-empty path is returned as is.
    String picPath = playList.getPicPath();
    if (TextUtils.isEmpty(picPath)) {
      if (playList.getDefaultPic() == R.mipmap.ic_default_cover) {
        return Integer.valueOf(R.color.black_10p_color);
      }
      return Integer.valueOf(playList.getDefaultPic());
    } else {
      return picPath;
    }
  }

  /**
   * 加载PlayList数据
   */
  @Override protected void reloadData() {
    if (musicLoader == null) {
      return;
    }
    // For example, 3 songs replace the adapter items, show a count of 3 and call
    // setEditMode(false). A null or empty result counts as 0 and calls setEditMode(true).
    musicLoader.loadMusic().subscribe(new BaseObserver<List<Music>>() {
      @Override public void onNext(List<Music> musics) {
        super.onNext(musics);
        int count = musics == null ? 0 : musics.size();
        setEditMode(count <= 0);
        binding.titleContent.songsCountText.setText(
            getString(R.string.play_list_count, count));
        if (count > 0) {
          adapter.setItems(musics);
          adapter.notifyDataSetChanged();
        } else {
          // Clearing the adapter's own list in place removes rows left from an earlier load, which
          // would otherwise stay visible when the list becomes empty.
          List<Music> items = adapter.getItems();
          if (items != null) {
            items.clear();
            adapter.notifyDataSetChanged();
          }
        }
      }
    });
  }

  //显示歌曲的menu
  @Override
  protected void showMusicMenu(final Music music) {
    // Stored so a later like from this song's flow knows which song to act on.
    currentMusic = music;
    List<MenuItem> items = new ArrayList<>();
    //添加到下一首
    if (!MusicUtils.shouldUseExternalPlayer() || MusicUtils.isPlayable((MusicEntity) music)) {
      items.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
        @Override
        public void run() {
          // If playService is null, nothing is queued, but the tracking event is still sent.
          if (playService != null) {
            playService.insertAfterCurrent(music);
          }
          FirebaseTracker.track(getAppContext(), "\u6b4c\u66f2\u540e(\u66f4\u591a)",
              "\u70b9\u51fb\u5165\u53e3",
              "\u4e0b\u4e00\u9996\u64ad\u653e");
        }
      });
    }
    //添加到歌单
    items.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
      @Override
      public void run() {
        start(SoundPlayListSelectFragment.newInstance(music));
        FirebaseTracker.track(getAppContext(), "\u6b4c\u66f2\u540e(\u66f4\u591a)",
            "\u70b9\u51fb\u5165\u53e3",
            "\u6dfb\u52a0\u5230\u6b4c\u5355");
      }
    });
    // Download is offered only when downloads are enabled, the song is not a local MP3 and it is
    // not already downloaded.
    if (AppSettings.isDownloadEnabled()
        && music.getMusicType() != Music.MusicType.LOCAL_MP3
        && !music.isDownloaded()) {
      items.add(new MenuItem(R.string.common_download, R.mipmap.ic_dialog_download) {
        @Override
        public void run() {
          updateMusicState(music);
          FirebaseTracker.track(getAppContext(), "\u6b4c\u66f2\u540e(\u66f4\u591a)",
              "\u70b9\u51fb\u5165\u53e3",
              "\u4e0b\u8f7d");
        }
      });
    }
    //添加分享
    items.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
      @Override
      public void run() {
        ShareUtils.shareText(getActivity(),
            getString(R.string.share_content, "https://share.example/app"));
        FirebaseTracker.track(getAppContext(), "\u6b4c\u66f2\u540e(\u66f4\u591a)",
            "\u70b9\u51fb\u5165\u53e3",
            "\u5206\u4eab");
      }
    });
    //设置铃声
    if (MusicUtils.isPlayableLocally(music)) {
      items.add(new MenuItem(R.string.ringtone, R.mipmap.ic_dialog_ringtone) {
        @Override
        public void run() {
          MusicUtils.setAsRingtone(getActivity(), music);
          FirebaseTracker.track(getAppContext(), "\u6b4c\u66f2\u540e(\u66f4\u591a)",
              "\u70b9\u51fb\u5165\u53e3",
              "\u94c3\u58f0");
        }
      });
    }
    //根据playList的不同，添加不同的menu
    if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
      items.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
        @Override
        public void run() {
          // The dialog is built only while the hosting activity is alive, because
          // AlertDialog.Builder needs a usable activity window.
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
                  deleteMusic(music);
                }
              })
              .show();
        }
      });
    } else {
      items.add(new MenuItem(R.string.remove, R.mipmap.ic_dialog_delete) {
        @Override public void run() {
          // The row and the count are updated in memory first, so the screen changes without a
          // reload. The stored play list is then updated through MusicUtils.
          adapter.removeMusic(music);
          setEditMode(adapter.getItemCount() <= 0);
          binding.titleContent.songsCountText.setText(
              getString(R.string.play_list_count, adapter.getItemCount()));
          MusicUtils.removeMusicFromPlayList(playList, music, getAppContext());
        }
      });
    }

    //显示BottomMenu
    showBottomMenu(getString(R.string.bottom_sheet_song_title, music.getShowTitle()), items);
  }

  @Override protected long getPlayListId() {
    // -1 stands for no play list when initData found none.
    return playList == null ? -1 : playList.getPlayListId();
  }

  @Override protected BaseMusicAdapter createAdapter() {
    return new AlbumListAdapter();
  }

  /**
   * Runs on the main thread. Only a host that is a BaseActivity is asked to check its share
   * dialog, and other hosts ignore the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NullModel model) {
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).checkShareDialog();
    }
  }

  /**
   * Only redraws the existing rows, so any per-row state changes show up without reloading the
   * data.
   */
  @Subscribe public void onEvent(ToggleState state) {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  @Subscribe public void onEvent(EventSubscriber eventModel) {
    String event = eventModel.getEventName();
    if (TextUtils.isEmpty(event)) {
      return;
    }
    // Only these four event names trigger a full reload through musicLoader; any other name is
    // ignored.
    switch (event) {
      case "RECENT_PLAY_UPDATE_EVENT":
      case "RECENT_PLAY_ADD_EVENT":
      case "ADD_MUSIC_EVENT":
      case "DELETE_MUSIC_EVENT":
        reloadData();
        break;
    }
  }

  @Subscribe public void onEvent(MusicModel model) {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * 本地歌单：点击批量喜欢，帮用户一次性收藏歌单内的所有歌曲
   */
  public void setupToolbar() {
    // The like-all screen opens only when the adapter has at least one song. The tracking event is
    // sent either way.
    PermissionUtils.setActivityFlag(getActivity(), false);

    if(adapter != null) {
      List<Music> items = adapter.getItems();
      if (items != null && items.size() > 0) {
        start(SoundPlayListLikeAllActivity.newInstance((ArrayList<Music>) items));
      }
    }

    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("\u70b9\u51fb\u5165\u53e3", "\u6279\u91cf\u559c\u6b22\uff08\u672c\u5730\u6b4c\u5355\uff09");
    hashMap.put("day", DeviceUtils.getInstallDayLabel(getAppContext()));
    FirebaseTracker.trackGroup(getAppContext(),"\u559c\u6b22",hashMap);
  }

  //喜欢
  public void setupRecyclerView() {
    // Returns before tracking when no song was chosen through showMusicMenu or updateMusicState.
    PermissionUtils.setActivityFlag(getActivity(), false);
    if(currentMusic == null) {
      return;
    }
    MusicLikeManager.getInstance().startDownload(getActivity(),currentMusic);
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("\u70b9\u51fb\u5165\u53e3", "\u5355\u66f2\u559c\u6b22\uff08\u672c\u5730\u6b4c\u5355\uff09");
    hashMap.put("day", DeviceUtils.getInstallDayLabel(getAppContext()));
    FirebaseTracker.trackGroup(getAppContext(),"\u559c\u6b22",hashMap);
  }

  /**
   * Cancel only clears the activity flag. Confirm runs requestRecyclerView under
   * WRITE_EXTERNAL_STORAGE and stores the value returned by runWithPermission as the flag, the
   * same sequence updateMusicState uses.
   */
  @Override public void checkStoragePermissionThenRun() {
    DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
      @Override public void onClick(View view) {
        PermissionUtils.setActivityFlag(getActivity(), false);
      }
    }, new DialogHelper.Callback() {
      @Override public void onResult(Object result) {
        PermissionUtils.setActivityFlag(getActivity(), PermissionUtils
            .runWithPermission(getActivity(), new Runnable() {
          @Override public void run() {
            WriteStoragePermissions.requestRecyclerView(SoundPlayListDetailActivity.this);
          }
        }, "android.permission.WRITE_EXTERNAL_STORAGE"));
      }
    }, R.string.permission_dialog_storage_content);
  }

  /**
   * Unlike checkStoragePermissionThenRun, confirming here clears the flag and opens the app
   * settings screen instead of asking for the permission again.
   */
  @Override public void checkStoragePermission() {
    DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
      @Override public void onClick(View view) {
        PermissionUtils.setActivityFlag(getActivity(), false);
      }
    }, new DialogHelper.Callback() {
      @Override public void onResult(Object result) {
        PermissionUtils.setActivityFlag(getActivity(), false);
        AppNavigator.openAppSettings();
      }
    }, R.string.permission_dialog_storage_content);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permission results are passed on after the parent so WriteStoragePermissions can continue
    // the pending request for this screen.
    WriteStoragePermissions.onResult(this, requestCode, grantResults);
  }

  /**
   * Records the song in currentMusic before the permission check, so the flow that runs after
   * permission is granted can find it.
   */
  private void updateMusicState(final Music music) {
    currentMusic = music;
    FirebaseTracker.track(getAppContext(), "\u5355\u66f2\u4e0b\u8f7d\uff08\u672c\u5730\u6b4c\u5355\uff09", "\u70b9\u51fb\u5165\u53e3",
        "\u81ea\u5efa\u6b4c\u5355");

    PermissionUtils.setActivityFlag(getActivity() , PermissionUtils
        .runWithPermission(getActivity(), new Runnable() {
          @Override public void run() {
            WriteStoragePermissions.requestRecyclerView(SoundPlayListDetailActivity.this);
          }
        }, "android.permission.WRITE_EXTERNAL_STORAGE"));
  }

  private void setupPlayButton() {
    // A backdrop tap opens the play-list editor; getUndownloadedYoutubeMusic ignores it for
    // non-custom lists.
    binding.backdropImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getUndownloadedYoutubeMusic();
      }
    });
    // With the external player, the play-all row is hidden and managerImage is moved to the bottom
    // end of the collapsing toolbar. It is removed from both possible parents first, because
    // adding a view that already has a parent throws.
    boolean useExternalPlayer = MusicUtils.shouldUseExternalPlayer();
    binding.playAllLayout.setVisibility(useExternalPlayer ? View.GONE : View.VISIBLE);
    if (useExternalPlayer) {
      // Move ManagerImage to CollapsingToolbarLayout
      binding.playAllLayout.removeView(binding.managerImage);
      binding.collapsingToolbar.removeView(binding.managerImage);

      CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
      int horizontalMargin = (int) getContext().getResources()
          .getDimension(R.dimen.common_size_8dp);
      // For example, if common_size_8dp is 8 px, the margins become 8 left, 0 top, 16 right and 8
      // bottom.
      params.setMargins(horizontalMargin, 0,
          horizontalMargin * 2, horizontalMargin);
      binding.managerImage.setLayoutParams(params);
      binding.collapsingToolbar.addView(binding.managerImage);
    }
  }

  /**
   * 自建歌单：打开编辑歌单页面
   */
  private void getUndownloadedYoutubeMusic() {
    // Only CUSTOM play lists can be edited, so any other type ignores the tap.
    if (playList.getPlayListType() != PlayList.PlayListType.CUSTOM) {
      return;
    }
    startForResult(SoundEditPlayListActivity.newInstance(playList),
        1002);
  }

  private void deleteMusic(final Music item) {
    if (item == null) {
      return;
    }

    // The song leaves the playback queue at once, on the calling thread, before its storage is
    // touched.
    if (playService != null) {
      playService.removeMusic(item);
    }

    // The database record is removed first and the file second, both on the io scheduler. The list
    // and the count are updated on the main thread in onNext, whatever value deleteMusicFile
    // returned.
    Observable.just(item)
        .map(new Func1<Music, Music>() {
          @Override public Music call(Music music) {
            MusicUtils.deleteMusic(music);
            return music;
          }
        })
        .map(new Func1<Music, Boolean>() {
          @Override public Boolean call(Music music) {
            return MusicUtils.deleteMusicFile(getAppContext(), music);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new EventSubscriber<Boolean>() {
          @Override public void onNext(Boolean aBoolean) {
            super.onNext(aBoolean);
            adapter.removeMusic(item);
            setEditMode(adapter.getItemCount() <= 0);
            binding.titleContent.songsCountText.setText(
                getString(R.string.play_list_count, adapter.getItemCount()));
          }
        });
  }
}
