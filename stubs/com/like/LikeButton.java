// Stand-in for LikeButton (jd-alexander, JitPack only) com.like.LikeButton: a toggle icon; a tap flips
// the state and tells the OnLikeListener. (The real one also plays a burst animation.)
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout implements View.OnClickListener {
    private final ImageView icon;
    private boolean isChecked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setLiked(false);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setLiked(!isChecked);
        if (likeListener == null) return;
        if (isChecked) likeListener.liked(this);
        else likeListener.unLiked(this);
    }

    /** Sets the state without telling the listener. */
    public void setLiked(Boolean status) {
        isChecked = status;
        icon.setImageResource(status ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public boolean isLiked() {
        return isChecked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }
}
