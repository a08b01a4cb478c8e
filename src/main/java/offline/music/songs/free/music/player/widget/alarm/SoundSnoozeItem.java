/*
 * Single snooze option row inflated from alarm_edit_snooze_item, showing a minute label, a check
 * image and a divider. setItemSelected keeps the row's selected state, the label's selected state
 * and the image's visibility in step.
 */
package offline.music.songs.free.music.player.widget.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * 关于闹钟 额外选项的选择
 */
public class SoundSnoozeItem extends FrameLayout {
  /**
   * 选中的图片
   */
  private ImageView selectedImage;
  /**
   * 每个item的分割线
   */
  private View line;
  /**
   * 显示的分钟数
   */
  private TextView valueText;

  public SoundSnoozeItem(Context context) {
    this(context, null);
  }

  public SoundSnoozeItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SoundSnoozeItem(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    View.inflate(context, R.layout.alarm_edit_snooze_item, this);
    selectedImage = (ImageView) findViewById(R.id.alarm_edit_snooze_selected_img);
    line = findViewById(R.id.alarm_edit_snooze_item_line);
    valueText = (TextView) findViewById(R.id.alarm_edit_snooze_value_txt);

    // Starts unselected, so the check image stays hidden until a caller selects the row.
    setItemSelected(false);
  }

  public void setLineVisible(boolean visible) {
    line.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * Null or empty text is ignored and the current label is kept.
   */
  public void setText(String text) {
    if (!TextUtils.isEmpty(text)) {
      valueText.setText(text);
    }
  }

  public void setItemSelected(boolean selected) {
    // The row, its label and the check image are updated together so that they always agree.
    setSelected(selected);
    valueText.setSelected(selected);
    selectedImage.setVisibility(selected ? VISIBLE : GONE);
  }
}
