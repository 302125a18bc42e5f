package bravolio.online.shopUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bravolio.online.shopUser.utils.DateUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The build: the app's manifest, application and resources load, and first-commit code runs with them. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void appLoadsWithItsResourcesAndDateRules() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShopApplication);
        assertEquals("bravolio.online.shopUser", RuntimeEnvironment.getApplication().getPackageName());
        String[] reasons = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.order_return_reason);
        assertTrue(reasons.length > 0);
        // the order countdown's rules: the day after across a month end, and a span split into days to seconds
        long start = DateUtils.getStringToDate("2024-02-28 10:00:00");
        assertEquals("2024-03-01 10:00:00", DateUtils.getNextDay(start, 2));
        assertArrayEquals(new long[]{1, 1, 1, 1}, DateUtils.getOralDifferTime(90061000));
    }
}
