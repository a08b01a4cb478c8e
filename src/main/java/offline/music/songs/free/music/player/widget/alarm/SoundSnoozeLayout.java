/*
 * Bottom sheet of snooze choices over a dimming mask. show marks the item whose tag equals the
 * given minutes, then runs an animator that fades the mask in and slides the container up; when it
 * ends, the shown flag is set and the mask becomes clickable. Tapping an item reselects by its
 * tag, reports the value to the SnoozeSelectionListener and hides after a delay, while tapping the
 * mask hides at once. The hide animator plays the motion in reverse, then sets the view GONE and
 * clears the flag and the mask listener.
 */
package offline.music.songs.free.music.player.widget.alarm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.utils.DisplayUtils;

/**
 * 闹钟 额外选项的选择
 */
public class SoundSnoozeLayout extends FrameLayout implements View.OnClickListener {
  /**
   * Distance the container sits below its resting place at animation value 0; at value 0.5 it is
   * offset by half of this, 176 dp.
   */
  private static final int ANIM_OFFSET = DisplayUtils.dpToPx(352.0F);
  /**
   * 遮罩
   */
  private View mask;
  /**
   * 选项容器
   */
  private LinearLayout container;
  /**
   * 各个选项
   */
  private SoundSnoozeItem noItem, oneItem, fiveItem, tenItem, fifteenItem, twentyItem, twentyFiveItem,
      thirtyItem;

  /**
   * 显示的动画
   */
  private ValueAnimator showAnimator;

  /**
   * 隐藏的动画
   */
  private ValueAnimator hideAnimator;
  private SnoozeSelectionListener itemListener;

  /**
   * Set only when the show animation ends and cleared only when the hide animation ends, so it is
   * false while the sheet is first sliding in.
   */
  private boolean shown;

  public SoundSnoozeLayout(Context context) {
    this(context, null);
  }

  public SoundSnoozeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SoundSnoozeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View.inflate(context, R.layout.alarm_edit_snooze_layout, this);

    mask = findViewById(R.id.alarm_edit_snooze_mask);

    SoundSnoozeItem thirtyItem = (SoundSnoozeItem) findViewById(R.id.alarm_edit_snooze_thirty);
    // The last option hides its divider.
    thirtyItem.setLineVisible(false);

    container = (LinearLayout) findViewById(R.id.alarm_edit_snooze_container);

    noItem = (SoundSnoozeItem) findViewById(R.id.alarm_edit_snooze_no);
    noItem.setOnClickListener(this);
    noItem.setText(context.getString(R.string.no));

    oneItem = (SoundSnoozeItem) findViewById(R.id.alarm_edit_snooze_one);
    oneItem.setOnClickListener(this);
    oneItem.setText(context.getString(R.string.minute, 1));

    fiveItem = (SoundSnoozeItem) findViewById(R.id.alarm_edit_snooze_five);
    fiveItem.setOnClickListener(this);
    fiveItem.setText(context.getString(R.string.minutes, 5));

    tenItem = (SoundSnoozeItem) findViewById(R.id.alarm_edit_snooze_ten);
    tenItem.setOnClickListener(this);
    tenItem.setText(context.getString(R.string.minutes, 10));

    fifteenItem = (SoundSnoozeItem) findViewById(R.id.alarm_edit_snooze_fifteen);
    fifteenItem.setOnClickListener(this);
    fifteenItem.setText(context.getString(R.string.minutes, 15));

    twentyItem = (SoundSnoozeItem) findViewById(R.id.alarm_edit_snooze_twenty);
    twentyItem.setOnClickListener(this);
    twentyItem.setText(context.getString(R.string.minutes, 20));

    twentyFiveItem = (SoundSnoozeItem) findViewById(R.id.alarm_edit_snooze_twenty_five);
    twentyFiveItem.setOnClickListener(this);
    twentyFiveItem.setText(context.getString(R.string.minutes, 25));

