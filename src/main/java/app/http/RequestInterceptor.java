/*
 * Redirects placeholder-host requests to AppConfig.cdnHost.
 */
package app.http;

import java.io.IOException;

import app.config.AppConfig;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sends requests for the placeholder host to AppConfig.cdnHost; other hosts pass unchanged. */
public class RequestInterceptor implements Interceptor {
    public static final String PLACEHOLDER_HOST = "v.videoserver.example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Parsed on every request, so a change to cdnHost applies at once; a null or unparsable
        // value leaves the request as it is.
        HttpUrl cdn = AppConfig.cdnHost == null ? null : HttpUrl.parse(AppConfig.cdnHost);
        if (cdn != null && PLACEHOLDER_HOST.equals(request.url().host())) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(cdn.scheme()).host(cdn.host()).port(cdn.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
