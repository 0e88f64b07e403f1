package utility_Package;

import android.graphics.BitmapFactory;

import callback.CallBack;
import callback.CallBackByte;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;

/**
 * GET requests whose answers come back on the main thread through the given callback.
 */
public class HttpRquest {
    /**
     * android-async-http holds a handler only weakly once its request has run, so a garbage
     * collection before the main thread takes the answer would drop it; each is kept here until
     * it has finished.
     */
    private static final Set<AsyncHttpResponseHandler> pending = new HashSet<AsyncHttpResponseHandler>();

    private static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // The handler is added before the request starts, so its onFinish cannot run before the
        // add.
        pending.add(handler);
        // Uses a new client per request; no client is shared between requests.
        new AsyncHttpClient().get(url, params, handler);
    }

    public static void getrquest(String url, RequestParams params, final CallBack callBack) {
        get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The content string goes to the callback as received, with no parsing here.
                callBack.onSuccee(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                callBack.onFailure(content);
            }

            @Override
            public void onFinish() {
                // this is the handler itself; removing it drops the last strong reference held
                // here.
                pending.remove(this);
            }
        });
    }

    public static void getrquestImage(String url, RequestParams params, final CallBackByte callBack) {
        get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // decodeByteArray returns null for a body that is not an image, and that null is
                // passed on as a success.
                callBack.onSuccee(BitmapFactory.decodeByteArray(body, 0, body.length));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // A failure always passes null, never the response body.
                callBack.onFailure(null);
            }

            @Override
            public void onFinish() {
                pending.remove(this);
            }
        });
    }
}
