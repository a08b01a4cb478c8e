/*
 * Wraps a view built by a subclass's createView, registers itself for attach and detach callbacks,
 * and forwards them to overridable hooks.
 */
package offline.music.songs.free.music.player.ui.listvideo.view;

import android.content.Context;
import android.view.View;

public abstract class BaseListVideoView implements View.OnAttachStateChangeListener {

  protected View view;

  public BaseListVideoView(Context context) {
    // createView runs inside this constructor, before any subclass field initialisers, so it
    // cannot rely on subclass fields.
    this.view = createView(context);
    this.view.addOnAttachStateChangeListener(this);
  }

  public abstract View createView(Context context);

  protected <T extends View> T findView(int resId) {
    return view.findViewById(resId);
  }

  protected void onAttached() {

  }

  /**
   * Final, so subclasses react through onAttached and onDetached instead.
   */
  @Override
  public final void onViewAttachedToWindow(View view) {
    onAttached();
  }

  @Override
  public final void onViewDetachedFromWindow(View view) {
    onDetached();
  }

  protected void onDetached() {

  }

  public View getView() {
    return view;
  }
}
