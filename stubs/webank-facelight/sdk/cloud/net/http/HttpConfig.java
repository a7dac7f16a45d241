// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the settings of its HTTP client.
package sdk.cloud.net.http;

public class HttpConfig {
    private String baseUrl;

    public HttpConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpConfig setTimeout(long connect, long read, long write) {
        return this;
    }

    public HttpConfig setLogOptions(HttpOptions.HttpOptionsBuilder options) {
        return this;
    }

    public void apply() {
    }
}
