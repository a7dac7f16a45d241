/*
 * Plain holder for a response's message, code and data. Message and data start as empty strings
 * and code starts at 0; the accessors only read or assign.
 */
package app.net.model;

public class ApiResponse {

    public String message = "";
    public int code;
    public String data = "";

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }
}
