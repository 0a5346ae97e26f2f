/*
 * Built by Repository for both successful and failed fetches.
 */
package api;

/** A fetch's answer: data is null when neither the network nor the cache had one. */
public class ApiResult<T> {
    public final T data;

    public ApiResult(T data) {
        this.data = data;
    }
}
