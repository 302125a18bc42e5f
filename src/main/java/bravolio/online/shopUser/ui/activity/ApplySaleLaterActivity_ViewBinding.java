/*
 * ButterKnife view binding for ApplySaleLaterActivity: the constructors look up the title bar,
 * container and decor view by id and assign them to the activity's fields, and unbind sets those
 * fields back to null. The one-argument constructor searches the activity window's decor view.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;

public class ApplySaleLaterActivity_ViewBinding implements Unbinder {
    private ApplySaleLaterActivity target;

    @UiThread
    public ApplySaleLaterActivity_ViewBinding(ApplySaleLaterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplySaleLaterActivity_ViewBinding(ApplySaleLaterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is absent or has another type, naming the field
        // in the message.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleBar.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", FrameLayout.class);
        target.mainDecorView = Utils.findRequiredViewAsType(source, R.id.main_decorView, "field 'mainDecorView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplySaleLaterActivity target = this.target;
        // unbind may run only once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.containerLayout = null;
        target.mainDecorView = null;
    }
}
