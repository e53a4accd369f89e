package com.igexin.b.a.b.a.a;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the Getui push SDK's internal TCP socket manager (obfuscated name "d"), with only the
 * members its handler {@code i} calls: a plain socket holder. h, i, j: the connect, read and write
 * sides (here the connecting thread, the socket and its address); k: a close is pending.
 */
public class d {

    public boolean k;
    public Object h;
    public Object i;
    public Object j;

    private final String host;
    private final int port;

    public d(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Connects on a thread of its own; the socket goes to {@link #access$5200}. */
    public void e() {
        Thread connect = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket();
                    socket.connect(new InetSocketAddress(host, port), 10_000);
                    access$5200(d.this, socket);
                } catch (IOException e) {
                    h = null;
                }
            }
        });
        h = connect;
        connect.start();
    }

    /** Closes after the pending work: here at once. */
    public void f() {
        k = true;
        g();
    }

    /** Closes the socket. */
    public void g() {
        Object socket = i;
        i = null;
        j = null;
        h = null;
        if (socket instanceof Socket) {
            try {
                ((Socket) socket).close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Whether the connection is closed. */
    public boolean i() {
        return !(i instanceof Socket) || ((Socket) i).isClosed();
    }

    /** Whether it is connected or connecting. */
    public boolean j() {
        return h != null || !i();
    }

    /** Stops a connect in progress. */
    public void k() {
        h = null;
    }

    static void access$5200(d manager, Socket socket) {
        manager.h = null;
        manager.i = socket;
        manager.j = socket.getRemoteSocketAddress();
    }
}
