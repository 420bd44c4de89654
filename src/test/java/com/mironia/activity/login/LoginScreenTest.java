package com.mironia.activity.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.mironia.utils.HY_Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void emptyAccountIsRefusedWithToast() {
        Intent intent = new Intent().putExtra("type", 0);
        ZalleRen_Login_Activity activity = Robolectric.buildActivity(ZalleRen_Login_Activity.class, intent).setup().get();
        ((EditText) activity.findViewById(HY_Utils.getId(activity, "hy_edit_user"))).setText("");
        ((Button) activity.findViewById(HY_Utils.getId(activity, "hy_login_btn"))).performClick();
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
    }
}
