package com.selneto.privacyvault.music;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.application.MyApplication;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a missing lyric file from a lyric service. The service's address is the setting
 * LYRIC_SERVICE_URL (SharePreferenceUtil), by default R.string.lyric_service_url, which is empty:
 * no service is named. The service answers
 * GET {address}/search?name=&lt;song&gt;&amp;duration=&lt;ms&gt; with a JSON array of
 * {"id", "name", "duration"} and GET {address}/lyric?id=&lt;id&gt; with the .lrc text (UTF-8).
 * The result comes back on the main thread: 1 saved, 2 no lyrics found, 3 the service could not be
 * reached or the file not saved.
 */
public class LyricDownloadManager {
    public static final String KEY_SERVICE_URL = "LYRIC_SERVICE_URL";

    private static final int CODE_SAVED = 1;
    private static final int CODE_NOT_FOUND = 2;
    private static final int CODE_FAILED = 3;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnMusicLrcDowloadClickListener listener;

    public interface OnMusicLrcDowloadClickListener {
        void onClick(int code);
    }

    public void setOnMusicLrcDowloadClickListener(OnMusicLrcDowloadClickListener listener) {
        this.listener = listener;
    }

    /**
     * Searches the lyrics of songName, takes the result whose length is nearest durationMs, and
     * writes it to savePath.
     */
    public void searchLyric(String songName, final String savePath, final long durationMs) {
        String address = (String) SharePreferenceUtil.get(MyApplication.getContext(), KEY_SERVICE_URL,
                MyApplication.getContext().getString(R.string.lyric_service_url));
        HttpUrl base = TextUtils.isEmpty(address) ? null : HttpUrl.parse(address);
        if (base == null) {
            answer(CODE_FAILED);
            return;
        }
        Request search = new Request.Builder()
                .url(base.newBuilder().addPathSegment("search")
                        .addQueryParameter("name", songName)
                        .addQueryParameter("duration", String.valueOf(durationMs)).build())
                .build();
        client.newCall(search).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(CODE_FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String id = pickNearest(readBody(response), durationMs);
                    if (id == null) {
                        answer(CODE_NOT_FOUND);
                        return;
                    }
                    Request lyric = new Request.Builder()
                            .url(base.newBuilder().addPathSegment("lyric").addQueryParameter("id", id).build())
                            .build();
                    String lrc = readBody(client.newCall(lyric).execute());
                    OutputStream out = new FileOutputStream(new File(savePath));
                    try {
                        out.write(lrc.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    answer(CODE_SAVED);
                } catch (Exception e) {
                    answer(CODE_FAILED);
                }
            }
        });
    }

    /** The body of a successful answer. */
    private static String readBody(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /** The id of the result whose duration is nearest durationMs, or null when there is none. */
    private static String pickNearest(String json, long durationMs) throws Exception {
        JSONArray results = new JSONArray(json);
        String id = null;
        long best = Long.MAX_VALUE;
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            long distance = Math.abs(result.optLong("duration") - durationMs);
            if (distance < best) {
                best = distance;
                id = result.getString("id");
            }
        }
        return id;
    }

    private void answer(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onClick(code);
            }
        });
    }
}
