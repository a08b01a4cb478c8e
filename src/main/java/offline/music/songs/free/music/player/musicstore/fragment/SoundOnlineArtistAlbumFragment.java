/*
 * Shows one artist's albums in a paged list. The artist arrives as a serialized argument under
 * "DATA" through newInstance. In onCreate it is handed to an OnlineArtistAlbumPresenter.
 * onViewCreated builds the list, shows the loading view and calls presenter.run. The presenter
 * then reports back through showAlbums, showError and hideLoading, and scrolling to the end asks
 * it for more through loadAlbums. Tapping a row opens the album as a playlist, and the row menu
 * adds the album as a favorite, asking first when it is already saved.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.tracking.FirebaseTracker;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.ContentListBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.data.OnlineArtistAlbum;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.adapter.OnlineArtistAlbumAdapter;
import offline.music.songs.free.music.player.musicstore.presenter.OnlineArtistAlbumContract;
import offline.music.songs.free.music.player.musicstore.presenter.OnlineArtistAlbumPresenter;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;

import org.greenrobot.eventbus.Subscribe;

public class SoundOnlineArtistAlbumFragment
	extends BaseFragment<ContentListBinding>
	implements
		View.OnClickListener,
		BaseQuickAdapter.OnItemChildClickListener,
		BaseQuickAdapter.OnItemClickListener,
		BaseQuickAdapter.RequestLoadMoreListener,
		OnlineArtistAlbumContract.OnlineArtistAlbumView {
	private OnlineArtistAlbumPresenter presenter;
	private OnlineArtistAlbumAdapter adapter;
	/**
	 * Stays null when no arguments were set, and is passed to the presenter as it is.
	 */
	private Artist2 artist;

	public static SoundOnlineArtistAlbumFragment newInstance(Artist2 artist2) {
		SoundOnlineArtistAlbumFragment fragment = new SoundOnlineArtistAlbumFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", artist2);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			artist = (Artist2) bundle.getSerializable("DATA");
		}
		// The presenter is created before any view exists, so onViewCreated and the click handlers
		// can call it right away.
		presenter = new OnlineArtistAlbumPresenter(getAppContext(), this, artist);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The empty view and the adapter are set up before presenter.run, so the presenter's
		// callbacks find an adapter and a bound list.
		setupEmptyView();
		setupRecycler();
		binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
		binding.emptyView.rootLayout.setVisibility(View.GONE);
		presenter.run();
	}

	private void setupRecycler() {
		adapter = new OnlineArtistAlbumAdapter(R.layout.holder_online_artist_album);
		adapter.bindToRecyclerView(binding.recyclerView);
		adapter.disableLoadMoreIfNotFullPage();
		adapter.setLoadMoreView(new LoadMoreView());
		adapter.setOnLoadMoreListener(this, binding.recyclerView);
		adapter.setOnItemClickListener(this);
		adapter.setOnItemChildClickListener(this);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL));
		binding.recyclerView.setAdapter(adapter);
		adapter.setEnableLoadMore(true);
	}

	@Override protected int getLayoutId() {
		return R.layout.fragment_sound_online_artist_album;
	}

	@Override public void onClick(View view) {
		// Only the retry button in the empty view is registered with this listener. It hides the
		// empty view and restarts loading from the presenter.
		if (view.getId() == R.id.scan_audio_btn) {
			binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
			binding.emptyView.rootLayout.setVisibility(View.GONE);
			presenter.run();
		}
	}

	@Override
	public void showAlbums(List<OnlineArtistAlbum> albumList) {
		// A non-empty page is appended, and a pending load-more is closed. A null or empty page
		// calls loadMoreEnd, which stops further load-more requests.
		if (null != albumList && albumList.size() > 0) {
			adapter.addData(albumList);
			if (adapter.isLoading()) {
				adapter.loadMoreComplete();
			}
		} else {
			adapter.loadMoreEnd();
		}
	}

	@Override
	public void accept(OnlineArtistAlbumContract.OnlineArtistAlbumBaseView onlineArtistAlbumBaseView) {

	}

	@Override
	public void showError() {
		// Only a load-more that is in progress is marked as failed. The rows already shown stay in
		// place.
		if (adapter.isLoading()) {
			adapter.loadMoreFail();
		}
	}

	@Override
	public void hideLoading() {
		// The empty view appears only when the adapter holds no rows. For example, with 0 albums
		// it is shown, and with 5 albums it stays hidden.
		showEmptyView(adapter.getItemCount() <= 0);
		binding.loadingLayout.loadingView.setVisibility(View.GONE);
	}

	@Override public void onLoadMoreRequested() {
		presenter.loadAlbums();
	}

	@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		final Object object = adapter.getItem(position);
		// getItem returns null for a position with no data, and that case is ignored.
		if (null == object) return;

		if (null != presenter) {
			// The row object is cast to IPlayList, so adapter items must implement it.
			AppNavigator.openPlayList(getActivity(), (IPlayList) object);
		}
	}

	@Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		if (view.getId() == R.id.iv_menu) {
			Object object = adapter.getItem(position);
			if (null != presenter) {
				final IOnlinePlayList playList = (IOnlinePlayList) object;
				// When DatabaseManager already holds this playlist, a confirmation dialog with the
				// cancel-favorite text comes before addToPlayList. Otherwise addToPlayList is
				// called at once, and a tracking event is logged.
				if (DatabaseManager.getInstance().containsOnlinePlaylist(playList)) {
					// No dialog is built if the activity is no longer alive.
					if (!DialogHelper.isActivityAlive(getActivity())) {
						return;
					}
					new AlertDialog.Builder(getActivity())
							.setTitle(R.string.cancel_favorite_list_title)
							.setMessage(R.string.cancel_favorite_list_des)
							.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									presenter.addToPlayList(playList);
								}
							}).show();
				} else {
					presenter.addToPlayList(playList);
					FirebaseTracker.track(getAppContext(),  "在线艺术家", "点击入口", "收藏专辑");
				}
			}
		}
	}

	@Subscribe
	public void onEvent(EventSubscriber event) {
		// Only the playlist-favorite event is handled. It redraws every row so that the favorite
		// state shown in the list matches the database.
		if (TextUtils.equals("PLAY_LIST_FAVORITE_EVENT", event.getEventName())) {
			adapter.notifyDataSetChanged();
		}
	}

	protected void setupEmptyView() {
		binding.emptyView.addMusicButton.setText(R.string.play_list_add_music);
		binding.emptyView.addMusicButton.setOnClickListener(this);
		binding.emptyView.rootLayout.setVisibility(View.GONE);
		binding.emptyView.emptyImage.setBackground(null);
		binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty);
		((LinearLayout.LayoutParams) binding.emptyView.emptyText.getLayoutParams()).setMargins(0, 0, 0, 0);
		binding.emptyView.emptyText.setText(R.string.play_list_is_empty);
		binding.emptyView.emptyHint.setVisibility(View.GONE);
		// This second setText replaces the label set at the top, so the button shows the retry
		// text.
		binding.emptyView.addMusicButton.setText(R.string.retry);
	}

	private void showEmptyView(boolean visible) {
		binding.emptyView.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
