/*
 * Checks that HttpConsts.init builds every URL from the host in the system property named by
 * HOST_PROPERTY, and that it falls back to ONLINE_HOST when that property is absent. The build's
 * value is read when the class loads and is put back after each test, followed by init.
 */
package com.youdao.course.common.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpConstsTest {

    private static final String BUILD_HOST = System.getProperty(HttpConsts.HOST_PROPERTY);

    @After
    public void restoreHost() {
        System.setProperty(HttpConsts.HOST_PROPERTY, BUILD_HOST);
        HttpConsts.init();
    }

    @Test
    public void everyUrlIsOnTheHostOfTheSetting() {
        // With the host ending in "/", the list URL shows a single slash before "course". The
        // format arguments 7, 2 and 20 fill categoryId, page and size.
        System.setProperty(HttpConsts.HOST_PROPERTY, "http://127.0.0.1:8123/");
        HttpConsts.init();
        assertEquals("http://127.0.0.1:8123/course/list.json?categoryId=7&page=2&size=20",
                String.format(HttpConsts.COURSE_LIST_URL, 7, 2, 20));
        assertTrue(HttpConsts.USER_INFO_URL.startsWith("http://127.0.0.1:8123/"));
        assertTrue(HttpConsts.getADUrl().startsWith("http://127.0.0.1:8123/"));
    }

    @Test
    public void withoutTheSettingTheProductionHostIsUsed() {
        System.clearProperty(HttpConsts.HOST_PROPERTY);
        HttpConsts.init();
        assertTrue(HttpConsts.PAYMENT_DETAIL_URL.startsWith(HttpConsts.ONLINE_HOST + "/"));
    }
}
