/*
 * Checks what LoginResponseParser.parse returns for canned JSON login replies, and what it stores.
 * A postResult of 1 yields "0", puts the login key in HttpManager.userKey, and saves the user id
 * and name to SpUtils under the Robolectric application. Failure codes come back either as the
 * code itself or as a message, and text that is not JSON gets a fallback message.
 */
package com.example.my.myapplication.duamai.api.mapper;

import static org.junit.Assert.assertEquals;

import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app makes of a login reply: the codes LoginActivity acts on, and what a good login keeps. */
@RunWith(RobolectricTestRunner.class)
public class LoginResponseParserTest {

    @Test
    public void aGoodLoginKeepsTheKeyAndTheUser() {
        // Every constructor argument is null, so these tests depend only on what parse returns and
        // stores.
        String result = new LoginResponseParser(null, null, null).parse(
                "{\"postResult\":1,\"loginKey\":\"k123\",\"userName\":\"demo\",\"img\":\"\",\"userid\":\"77\"}");
        assertEquals("0", result);
        assertEquals("k123", HttpManager.userKey);
        assertEquals("77", SpUtils.get(SampleApplicationLike.mInstance.getApplication(), "userid", ""));
        assertEquals("demo", SpUtils.get(SampleApplicationLike.mInstance.getApplication(), "userName", ""));
    }

    @Test
    public void failedLoginsSayWhy() {
        LoginResponseParser parser = new LoginResponseParser(null, null, null);
        // -3 returns the code string itself, -8 and -4 return fixed messages, and -9 returns the
        // reply's own lockReason text.
        assertEquals("-3", parser.parse("{\"postResult\":-3}"));
        assertEquals("密码错误", parser.parse("{\"postResult\":-8}"));
        assertEquals("用户不存在", parser.parse("{\"postResult\":-4}"));
        assertEquals("多次违规", parser.parse("{\"postResult\":-9,\"lockReason\":\"多次违规\"}"));
        // Unparseable text yields the busy-server message rather than an exception.
        assertEquals("服务器繁忙，登录失败", parser.parse("not json"));
    }
}
