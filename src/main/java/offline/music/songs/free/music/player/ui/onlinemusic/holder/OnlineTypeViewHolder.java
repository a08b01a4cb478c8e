/*
 * Home-page section holder that shows a title and a horizontal row of artist circles. The
 * constructor collapses the item to zero height and requests a singer list from the cached API.
 * Only a non-empty result expands the item, wires the inner list's layout manager, decoration,
 * adapter and listeners, and fills the adapter. Binds only set the title and copy the outer
 * adapter's selection mode into the inner artist adapter. Tapping an artist opens its page, its
 * play/pause button goes to the outer adapter's PlaylistListener, and a click on a view with id
 * music_type_tv opens the full artist list.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.binding.OnlineMusicLayoutBinding;
import offline.music.songs.free.music.player.mainpage.SpacingItemDecoration;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.ui.onlinemusic.adapter.OnlineArtistCircleAdapter;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.business.observer.BaseObserver;

public class OnlineTypeViewHolder extends BaseViewHolder2<OnlineMusicBean.OnlineTypeData, OnlineMusicLayoutBinding> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created once per holder and filled only by the load; binds never reload it, so its artists
     * persist across rebinds.
     */
    private OnlineArtistCircleAdapter artistAdapter;

    public OnlineTypeViewHolder(OnlineMusicLayoutBinding binding) {
        super(binding);
        // Stays collapsed until artists have been loaded
        itemView.getLayoutParams().height = 0;
        // Starts with null data, so the inner list is empty until the response arrives.
        artistAdapter = new OnlineArtistCircleAdapter(null);
        // Runs once per holder instance, not per bind, so every instance the outer adapter creates
        // makes its own request.
        loadArtistCircles();
    }

    private void expandList() {
        // The zero-height check makes this setup run at most once, so the decoration and listeners
        // are never added twice.
        if(itemView.getLayoutParams().height == 0) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.itemList.setFocusableInTouchMode(false);
            binding.itemList.requestFocus();

            // Spacing comes from a dimension resource, with a span count of 1 for the single
            // horizontal row.
            SpacingItemDecoration divider = new SpacingItemDecoration(0, (int) context.getResources().getDimension(R.dimen.text_miduml_margin));
            divider.setSpanCount(1);
            binding.itemList.addItemDecoration(divider);
            binding.itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            binding.itemList.setAdapter(artistAdapter);
            artistAdapter.setOnItemClickListener(this);
            artistAdapter.setOnItemChildClickListener(this);
            binding.typeText.setOnClickListener(this);
        }
    }

    private void loadArtistCircles() {
        // The request runs on an io thread and results are delivered on the main thread, where
        // onNext may touch views.
        SoundApiFactory.getCachedLoggingApi(context.getApplicationContext())
                .getSingerList(1, 6)
                .map(new rx.functions.Func1<ApiResponse<ArrayList<Artist2>>, List<Artist2>>() {
                    @Override
                    public List<Artist2> call(ApiResponse<ArrayList<Artist2>> response) {
                        // Unwraps the response body, which may be null; onNext handles that case.
                        return response.getData();
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Artist2>>() {
                    @Override
                    public void onNext(List<Artist2> artists) {
                        super.onNext(artists);
                        // A null or empty result leaves the item at zero height, so the section
                        // stays invisible.
                        if(artists != null && artists.size() > 0) {
                            expandList();
                            artistAdapter.replaceData(artists);
                        }
                    }
                });
    }

    @Override
    public void bind(OnlineMusicBean.OnlineTypeData data, List<Object> payloads) {
        super.bind(data, payloads);
        // A payload bind refreshes the editable flag and redraws every circle, which makes each
        // CircleViewHolder recompute its playing state without reloading covers.
        if (payloads.isEmpty()) {
            bind(data);
        } else {
            if (adapter != null) {
                artistAdapter.setEditable(adapter.isSelectionMode());
            }
            artistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bind(OnlineMusicBean.OnlineTypeData data) {
        super.bind(data);
        if (adapter != null) {
            artistAdapter.setEditable(adapter.isSelectionMode());
        }

        // A null title leaves the previous text in place.
        if (this.data.getTitle() != null) {
            binding.typeText.setText(this.data.getTitle());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.music_type_tv) {
            AppNavigator.openOnlineArtistList(context);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the inner artist adapter, not the outer one.
        AppNavigator.openOnlineArtist(context, (Artist2) artistAdapter.getItem(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the play/pause child is handled; this.adapter here is the outer adapter, not the
        // inner adapter passed as the parameter.
        if (view.getId() == R.id.playlist_play_pause) {
            if (this.adapter != null) {
                BaseRecyclerAdapter.ItemListener itemListener;
                itemListener = this.adapter.getItemListener();
                if (itemListener != null && itemListener instanceof BaseRecyclerAdapter.PlaylistListener) {
                    // Selected was set by CircleViewHolder for the playing artist, so tapping it
                    // calls onRefresh, while an unselected one requests playback through
                    // onSongClick.
                    if (view.isSelected()) {
                        ((BaseRecyclerAdapter.PlaylistListener) itemListener).onRefresh();
                    } else {
                        // Without a network a long toast shows and onSongClick is skipped.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                        } else {
                            ((BaseRecyclerAdapter.PlaylistListener) itemListener).onSongClick((Artist2) artistAdapter.getItem(position));
                        }
                    }
                }
            }
        }
    }
}
