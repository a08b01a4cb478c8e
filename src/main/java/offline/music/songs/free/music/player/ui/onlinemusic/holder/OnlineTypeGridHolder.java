/*
 * Binds a home-page section that shows its second-level types in a nested list whose layout
 * depends on the section style and line count. A full bind reuses one category adapter and one
 * spacing decoration across rebinds, picks a layout manager, copies the section's contents into a
 * reused list and sets the header. A rebind with a payload only copies the outer adapter's
 * selection mode into the category adapter, so a full bind must have run before it. Sections with
 * more than three items get a header arrow that opens the section's full content page.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.OnlineMusicLayoutBinding;
import offline.music.songs.free.music.player.mainpage.SpacingItemDecoration;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.ui.onlinemusic.adapter.OnlineCategoryAdapter;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;

public class OnlineTypeGridHolder extends
    BaseViewHolder2<OnlineMusicBean.OnlineTypeData, OnlineMusicLayoutBinding> implements
    View.OnClickListener {
  /**
   * Created once, then removed before it is added again, so rebinding never stacks a second
   * spacing decoration.
   */
  private SpacingItemDecoration itemDecoration;
  private OnlineCategoryAdapter categoryAdapter;
  /**
   * Reused backing list for the category adapter, cleared and refilled by updateTypes.
   */
  private List<OnlineSecondType> types;

  public OnlineTypeGridHolder(OnlineMusicLayoutBinding binding) {
    super(binding);
  }

  @Override
  public void bind(OnlineMusicBean.OnlineTypeData item, List<Object> payloads) {
    super.bind(item, payloads);
    if (payloads.isEmpty()) {
      bind(item);
    } else {
      // Relies on categoryAdapter having been created by an earlier full bind.
      categoryAdapter.setSelectionMode(adapter.isSelectionMode());
      categoryAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void bind(final OnlineMusicBean.OnlineTypeData item) {
    super.bind(item);
    if (categoryAdapter == null) {
      categoryAdapter = new OnlineCategoryAdapter();
    }
    // The item listener and selection mode come from the outer adapter only when one is attached.
    if (adapter != null) {
      categoryAdapter.setItemListener(adapter.getItemListener());
      categoryAdapter.setSelectionMode(adapter.isSelectionMode());
    }
    binding.itemList.setFocusableInTouchMode(false);
    binding.itemList.requestFocus();

    if (itemDecoration != null) {
      binding.itemList.removeItemDecoration(itemDecoration);
    } else {
      itemDecoration = new SpacingItemDecoration(0, (int) (context.getResources()
          .getDimension(R.dimen.text_miduml_margin)));
    }
    // Reset first so a recycled holder does not keep compact mode from an earlier style-2 section.
    categoryAdapter.setCompactMode(false);
    // Style 2 gives a vertical three-column grid in compact mode; other styles scroll horizontally
    // with getLineNum rows, so 3 gives a three-row grid with decoration span 3, and 0 or below
    // falls back to a single row.
    if (data.getStyle() == 2) {
      categoryAdapter.setCompactMode(true);
      binding.itemList.setLayoutManager(new GridLayoutManager(context, 3));
      itemDecoration.setSpanCount(1);
    } else {
      if (data.getLineNum() == 1) {
        binding.itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
            .HORIZONTAL, false));
        itemDecoration.setSpanCount(1);
      } else if (data.getLineNum() > 1) {
        binding.itemList
            .setLayoutManager(new GridLayoutManager(context, data.getLineNum(),
                LinearLayoutManager.HORIZONTAL, false));
        itemDecoration.setSpanCount(data.getLineNum());
      } else {
        binding.itemList
            .setLayoutManager(new GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL,
                false));
        itemDecoration.setSpanCount(1);
      }
    }
    binding.itemList.addItemDecoration(itemDecoration);
    binding.itemList.setAdapter(categoryAdapter);

    updateTypes(data);
    categoryAdapter.setItems(types);
    categoryAdapter.notifyDataSetChanged();

    if (data.getTitle() != null) {
      binding.typeText.setText(data.getTitle());
    }

    // Example: four contents show the right arrow and make the title clickable, while three or
    // fewer clear both.
    if (this.data != null && this.data.getContents() != null && this.data.getContents().size()
        > 3) {
      binding.typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_big_right, 0);
      binding.typeText.setOnClickListener(this);
    } else {
      binding.typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      binding.typeText.setOnClickListener(null);
    }
  }

  private void updateTypes(OnlineMusicBean.OnlineTypeData data) {
    // Reusing the list keeps the reference given to the adapter the same across rebinds; null
    // contents leave it empty.
    if (types == null) {
      types = new ArrayList<OnlineSecondType>();
    } else {
      types.clear();
    }
    if (data.getContents() != null) {
      types.addAll(data.getContents());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.music_type_tv:
        // Opens the full content page for the whole bound section.
        AppNavigator.openOnlineMusicContent(context, data);
        break;
    }
  }
}