    this.thirtyItem = (SoundSnoozeItem) findViewById(R.id.alarm_edit_snooze_thirty);
    this.thirtyItem.setOnClickListener(this);
    this.thirtyItem.setText(context.getString(R.string.minutes, 30));
  }

  /**
   * Each child of container must be a SoundSnoozeItem with a numeric string tag. The item whose
   * tag equals snoozeValue is selected and every other item is cleared, so 10 selects the item
   * tagged "10"; a value that matches no tag leaves none selected.
   */
  public void updateSelection(int snoozeValue) {
    for (int i = 0; i < container.getChildCount(); i++) {
      SoundSnoozeItem item = (SoundSnoozeItem) container.getChildAt(i);
      item.setItemSelected(Integer.valueOf((String) item.getTag()) == snoozeValue);
    }
  }

  /**
   * 展示
   */
  public void show(int snoozeValue) {
    // A show call while a show animation is running is ignored rather than restarted.
    if (showAnimator != null && showAnimator.isRunning()) {
      return;
    }

    updateSelection(snoozeValue);
    setVisibility(VISIBLE);
    // Both animators are created on first use and then reused, so their listeners are attached
    // only once.
    if (showAnimator == null) {
      showAnimator = ValueAnimator.ofFloat(0, 1f);
      showAnimator.setDuration(300);
      showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          float value = (float) animation.getAnimatedValue();
          mask.setAlpha(value);
          // At value 0 the container sits ANIM_OFFSET down with the mask transparent; at 1 it
          // rests in place with the mask opaque.
          container.setTranslationY((1 - value) * ANIM_OFFSET);
        }
      });
      showAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          shown = true;
          // The mask becomes clickable only after the sheet is fully shown, so taps on it during
          // the slide-in do nothing.
          mask.setOnClickListener(SoundSnoozeLayout.this);
        }
      });
    }
    showAnimator.start();
  }

  public void hide(long delay) {
    if (hideAnimator != null && hideAnimator.isRunning()) {
      return;
    }
    if (hideAnimator == null) {
      hideAnimator = ValueAnimator.ofFloat(1, 0f);
      hideAnimator.setDuration(300);
      hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          float value = (float) animation.getAnimatedValue();
          mask.setAlpha(value);
          container.setTranslationY((1 - value) * ANIM_OFFSET);
        }
      });
      hideAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          setVisibility(GONE);
          shown = false;
          mask.setOnClickListener(null);
        }
      });
    }
    // The start delay is set on every call because the reused animator keeps the previous delay;
    // hide(0) after hide(400) therefore starts at once.
    hideAnimator.setStartDelay(delay);
    hideAnimator.start();
  }

  public void cancelAnimations() {
    if (showAnimator != null && showAnimator.isRunning()) {
      // end() jumps to the final value and runs the end listener, so the shown flag and the mask
      // listener are updated as if the animation had finished.
      showAnimator.end();
    }

    if (hideAnimator != null && hideAnimator.isStarted()) {
      hideAnimator.end();
    }
  }

  public boolean isShowing() {
    return shown;
  }

  public void setOnItemClickListener(SnoozeSelectionListener listener) {
    this.itemListener = listener;
  }

  @Override public void onClick(View v) {
    if (v instanceof SoundSnoozeItem) {
      // Item tags carry the minutes and are parsed here as in updateSelection; a non-numeric tag
      // throws NumberFormatException.
      updateSelection(Integer.parseInt((String) v.getTag()));
      if (itemListener != null) {
        itemListener.onSnoozeSelected(Integer.parseInt((String) v.getTag()));
      }
      // Hiding waits 400 ms, so the new check mark stays on screen before the sheet slides down.
      hide(400);
    } else if (v.getId() == R.id.alarm_edit_snooze_mask) {
      if (isShowing()) {
        hide(0);
      }
    }
  }

  public interface SnoozeSelectionListener {
    void onSnoozeSelected(int value);
  }
}
