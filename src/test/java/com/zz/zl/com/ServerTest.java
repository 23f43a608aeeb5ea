package com.zz.zl.com;

import chatserver.ChatServer;

import org.junit.After;
import org.junit.Before;

/** A test of the app against the replacement server, started on a free port and used as the JVM's HTTP proxy. */
abstract class ServerTest {

    ChatServer server;

    @Before
    public void startServer() throws Exception {
        server = new ChatServer(0);
        server.useAsProxy();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }
}
