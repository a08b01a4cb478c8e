/*
 * Adapts a list of selectable music categories. Checking an item marks it selected, reports the
 * whole list to a listener, and animates the card into a second ConstraintLayout arrangement with
 * a slight scale-up. Each holder captures its unselected constraints from the inflated view and
 * its selected constraints from a separate layout when it is created. Holders created before any
 * view has detached also start a looping idle animation, which is cancelled on detach and
 * restarted on attach. setItems copies items into a list the adapter owns.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.adapter;

import android.animation.Animator;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.data.CustomClasses;
import offline.music.songs.free.music.player.ui.locker.anim.AdModel;

/**
 * {@link RecyclerView.Adapter} that can display a {@link CustomClasses}.
 */
public class CustomizedMusicAdapter extends RecyclerView.Adapter<CustomizedMusicAdapter.CustomizedMusicViewHolder> {
	private OnSelectionChangedListener listener;
	private List<CustomClasses> items = new ArrayList<>();
	/**
	 * 0 sizes each cell to the album cover width; any other value sizes it to 76dp.
	 */
	private int layoutMode;
	/**
	 * Set once any holder view detaches and never reset, so holders created after that get no idle
	 * animator.
	 */
	private boolean detached = false;

	public interface OnSelectionChangedListener {
		void onSelectionChanged(List<CustomClasses> selectedItems);
	}

	public CustomizedMusicAdapter(int mode) {
		layoutMode = mode;
	}

	@Override
	public CustomizedMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.fragment_customizedmusic_item, parent, false);
		return new CustomizedMusicViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final CustomizedMusicViewHolder holder, int position) {
		// Kept on the holder so the checkbox listener and animateSelection read the item currently
		// bound, not one bound earlier.
		holder.song = items.get(position);

		if(holder.song == null) {
			return;
		}

		int px = layoutMode == 0 ?
				(int) holder.itemView.getResources().getDimension(R.dimen.widget_album_cover_width)
				: (int) holder.itemView.getResources().getDimension(R.dimen.common_size_76dp);
		// Replaces the item's layout params with a px by px square.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(px, px);
		holder.itemLayout.setLayoutParams(params);

		GlideHelper.with(holder.coverView)
				.load(holder.song.getImage())
				.apply(new RequestOptions().encodeQuality(10))
				.into(holder.coverView);

		holder.titleView.setText(holder.song.getTitle() == null ? "" : holder.song.getTitle());

		// The listener is replaced before setChecked below, so any callback from restoring state
		// belongs to this item, not the recycled one.
		holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				holder.song.setSelected(isChecked);

				if(listener != null) {
					// The full item list is passed, not only the selected entries.
					listener.onSelectionChanged(items);
				}

				// Transitions need API 19. Older versions jump straight to the new constraints.
				if (Build.VERSION.SDK_INT >= 19) {
					TransitionManager.beginDelayedTransition(holder.itemLayout);
				}

				if(isChecked) {
					holder.selectedConstraints.applyTo(holder.itemLayout);
				} else {
					holder.unselectedConstraints.applyTo(holder.itemLayout);
				}

				animateSelection(holder, true);
			}
		});

		// Fires the listener above only when the recycled checkbox held the other state.
		holder.selectCheckBox.setChecked(holder.song.isSelected());
		// Snaps the scale without animation so the card matches the restored state.
		animateSelection(holder, false);
	}

	private void animateSelection(CustomizedMusicViewHolder holder, boolean animate) {
		// Selected cards scale to 1.05 and others to 1. Checking a card therefore animates it from
		// 1 to 1.05 over 300 ms.
		float factor = holder.song.isSelected() ? 1.05f : 1f;
		if(animate) {
			holder.itemView.animate()
					.scaleX(factor).scaleY(factor)
					.setDuration(300)
					.start();
		} else {
			holder.itemView.setScaleX(factor);
			holder.itemView.setScaleY(factor);
		}
	}

	@Override
	public void onViewDetachedFromWindow(CustomizedMusicViewHolder holder) {
		detached = true;

		// Stops the idle animation while the view is off-screen. onViewAttachedToWindow starts it
		// again.
		holder.itemView.clearAnimation();
		if (holder.idleAnimator != null) {
			holder.idleAnimator.cancel();
		}
		super.onViewDetachedFromWindow(holder);
	}

	@Override
	public void onViewAttachedToWindow(CustomizedMusicViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// Restarts only an animator that exists and is not already running.
		if (holder.idleAnimator != null && !holder.idleAnimator.isStarted()) {
			holder.idleAnimator.start();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public List<CustomClasses> getItems() {
		return items;
	}

	public void setListener(OnSelectionChangedListener listener) {
		this.listener = listener;
	}

	public void setItems(List<CustomClasses> list) {
		// Null is ignored and keeps the current items; an empty list clears them.
		if(list == null) {
			return;
		}

		if(items == null) {
			items = new ArrayList<>();
		}

		// Copies into the adapter's own list, so later changes to the caller's list do not show
		// until setItems is called again.
		items.clear();
		items.addAll(list);

		notifyDataSetChanged();
	}

	public class CustomizedMusicViewHolder extends RecyclerView.ViewHolder {
		public CustomClasses song;
		public ConstraintLayout itemLayout;
		private ConstraintSet selectedConstraints;
		private ConstraintSet unselectedConstraints;
		private CheckBox selectCheckBox;
		private TextView titleView;
		private ImageView coverView;
		private Animator idleAnimator;

		public CustomizedMusicViewHolder(View view) {
			super(view);
			itemLayout = (ConstraintLayout) view;
			selectCheckBox = (CheckBox) view.findViewById(R.id.content_checked_tv);
			titleView = (TextView) view.findViewById(R.id.customized_title);
			coverView = (ImageView) view.findViewById(R.id.circle_iv);
			unselectedConstraints = new ConstraintSet();
			// The unselected set is the inflated item as it stands. The selected set comes from a
			// separate layout file.
			unselectedConstraints.clone(itemLayout);
			selectedConstraints = new ConstraintSet();
			selectedConstraints.clone(itemLayout.getContext(), R.layout.fragment_customizedmusic_selected_item);

			if (!detached) {
				// Started in the constructor. Later stops and restarts are handled by the detach
				// and attach callbacks.
				idleAnimator = AdModel.createAnimator(itemView, 3000, 4, -1);
				idleAnimator.start();
			}
		}

		@Override
		public String toString() {
			return super.toString() + " '" + titleView.getText() + "'";
		}
	}
}
