/*
 * Robolectric tests for the local signature check and its server fallback, AppUtils helpers for
 * lunar day names, week labels, md5 and bitmap scaling, and ScalePageListener's page scaling.
 * serverCheck() runs AppSignChecker against the refusing server and blocks on a latch until either
 * listener callback answers. It returns the sign prefixed with "sign:" or the plain value that was
 * reported.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raldator.account.AccountInfo;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.sign.AppSignChecker;
import app.sign.SignCallback;
import app.sign.verify.SignResultListener;
import app.ui.adapter.PageViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class SignCheckAndHelpersTest {

    @Test
    public void signatureCheckRefusesWithTheLocalCode() {
        List<String> results = new ArrayList<>();
        // The callback records a values array as text or a single value as is. Only "101" arrives,
        // and verified stays false.
        AccountInfo.getAliCartoonFaceAccount(RuntimeEnvironment.getApplication(), "sig", new SignCallback() {
            public void onValues(String[] values) { results.add(Arrays.toString(values)); }
            public void onValue(String value) { results.add(value); }
        });
        assertEquals(Arrays.asList("101"), results);
        assertEquals(false, AccountInfo.verified);
    }

    private String serverCheck() throws InterruptedException {
        // A one-element array lets the anonymous listener hand its answer back. The latch wakes
        // the test thread once either callback fires.
        String[] result = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        new AppSignChecker(new SignResultListener() {
            public void onResult(String sign) { result[0] = "sign:" + sign; done.countDown(); }
            public void onValue(String value) { result[0] = value; done.countDown(); }
        }).onResult(true, "1700000000");
        // Fails after 20 seconds instead of hanging if no callback ever comes.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void refusingSignServerGives303UnlessAValueWasCached() throws InterruptedException {
        // With nothing cached, the refused server gives "303". Once "s_m_value" is stored, the
        // same refusal reports the cached value through onResult.
        assertEquals("303", serverCheck());
        PreferenceUtil.put("s_m_value", "cached");
        assertEquals("sign:cached", serverCheck());
    }

    @Test
    public void lunarDayWeekNamesMd5AndTurnedScale() {
        assertEquals("初一", AppUtils.lunarDayText(2024, 2, 10));
        assertEquals("十五", AppUtils.lunarDayText(2024, 2, 24));
        assertEquals("廿五", AppUtils.lunarDayText(2024, 3, 5));
        assertEquals("三十", AppUtils.lunarDayText(2024, 2, 9));
        // the week starts the day before the chosen date (2024.02.10 is a Saturday)
        assertEquals("Sat", AppUtils.getWeekdaysEn(AppUtils.formatDate(2024, 2, 10))[1]);
        // 2024.02.10 is a Saturday and the week starts a day earlier, so Friday "五" comes first
        // and the run ends on Thursday "四".
        assertArrayEquals(new String[]{"五", "六", "日", "一", "二", "三", "四"}, AppUtils.getWeekdaysCn("2024.02.10"));
        // An unparseable date still yields a full array, with "S" at index 2.
        assertEquals("S", AppUtils.getWeekdaysShort("bad date")[2]);
        // "abc" gives its standard hex digest, while an empty input gives an empty string rather
        // than a digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.md5("abc"));
        assertEquals("", AppUtils.md5(""));
        // fitted to 100 x 50 after a quarter turn: 50 x 25 before it, so 25 x 50 turned
        Bitmap turned = AppUtils.scaleBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, 50, 90);
        assertEquals(25, turned.getWidth());
        assertEquals(50, turned.getHeight());
    }

    @Test
    public void scalePageListenerScalesTheCurrentPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View first = new View(activity);
        View second = new View(activity);
        ViewPager pager = new ViewPager(activity);
        PageViewAdapter adapter = new PageViewAdapter(Arrays.asList(first, second));
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        ScalePageListener listener = new ScalePageListener(pager, adapter);

        // applyScale(true) animates the current page, the first, to 1.1 within the second idled.
        // The other page stays at 1.
        listener.applyScale(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.1f, first.getScaleX(), 0.001f);
        assertEquals(1f, second.getScaleX(), 0.001f);

        // An offset of 0.25 blends the extra 0.1 linearly: first 1.1 − 0.1×0.25 = 1.075, second 1
        // + 0.1×0.25 = 1.025.
        listener.onPageScrolled(0, 0.25f, 0);
        assertEquals(1.075f, first.getScaleY(), 0.001f);
        assertEquals(1.025f, second.getScaleY(), 0.001f);
    }
}
