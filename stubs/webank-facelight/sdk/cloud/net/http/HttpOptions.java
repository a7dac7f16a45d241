// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): HTTP log settings.
package sdk.cloud.net.http;

public class HttpOptions {
    public enum HttpLogLevel {
        NONE,
        BODY
    }

    public interface HttpLogger {
        void log(String message);
    }

    public static class HttpOptionsBuilder {
        public HttpOptionsBuilder setLevel(HttpLogLevel level) {
            return this;
        }

        public HttpOptionsBuilder setCutLongStr(boolean cut) {
            return this;
        }

        public HttpOptionsBuilder setPrettyLog(boolean pretty) {
            return this;
        }

        public HttpOptionsBuilder setLogger(HttpLogger logger) {
            return this;
        }

        public HttpOptionsBuilder setPrintHeaders(boolean print) {
            return this;
        }
    }
}
