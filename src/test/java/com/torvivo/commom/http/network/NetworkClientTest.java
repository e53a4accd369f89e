/*
 * Creates NetworkService from NetworkClient against the stub server and makes signed calls. The
 * track-point query returns the line's stations, and the third-party info query returns the open
 * id. The same signed body with its line number edited after signing must be answered with a
 * refusal code instead of the track.
 */
package com.torvivo.commom.http.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.torvivo.commom.http.network.bean.TrackPointResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    @Test
    public void signedRequestsReachTheCityBusApiAndAlteredOnesAreRefused() throws Exception {
        StubServer.start(StubServer.PORT);
        Context context = RuntimeEnvironment.getApplication();
        NetworkService api = NetworkClient.getInstance().create(NetworkService.class, NetWorkConstant.getNetApi(context));

        Map<Object, Object> map = new HashMap<>();
        map.put("SUB_ROUTEID", 101);
        map.put("BUS_DIRECTION", 1);
        // blockingFirst waits for the first item of the returned stream, which makes the call
        // synchronous here.
        TrackPointResp track = api.getTrackPoint(RequestUtil.getRequestBody(context, map, "t"), "t").blockingFirst();
        assertEquals("succeed", track.getRSPMSG());
        assertEquals("金华站", track.getLine().getBusStartStation());
        assertEquals("5006", track.getLine().getPoints().get(0).getSattionId());

        Map<Object, Object> user = new HashMap<>();
        user.put("THIRDY_APP_ID", "YOUR_APP_ID");
        // getRequestBody1 also takes the session id, and the same session is passed to
        // getThirdyInfo.
        RequestBody body = RequestUtil.getRequestBody1(context, user, "session-of-this-machine", "t");
        JSONObject ids = new JSONObject(api.getThirdyInfo("session-of-this-machine", body, "t").blockingFirst().string());
        assertEquals("OPEN-U1001", ids.getJSONObject("BODY").getString("OPEN_ID"));

        // the same signed body with another line in it
        Buffer buffer = new Buffer();
        RequestUtil.getRequestBody(context, map, "t").writeTo(buffer);
        String altered = buffer.readUtf8().replace("\"SUB_ROUTEID\":101", "\"SUB_ROUTEID\":102");
        TrackPointResp refused = api.getTrackPoint(RequestBody.create(MediaType.parse("application/json"), altered), "t").blockingFirst();
        // The test expects this code for the altered body.
        assertEquals("000009", refused.getRSPCD());
    }
}
