/*
 * Runs GET requests asynchronously with OkHttp and reports outcomes to a RqGame.Event as a JSON
 * string. get wraps a received body as {"ec":0,"data":body} and a transport failure as
 * {"ec":-1,"msg":...}. loopSpendGetApi parses that wrapper back, retries on ec -1 for up to three
 * requests in all, and on success passes on only the data part. Callbacks arrive on OkHttp's
 * background threads, not on the caller's thread.
 */
package com.example.rqWx.Datas;

import com.taldalor.rqgame.RqGame;
import com.taldalor.rqgame.RqGameInside;

import java.io.IOException;
import java.util.zip.Inflater;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.GzipSource;
import okio.InflaterSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class RqWxApi {

    public final static String TAG = RqWxApi.class.getSimpleName();

    /**
     * Builds a new client for each request. Its interceptor adds the same JSON and compression
     * headers to every request sent through it, so callers supply only the URL.
     */
    private static OkHttpClient genericClient() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader("Content-Type", "application/json;charset=UTF-8")
                                .addHeader("Accept-Encoding", "gzip, deflate")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", "application/json")
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();

        return httpClient;
    }

    /**
     * Enqueues the request and returns at once; the result reaches ev later. A null ev still sends
     * the request but drops the outcome.
     */
    private static void get(String url, RqGame.Event ev) {
        OkHttpClient client = genericClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(ev == null) {
                    return;
                }
                // Fixed failure wrapper; ec -1 is the value loopSpendGetApi treats as retryable.
                String errorReturn = "{\"ec\":-1,\"msg\":\"网络连接失败，请重试...\"}";
                ev.cb(errorReturn);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(ev == null) {
                    return;
                }
                // Asking for gzip or deflate by hand turns off OkHttp's own unpacking, so a packed
                // body is unpacked here.
                BufferedSource body = response.body().source();
                String encoding = response.header("Content-Encoding", "");
                if ("gzip".equalsIgnoreCase(encoding)) {
                    body = Okio.buffer(new GzipSource(body));
                } else if ("deflate".equalsIgnoreCase(encoding)) {
                    body = Okio.buffer(new InflaterSource(body, new Inflater()));
                }
                String responseStr = body.readUtf8();
                // The whole body is read into a string before the response is closed, so nothing
                // is read after close.
                response.close();
                // The body is spliced in unparsed, so it must itself be valid JSON for the wrapper
                // to parse later. An empty body gives {"ec":0,"data":}, which sends
                // loopSpendGetApi into its JSONException path.
                String successReturn = "{\"ec\":0,\"data\":" + responseStr + "}";
                ev.cb(successReturn);
            }
        });
    }

    /**
     * Public entry point, allowing three requests in total before a network failure is reported.
     */
    public static void loopSpendGetApi(String url, RqGame.Event ev) {
        RqWxApi.loopSpendGetApi(url, ev, 3);
    }

    /**
     * tries counts the requests still allowed, including this one.
     */
    private static void loopSpendGetApi(String url, RqGame.Event ev, int tries) {
        RqWxApi.get(url, new RqGame.Event() {
            @Override
            public void cb(String retJson) {
                try {
                    JSONObject object = new JSONObject(retJson);
                    int ec = object.optInt("ec", -1);
                    if(ec == 0) {
                        if(ev == null) {
                            return;
                        }
                        // optString turns the nested data object back into JSON text, so ev
                        // receives re-serialized JSON rather than the exact bytes received.
                        String responseStr = object.optString("data", "");
                        ev.cb(responseStr);
                    } else if(ec == -1){
                        // network failure: retry the same request, and after the last try hand
                        // the failure on
                        if (tries > 1) {
                            // With tries at 3: the first failure retries with 2, the next with 1,
                            // and a third failure hands ev the {"ec":-1,...} wrapper. That makes
                            // three requests at most.
                            RqWxApi.loopSpendGetApi(url, ev, tries - 1);
                        } else if (ev != null) {
                            ev.cb(retJson);
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the wrapper is not valid JSON, for example when the body is not
                    // JSON. ev then gets the whole wrapper string, not just the body.
                    RqGameInside.log(TAG, e.toString());
                    if (ev != null) {
                        ev.cb(retJson);
                    }
                }
            }
        });
    }

}
