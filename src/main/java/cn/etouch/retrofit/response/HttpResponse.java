package cn.etouch.retrofit.response;

/**
 * The envelope of every answer of the app's back end: status 1000 is success, desc (also sent as
 * msg) tells why not, data holds the payload.
 */
public class HttpResponse<T> {
    public static final int SUCCESS = 1000;

    public int status;
    public int code;
    public String desc;
    public String msg;
    public T data;

    public static <T> HttpResponse<T> success(T data) {
        HttpResponse<T> response = new HttpResponse<>();
        response.status = SUCCESS;
        response.code = SUCCESS;
        response.data = data;
        return response;
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc != null ? desc : msg;
    }

    @Override
    public String toString() {
        return "HttpResponse{status=" + status + ", desc=" + getDesc() + ", data=" + data + "}";
    }
}
