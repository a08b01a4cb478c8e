// Stand-in for LikeButton (jd-alexander, JitPack only) com.like.OnLikeListener.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
