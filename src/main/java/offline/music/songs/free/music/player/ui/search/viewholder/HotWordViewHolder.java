/*
 * Shows the hot search keywords as tags and lets the user expand or collapse the tag area.
 * Keywords come from a comma-separated preference, with a string-array resource as the fallback. A
 * tag click sends its keyword to the SearchCallback of the SearchResultAdapter, which setAdapter
 * must provide before any click. The pull button animates the keyword container's height and flips
 * the button at the same time.
 */
package offline.music.songs.free.music.player.ui.search.viewholder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.KeywordParentBinding;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.data.DefaultTypedItem;
import offline.music.songs.free.music.player.data.NamedValue;
import offline.music.songs.free.music.player.ui.search.adapter.HotWordTagAdapter;
import offline.music.songs.free.music.player.ui.search.adapter.SearchResultAdapter;
import offline.music.songs.free.music.player.ui.search.presenter.SearchCallback;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.widget.SoundTagFlowLayout;
import offline.music.songs.free.music.player.widget.TagFlowLayout;

public class HotWordViewHolder extends BaseViewHolder2<DefaultTypedItem, KeywordParentBinding>
        implements SoundTagFlowLayout.OnTagClickListener {

    private HotWordTagAdapter tagAdapter;
    private SearchResultAdapter resultAdapter;
    /**
     * Starts false, so the first toggle expands.
     */
    private boolean expanded = false;
    /**
     * This height, collapsedHeight and layoutParams are captured once, on the first toggle, and
     * reused afterwards.
     */
    private int expandedHeight;
    private int collapsedHeight;
    private ConstraintLayout.LayoutParams layoutParams;

    public HotWordViewHolder(KeywordParentBinding binding) {
        super(binding);

        String string = PrefsUtils.getString("HOT_WORD_DATA", "");
        // Splits on commas. For example, "a, b,,c" gives "a", " b", "", "c". The loop below then
        // skips the empty entry and trims the rest to "a", "b", "c".
        String[] array = TextUtils.isEmpty(string) ? null : string.split(",");
        // The length check matters even for a non-empty preference. A value of "," splits to zero
        // elements, so it also falls back to the resource array.
        if (array == null || array.length <= 0) {
            array = context.getResources().getStringArray(R.array.hotword);
        }
        List<NamedValue> list = new ArrayList<>();
        for (String s : array) {
            if (!TextUtils.isEmpty(s)) {
                list.add(new NamedValue(s.trim()));
            }
        }
        tagAdapter = new HotWordTagAdapter(list);
        binding.keywordList.setAdapter(tagAdapter);
        binding.keywordList.setOnTagClickListener(this);

        binding.pullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHotWords();

            }
        });
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a SearchResultAdapter. Any other adapter throws ClassCastException
        // here.
        resultAdapter = (SearchResultAdapter) adapter;
    }

    @Override
    public boolean onTagClick(View view, int position, TagFlowLayout parent) {
        NamedValue val = tagAdapter.getItem(position);

        // resultAdapter stays null until setAdapter runs, so a click before then throws a
        // NullPointerException.
        SearchCallback callback = resultAdapter.getCallback();
        if (callback != null) {
            callback.onKeywordSelected(val.value, true);
        }
        FirebaseTracker.track(context.getApplicationContext(),
                "热词", "热词点击", "热词点击总数");
        // Returning true marks the tag click as handled.
        return true;
    }

    private void toggleHotWords() {
        if (layoutParams == null) {
            // The expanded height is keywordList's current height, so the first toggle must come
            // after layout. The collapsed height comes from a dimension resource.
            collapsedHeight = (int) context.getResources().getDimension(R.dimen.splash_ad_img_size);
            expandedHeight = binding.keywordList.getHeight();
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Collapsing animates from the expanded to the collapsed height and turns the button back
        // from 180 to 0 degrees. Expanding does the reverse.
        if (expanded) {
            binding.keywordContainer.clearAnimation();
            animateHeight(expandedHeight, collapsedHeight, 180, 0);
            expanded = false;
        } else {
            binding.keywordContainer.clearAnimation();
            animateHeight(collapsedHeight, expandedHeight, 0, 180);
            expanded = true;
        }
    }

    /**
     * The height and the button flip run together over 500 ms. Each frame writes the height into
     * the shared layoutParams and reassigns them to the container, which triggers a relayout.
     */
    private void animateHeight(int starHeight, int endHeight, float fromRotation, float toRotation) {
        ValueAnimator animator = ValueAnimator.ofInt(starHeight, endHeight);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                layoutParams.height = animatedValue;
                binding.keywordContainer.setLayoutParams(layoutParams);
            }
        });
        // Rotating around the X axis flips the button vertically.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.pullButton, "rotationX", fromRotation, toRotation);
        animator2.setDuration(500);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(500);
        animatorSet1.playTogether(animator, animator2);
        animatorSet1.start();

    }
}
