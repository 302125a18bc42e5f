/*
 * Bottom tab bar contract: attach to a ViewPager, then hide or show.
 */
package hos.ckjr.com.customview.view.pagebottomtab;

import android.support.v4.view.ViewPager;

interface BottomLayoutController {

    void setupWithViewPager(ViewPager viewPager);

    void hideBottomLayout();

    void showBottomLayout();
}
