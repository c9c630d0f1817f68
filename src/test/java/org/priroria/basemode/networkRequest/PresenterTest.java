/*
 * Runs Presenter against a loopback AccountServer: a lookup before and after saving a nickname, a
 * lookup under another serial, and the case of a stopped server with a null phone. Replies come
 * back through a View whose callbacks feed one queue, read with a timeout. tearDown clears the
 * base URL property and stops any server still held.
 */
package org.priroria.basemode.networkRequest;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import accountserver.AccountServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PresenterTest {
    /**
     * Successes are queued as "state result" and failures as "fail msg", so an assertion can tell
     * which callback ran.
     */
    private final BlockingQueue<String> replies = new ArrayBlockingQueue<>(4);
    private final Context context = RuntimeEnvironment.getApplication();
    private AccountServer server;

    private Presenter presenter() {
        return new Presenter(new ReqMV.View() {
            public void onSuccess(int state, String result) {
                replies.add(state + " " + result);
            }

            public void onFail(int state, String msg) {
                replies.add("fail " + msg);
            }
        });
    }

    private String reply() throws InterruptedException {
        return replies.poll(10, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() {
        System.clearProperty("basemode.baseUrl");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void savedNickNameIsFoundByPhoneAndSerial() throws Exception {
        server = new AccountServer();
        System.setProperty("basemode.baseUrl", server.baseUrl());
        Presenter presenter = presenter();
        presenter.getMyInfo(context, "13800000000", "SN01", "T2", "1");
        // Before saving, the server answers code 0 (no such user), yet the reply arrives through
        // onSuccess with state 1, so state follows the HTTP call and not the body's code.
        assertTrue(reply().startsWith("1 {\"code\":0"));
        presenter.getSaveNickName(context, "13800000000", "SN01", "张三");
        assertEquals("1 {\"code\":1}", reply());
        presenter.getMyInfo(context, "13800000000", "SN01", "T2", "1");
        assertTrue(reply().contains("\"userName\":\"张三\""));
        // Users are keyed by phone plus serial, so SN02 is unknown even after a save under SN01.
        presenter.getMyInfo(context, "13800000000", "SN02", "T2", "1");
        assertTrue(reply().startsWith("1 {\"code\":0"));
    }

    @Test
    public void unreachableServerAndMissingPhone() throws Exception {
        server = new AccountServer();
        System.setProperty("basemode.baseUrl", server.baseUrl());
        // Stopped and set to null so tearDown does not stop it a second time; the property still
        // points at the closed port.
        server.stop();
        server = null;
        // With a null phone the save must report nothing: the only reply is the failed lookup with
        // state 0, and no second reply may arrive within 500 ms.
        presenter().getSaveNickName(context, null, "SN01", "张三");
        presenter().getMyInfo(context, "13800000000", "SN01", "T2", "1");
        assertTrue(reply().startsWith("0 "));
        assertNull(replies.poll(500, TimeUnit.MILLISECONDS));
    }
}
