package app.net.method;

/** The HTTP method of an {@link app.net.request.HttpRequest}. */
public enum HttpMethod {
    GET
}
