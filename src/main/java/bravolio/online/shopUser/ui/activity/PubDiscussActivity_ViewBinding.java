/*
 * Binds the publish-discussion screen's title bar, content input and BGASortableNinePhotoLayout
 * into the activity, releasing them on unbind. The photo layout goes into mPhotosSnpl although its
 * id is snpl_moment_add_photos, so the field and id names differ here.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;

public class PubDiscussActivity_ViewBinding implements Unbinder {
  private PubDiscussActivity target;

  @UiThread
  public PubDiscussActivity_ViewBinding(PubDiscussActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubDiscussActivity_ViewBinding(PubDiscussActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The description string names the field, not the id, so an error for this lookup mentions
    // mPhotosSnpl.
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubDiscussActivity target = this.target;
    // Throws on a repeat call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etContent = null;
    target.mPhotosSnpl = null;
  }
}
