// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the HTTP client of the service's calls.
package sdk.cloud.net.http;

public class HttpClient {
    private final HttpConfig config = new HttpConfig();

    public HttpConfig config() {
        return config;
    }
}
