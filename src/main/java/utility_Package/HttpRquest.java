package utility_Package;

import android.graphics.BitmapFactory;

import callback.CallBack;
import callback.CallBackByte;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * GET requests whose answers come back on the main thread through the given callback.
 */
public class HttpRquest {

    public static void getrquest(String url, RequestParams params, final CallBack callBack) {
        new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                callBack.onSuccee(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                callBack.onFailure(content);
            }
        });
    }

    public static void getrquestImage(String url, RequestParams params, final CallBackByte callBack) {
        new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                callBack.onSuccee(BitmapFactory.decodeByteArray(body, 0, body.length));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                callBack.onFailure(null);
            }
        });
    }
}
