/*
 * Checks four helpers that other parts of the app call, whose answers depend on the application's
 * stored preferences or on a static list: the location status, the push-anchor checks, file paths
 * taken from URIs, and greeting replies. Each test writes values through SpUtils and then reads
 * the helper's answer, so the order of the writes inside a test decides what each assertion sees.
 */
package com.zz.zl.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.config.FilePathUtils;
import com.zz.zl.com.config.PushAnchorChecker;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.service.ZimMyGirlPagerService_yueduiwangluo;
import com.zz.zl.com.utils.LocationChecker;
import com.zz.zl.com.utils.SpUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules behind the public calls that other parts use: location status, anchor pushes, file paths, greetings. */
@RunWith(RobolectricTestRunner.class)
public class ZimPublicCallsTest {

    /**
     * The application instance is the Context for every preference write and path lookup below.
     */
    private final ZimChatApplication app = ZimChatApplication.getInstance();

    @Test
    public void locationStatusTellsWhichOfCityAndDistrictIsKnown() {
        // The steps walk through the states. With nothing stored the status is 0. A district alone
        // gives 1. A city plus the district 西湖区 gives -1. The same city with the district 附近 gives
        // 2. Emptying the city while 附近 is still stored goes back to 0, not 1.
        assertEquals(0, LocationChecker.getLocationStatus());
        SpUtils.putString(app, "district", "西湖区");
        assertEquals(1, LocationChecker.getLocationStatus());
        SpUtils.putString(app, "city", "杭州市");
        assertEquals(-1, LocationChecker.getLocationStatus());
        SpUtils.putString(app, "district", "附近");
        assertEquals(2, LocationChecker.getLocationStatus());
        SpUtils.putString(app, "city", "");
        assertEquals(0, LocationChecker.getLocationStatus());
    }

    @Test
    public void pushAnchorsAreThoseListedAndListedOnesPushOnlyWhenMarked() {
        // pushAnchorList is static and shared by every test in the JVM, so it is cleared before
        // the two ids are listed.
        ZimMyGirlPagerService_yueduiwangluo.pushAnchorList.clear();
        ZimMyGirlPagerService_yueduiwangluo.pushAnchorList.addAll(Arrays.asList("2001", "2002"));
        assertTrue(PushAnchorChecker.isPushAnchor("2002"));
        assertFalse(PushAnchorChecker.isPushAnchor("2003"));
        // An unlisted id should always be pushed. A listed id is pushed only after its "<id>Last"
        // boolean has been stored as true.
        assertTrue(PushAnchorChecker.shouldPushAnchor("2003"));
        assertFalse(PushAnchorChecker.shouldPushAnchor("2001"));
        SpUtils.putBoolean(app, "2001Last", true);
        assertTrue(PushAnchorChecker.shouldPushAnchor("2001"));
    }

    @Test
    public void filePathsComeFromFileUrisAndNotFromOtherSchemes() {
        assertEquals("/sdcard/Pictures/a.jpg", FilePathUtils.getPath(app, Uri.parse("file:///sdcard/Pictures/a.jpg")));
        assertNull(FilePathUtils.getPath(app, Uri.parse("content://no.such.provider/images/1")));
        assertNull(FilePathUtils.getPath(app, Uri.parse("http://chat.example/a.jpg")));
    }

    @Test
    public void greetingsAreTheUsersLinesOrTheFixedOneWhenPermissionUseIsOff() {
        // buildReplies fills the static replies array from the age, city and name. One of its
        // lines must contain the city. Once permission.use is "off", getRandomReply stops picking
        // from that array and returns the single fixed line.
        ChatReplies.buildReplies(26, "杭州", "阿杰");
        assertTrue(Arrays.asList(ChatReplies.replies).contains(ChatReplies.getRandomReply()));
        assertTrue(Arrays.asList(ChatReplies.replies).contains("你好，我在杭州，我觉得我们蛮有缘分的。"));
        SpUtils.putString(app, "permission.use", "off");
        assertEquals("你好可以认识一下吗?", ChatReplies.getRandomReply());
    }
}
