/*
 * Checks three library pieces under Robolectric, each test starting from TestSupport.freshProcess.
 * The first checks that ThirdPlatformAd's static lifecycle calls reach DodADHelper in order and
 * with their arguments. The second checks the JSON one Event yields when built from another
 * Event's output. The third checks which outcomes TrackingHttpListener writes under the log tag
 * Tracking.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.galrodex.ad.DodADHelper;
import com.qq.gdt.action.f.a.Event;
import com.solsario.tracking.listener.TrackingHttpListener;
import com.standin.TestSupport;

import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad forwarding, GDT's Event and the tracking listener. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    @Test
    public void adCallsTheGameTestDoesNotReachGetToTheHelper() {
        // DodADHelper.calls is static and can hold entries from earlier work in the process, so it
        // is emptied before the forwarded calls are compared.
        DodADHelper.calls.clear();
        Intent data = new Intent("x");
        ThirdPlatformAd.onActivityResult(1, 2, data);
        ThirdPlatformAd.onBackPressed();
        ThirdPlatformAd.onDestroy();
        ThirdPlatformAd.onNewIntent(data);
        ThirdPlatformAd.onRestart();
        ThirdPlatformAd.onSaveInstanceState(null);
        ThirdPlatformAd.onStop();
        // The Intent prints as Intent { act=x } and the null bundle as null, so the expected
        // string also shows that each argument was passed through unchanged and in call order.
        assertEquals("[onActivityResult[1, 2, Intent { act=x }], onBackPressed[], onDestroy[], onNewIntent[Intent { act=x }],"
                + " onRestart[], onSaveInstanceState[null], onStop[]]", DodADHelper.calls.toString());
    }

    @Test
    public void gdtEventRoundTripsItsJsonWithTheEventId() throws Exception {
        Event received = new Event();
        received.a(new Event(7, new JSONObject().put("k", "v")).a());
        // The expected text puts the caller's key before eventId, and the second assertion expects
        // an eventId of 7 even when no JSON was given.
        assertEquals("{\"k\":\"v\",\"eventId\":7}", received.d().toString());
        assertEquals(7, new Event(7, null).d().getInt("eventId"));
    }

    @Test
    public void trackingListenerLogsOutcomesButNotEmptyFailures() throws Exception {
        TrackingHttpListener listener = new TrackingHttpListener(null, "launch");
        // Only the failure with the message down is expected in the log, so failures with an empty
        // or null message are not logged, while a null exception with a message still is.
        listener.onFailure(new Exception(), "");
        listener.onFailure(new Exception(), null);
        listener.onFailure(null, "down");
        listener.onSuccess(200, new JSONObject().put("ok", 1));
        assertEquals("[********Request FAILED******** event[launch]down, ========Request SUCCESS======== event[launch]{\"ok\":1}]",
                ShadowLog.getLogsForTag("Tracking").stream().map(i -> i.msg).collect(Collectors.toList()).toString());
    }
}
