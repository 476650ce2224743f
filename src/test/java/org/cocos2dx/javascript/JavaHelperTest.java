package org.cocos2dx.javascript;

import static org.junit.Assert.*;

import android.content.ClipboardManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaHelperTest {

    @Before
    public void startApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void copyToClipboard() {
        JavaHelper.copyToClipboard("邀请码 1234");
        ClipboardManager clipboard = AppActivity.getContext().getSystemService(ClipboardManager.class);
        assertEquals("邀请码 1234", clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
