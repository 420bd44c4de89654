/*
 * Exercises the floating ball that appears in the game's window after login: dragging it, snapping
 * it to the edge, dimming and tucking it after idle time, restoring its position after pause and
 * resume, and opening the game center. The other tests cover the H5 game icon that a server switch
 * turns on and the VIP red dot shown after a payment. The helpers find views in the game's window,
 * build raw MotionEvents, and run pause and resume through the activity's own Instrumentation.
 */
package com.mironia.activity.floats;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.*;
import com.u8.sdk.*;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    private Activity game;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        game = launchGame();
    }

    /**
     * Fails if more than one view of the type is in the window, so a duplicate from a repeated
     * login or resume is caught; returns null when none is shown.
     */
    private <T extends View> T shown(Class<T> type) {
        List<T> views = windowViews(game, type);
        assertTrue("one " + type.getSimpleName(), views.size() <= 1);
        return views.isEmpty() ? null : views.get(0);
    }

    private static void touch(View v, int action, float x, float y) {
        v.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
    }

    private void pauseAndResume() {
        // Uses the activity's own Instrumentation field to call onPause and then onResume on the
        // same activity, without recreating it.
        Instrumentation life = ReflectionHelpers.getField(game, "mInstrumentation");
        life.callActivityOnPause(game);
        life.callActivityOnResume(game);
    }

    private int image(ImageView v) {
        // The ball's state is read from the resource id its current drawable was created from,
        // which the test compares with ids looked up by name.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ballDragsSnapsDimsTucksAndOpensCenter() throws Exception {
        registerAndLogin(game);
        final ZalleRen_FloatView ball = shown(ZalleRen_FloatView.class);
        assertNull(shown(ZalleRen_H5game_FloatView.class));
        final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 100, 200);
        // The expected 90 and 190 are the move point (100,200) minus the down point (10,10), so
        // the ball follows the finger's offset.
        assertEquals(90, lp.x);
        assertEquals(190, lp.y);
        long up = System.currentTimeMillis();
        touch(ball, MotionEvent.ACTION_UP, 250, 200);
        // Releasing at x=250 must snap the ball to the display width plus 10 plus the ball's
        // width; for example, a 320-pixel display and a 40-pixel ball give 370.
        final int edge = game.getResources().getDisplayMetrics().widthPixels + 10 + ball.getWidth();
        waitFor(() -> lp.x == edge);
        waitFor(() -> image(ball) == HY_Utils.getDrawableId(game, "u9pay_float_dark_red"));
        // The dark image must not appear until at least 3000 ms after the release, and the tuck
        // not until at least 3600 ms; both are timed from just before the up event.
        assertTrue(System.currentTimeMillis() - up >= 3000);
        waitFor(ball::isHide);
        assertTrue(System.currentTimeMillis() - up >= 3600);
        assertEquals(HY_Utils.getDrawableId(game, "u9pay_float_dark_right_red"), image(ball));

        pauseAndResume();
        ZalleRen_FloatView again = shown(ZalleRen_FloatView.class);
        // Pause and resume replace the ball with a new view, which must reappear at the snapped x
        // and the dragged y of 190.
        assertNotSame(ball, again);
        WindowManager.LayoutParams saved = (WindowManager.LayoutParams) again.getLayoutParams();
        assertEquals(edge, saved.x);
        assertEquals(190, saved.y);
        tap(again);
        assertEquals(ZalleRen_FloatGameCenter.class.getName(), next(game).getComponent().getClassName());
    }

    @Test
    public void h5GameIconOpensTheServersPage() throws Exception {
        control("/standin/switch?key=float_show_activity&value=1");
        registerAndLogin(game);
        waitFor(() -> shown(ZalleRen_H5game_FloatView.class) != null);
        // A second login request must not add a second H5 icon; shown() would fail if two were in
        // the window.
        U8SDK.getInstance().user.login(); // the auto login asks again: still one icon
        open(game);
        // Waits for both server replies about the H5 icon, one for each login, so the tap hits
        // whatever icon remains after both.
        waitFor(() -> ShadowLog.getLogsForTag("ZalleRen").stream().filter(l -> l.msg.startsWith("是否显示h5游戏活动悬浮球入口返回数据")).count() == 2);
        tap(shown(ZalleRen_H5game_FloatView.class));
        Intent intent = next(game);
        assertEquals(ZalleRen_H5Game_WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://sdk.example/page/h5game", intent.getStringExtra("url"));
    }

    @Test
    public void paymentRefreshesBallOnResumeAndLightsVipDot() throws Exception {
        registerAndLogin(game);
        PayParams pay = new PayParams();
        pay.setPrice(6);
        pay.setOrderID("game-" + System.nanoTime());
        payAndMarkPaid(game, pay);
        pauseAndResume();
        // Waits until the VIP info flag reads 0 again after resume, then expects the user's
        // is_news to be 1 and the ball to still be shown.
        waitFor(() -> ZalleRen_FloatConfig.isGetXinYaoVipInfo == 0);
        assertEquals(1, ZalleRen_SDK.mUser.getIs_news());
        assertNotNull(shown(ZalleRen_FloatView.class));
        Activity c = Robolectric.buildActivity(ZalleRen_FloatGameCenter.class).setup().get();
        waitFor(() -> find(c, "red_point_xinyao_vip").getVisibility() == View.VISIBLE);
    }
}
