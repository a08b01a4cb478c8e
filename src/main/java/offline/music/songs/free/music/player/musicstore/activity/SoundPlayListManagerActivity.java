/*
 * Lets the user reorder the songs of one play list by dragging them. onViewCreated first reads the
 * PlayList argument, then sets the toolbar, then builds the list with an ItemTouchHelper that rows
 * trigger through onStartDrag. The rows are PlayMusicTable records loaded for that list. When the
 * screen stops after the order has changed, the rows are written back in one transaction, and only
 * after that finishes are they sent through PlayListCloudSync.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.recyclerview.helper.OnStartDragListener;
import offline.music.songs.free.music.player.base.recyclerview.helper.SimpleItemTouchHelperCallback;
import offline.music.songs.free.music.player.binding.ToolbarRecyclerBinding3;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.adapter.DraggableSongAdapter;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;

import com.raldeza.music.business.observer.BaseObserver;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//这是音乐播放排序的页面
public class SoundPlayListManagerActivity extends BaseFragment<ToolbarRecyclerBinding3>
    implements OnStartDragListener {

  private ItemTouchHelper itemTouchHelper;
  /**
   * Read from the arguments in initArguments. initToolbar and initRecyclerView both check it for
   * null, because pop does not stop the rest of onViewCreated.
   */
  private PlayList playList;
  /**
   * Holds the PlayMusicTable rows in their dragged order and reports whether that order changed
   * since loading.
   */
  private DraggableSongAdapter adapter;

  public static SoundPlayListManagerActivity newInstance(PlayList playList) {
    SoundPlayListManagerActivity fragment = new SoundPlayListManagerActivity();
    Bundle bundle = new Bundle();
    // Uses the same "PLAY_LIST_DATA" key that initArguments and the detail screen read.
    bundle.putParcelable("PLAY_LIST_DATA", playList);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setThemeAware(true);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Arguments must be read first, because the toolbar title and the song query both depend on
    // playList.
    initArguments();
    initToolbar();
    initRecyclerView();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_playlist_manager;
  }

  @Override protected boolean usesStatusBarPadding() {
    return true;
  }

  @Override protected View getPaddingView() {
    return binding.toolbar;
  }

  private void initToolbar() {
    if (playList != null) {
      binding.toolbar.setTitle(
          playList.getDisPlayName(getAppContext()));
    }

    //后退键监听
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        pop();
      }
    });
  }

  /**
   * 获取由传递过来的Extra参数
   */
  private void initArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      playList = bundle.getParcelable("PLAY_LIST_DATA");
    }
    if (playList == null) {
      pop();
    }
  }

  private void initRecyclerView() {

    // 设置RecyclerView的数据显示方式
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    // The adapter receives this screen as its drag listener, so a drag from a row reaches
    // onStartDrag.
    adapter = new DraggableSongAdapter(this);

    //设置分隔符
    binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(),
        1));
    //绑定adapter
    binding.recyclerView.setAdapter(adapter);

    //Drag音乐时的处理
    SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
    // The helper is attached here so onStartDrag works, and onStartDrag needs initRecyclerView to have
    // run.
    itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(binding.recyclerView);

    if (playList != null) {
      // Selects this play list's rows by saved order. Rows with equal order are sorted newest id
      // first; for example, orders 0, 0, 1 with ids 5, 7, 3 come back as 7, 5, 3. Results are
      // delivered on the main thread before touching the adapter.
      DatabaseManager.getInstance()
          .getSession()
          .getPlayMusicTableDao()
          .queryBuilder()
          .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
          .orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder)
          .orderDesc(PlayMusicTableDao.Properties.PlayMusicId)
          .rx()
          .list()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseObserver<List<PlayMusicTable>>() {
            @Override public void onNext(List<PlayMusicTable> playListTables) {
              super.onNext(playListTables);
              adapter.setItems(playListTables);
              adapter.notifyDataSetChanged();
            }
          });
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Writes back only when a drag changed the order and at least one row remains. The adapter's
    // current row objects are passed to updateInTx, so the update runs in one transaction.
    if (adapter != null && adapter.isOrderChanged() && adapter.getItemCount() > 0) {
      //复写数据库中该playListId的所有歌曲顺序
      final List<PlayMusicTable> items = adapter.getItems();
      //rxjava复写数据库，更新顺序所有歌曲顺序
      DatabaseManager.getInstance()
          .getSession()
          .getPlayMusicTableDao()
          .rx()
          .updateInTx(items)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new EventSubscriber<Iterable<PlayMusicTable>>() {
                @Override
                public void onCompleted() {
                  super.onCompleted();
                  // Sync starts only in onCompleted, so the cloud receives rows that are already
                  // saved locally. It runs entirely on io, and its result goes only to a plain
                  // BaseObserver.
                  PlayListCloudSync.addMusicToPlayList(playList, items)
                      .subscribeOn(Schedulers.io())
                      .observeOn(Schedulers.io())
                      .subscribe(new BaseObserver());
                }
              });
    }
  }

  @Override public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    // Relies on initRecyclerView having created itemTouchHelper first.
    itemTouchHelper.startDrag(viewHolder);
  }
}
