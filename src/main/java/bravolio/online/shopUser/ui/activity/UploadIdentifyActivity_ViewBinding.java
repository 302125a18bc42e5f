/*
 * Binds UploadIdentifyActivity's five annotated fields to the views with matching ids in its
 * layout, and clears them again on unbind. The one-argument constructor searches from the window's
 * decor view, so it needs the content view to be set first.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.SelectorView;

public class UploadIdentifyActivity_ViewBinding implements Unbinder {
  private UploadIdentifyActivity target;

  @UiThread
  public UploadIdentifyActivity_ViewBinding(UploadIdentifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadIdentifyActivity_ViewBinding(UploadIdentifyActivity target, View source) {
    this.target = target;

    target.etIdentityNum = Utils.findRequiredViewAsType(source, R.id.et_identityNum, "field 'etIdentityNum'", EditText.class);
    target.ivIdentityFace = Utils.findRequiredViewAsType(source, R.id.iv_identityFace, "field 'ivIdentityFace'", ImageView.class);
    target.ivIdentityPic = Utils.findRequiredViewAsType(source, R.id.iv_identityPic, "field 'ivIdentityPic'", ImageView.class);
    // The commit button is looked up as the custom SelectorView type, so the view with id
    // sv_commit must be that class or a subclass for the lookup to succeed.
    target.svCommit = Utils.findRequiredViewAsType(source, R.id.sv_commit, "field 'svCommit'", SelectorView.class);
    target.tv_receiveName = Utils.findRequiredViewAsType(source, R.id.tv_receiveName, "field 'tv_receiveName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadIdentifyActivity target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice throws rather than
    // clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIdentityNum = null;
    target.ivIdentityFace = null;
    target.ivIdentityPic = null;
    target.svCommit = null;
    target.tv_receiveName = null;
  }
}
