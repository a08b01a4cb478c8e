/*
 * Shows artists as circle items. Holder creation and binding go to a data-bound CircleViewHolder
 * instead of BaseQuickAdapter's default holder and convert path. A bind with an empty payload list
 * does a full bind; a non-empty list is passed to the holder for a partial update. An editable
 * flag is also stored, with a getter and a setter.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.binding.CircleItemBinding;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.CircleViewHolder;

public class OnlineArtistCircleAdapter extends BaseQuickAdapter {
	private boolean editable;

	public OnlineArtistCircleAdapter(List data) {
		super(data);
	}

	/**
	 * Empty hook; the real binding happens in bindHolder through the holder.
	 */
	protected void convertArtist(CircleViewHolder helper, Artist2 item) {}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// The casts require every holder to be a CircleViewHolder and every item to be an Artist2.
		convertArtist((CircleViewHolder) helper, (Artist2) item);
	}

	protected CircleViewHolder createHolder(ViewGroup parent, int viewType) {
		// The item view is inflated without a parent.
		return new CircleViewHolder(CircleItemBinding.inflate(LayoutInflater.from(parent.getContext())));
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int positions, List payloads) {
		bindHolder((CircleViewHolder) holder, positions, payloads);
	}

	public void bindHolder(CircleViewHolder baseHolder, int positions, List<Object> payloads) {
		// Runs the base binding first, which reaches convert, and then the holder's own bind.
		super.onBindViewHolder(baseHolder, positions, payloads);
		if (payloads.isEmpty()) {
			baseHolder.bind((Artist2) mData.get(positions));
		} else {
			baseHolder.bind((Artist2) mData.get(positions), payloads);
		}
	}

	public boolean getEditable()
	{
		return editable;
	}

	public void setEditable(boolean value)
	{
		editable = value;
	}
}
