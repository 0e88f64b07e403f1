/*
 * Callback pair for an operation that reports a string on success or failure.
 */
package callback;

public interface CallBack {
    void onSuccee(String data);

    void onFailure(String data);


}
