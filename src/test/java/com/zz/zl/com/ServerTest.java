package com.zz.zl.com;

import butterknife.internal.DebouncingOnClickListener;
import chatserver.ChatServer;

import com.zz.zl.com.chat.ChatMessageDao;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;

/** A test of the app against the replacement server, started on a free port and used as the JVM's HTTP proxy. */
abstract class ServerTest {

    ChatServer server;

    @Before
    public void startServer() throws Exception {
        // butterknife lets one click through per main-looper turn: a turn lost when the last test ended must not
        // swallow this test's first click
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // a new process: the chat store opens this test's database
        Field store = ChatMessageDao.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        server = new ChatServer(0);
        server.useAsProxy();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }
}
