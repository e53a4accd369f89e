/*
 * Sends messages 2, 4 and 5 to the handler built on d. It checks, through the reconnects and
 * immediately fields of e_2's Connector, when a reconnect is requested and whether it is
 * immediate.
 */
package com.igexin.b.a.b.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.igexin.push.core.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class iTest {

    @Test
    public void closedConnectionsAskTheCoreToReconnect() throws Exception {
        d manager = new d("127.0.0.1", 1);
        i handler = new i(manager);
        e_2.Connector core = e_2.a().h();
        // A baseline, since the Connector comes from a shared instance whose count may already
        // have moved in earlier tests.
        int before = core.reconnects;

        // 2: a socket is handed to the manager; 4 closes an open one, and with nothing left reconnects later
        Socket socket = new Socket();
        handler.obtainMessage(2, socket).sendToTarget();
        // Robolectric's paused main looper runs a sent message only when idled, so every send is
        // followed by idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(socket, manager.i);
        handler.sendEmptyMessage(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(socket.isClosed());
        assertEquals(before, core.reconnects);
        handler.sendEmptyMessage(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, core.reconnects);
        assertEquals(false, core.immediately);

        // 5 on a closed connection reconnects at once, as the message says
        handler.obtainMessage(5, Boolean.TRUE).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, core.reconnects);
        assertTrue(core.immediately);
    }
}
