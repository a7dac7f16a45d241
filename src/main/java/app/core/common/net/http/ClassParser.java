package app.core.common.net.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;

import app.core.common.net.exception.ApiException;
import cn.etouch.retrofit.response.HttpResponse;

/**
 * Reads one back-end answer: the data of a status-1000 answer as the given type (a class, or a
 * generic class with its type arguments, e.g. BasePageBean, FansBean), any other status as an
 * {@link ApiException} whose data is read as the extra class when one is set.
 */
public class ClassParser<T> {
    static final Gson GSON = new Gson();

    private final Type type;
    private final Class<?> rawType;
    private Class<?> extraClass;

    public ClassParser(Class<?> rawType, Class<?>... typeArguments) {
        this.rawType = rawType;
        this.type = typeArguments.length == 0 ? rawType : TypeToken.getParameterized(rawType, typeArguments).getType();
    }

    public void setExtraClass(Class<?> extraClass) {
        this.extraClass = extraClass;
    }

    public void addClass(Class<?> extraClass) {
        setExtraClass(extraClass);
    }

    /** The answer's envelope with its data read; throws ApiException unless the status is 1000. */
    public HttpResponse<T> parseResponse(String body) throws ApiException {
        JsonObject json;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(e, 1000);
        }
        HttpResponse<T> response = new HttpResponse<>();
        response.status = json.has("status") ? json.get("status").getAsInt() : 0;
        response.code = json.has("code") ? json.get("code").getAsInt() : response.status;
        response.desc = string(json, "desc");
        response.msg = string(json, "msg");
        JsonElement data = json.get("data");
        boolean hasData = data != null && !data.isJsonNull();
        if (!response.isSuccess()) {
            Object extra = hasData && extraClass != null ? GSON.fromJson(data, extraClass) : null;
            throw new ApiException(response.status, response.getDesc(), extra);
        }
        if (hasData) {
            response.data = rawType == String.class && !data.isJsonPrimitive() ? (T) data.toString() : GSON.fromJson(data, type);
        }
        return response;
    }

    /** The data of a successful answer; an answer without data gives the type's empty value. */
    public T parse(String body) throws ApiException {
        HttpResponse<T> response = parseResponse(body);
        return response.data != null ? response.data : empty();
    }

    private T empty() {
        if (rawType == String.class) {
            return (T) "";
        }
        if (rawType == Boolean.class || rawType == boolean.class) {
            return (T) Boolean.FALSE;
        }
        boolean list = Collection.class.isAssignableFrom(rawType) || rawType.isArray();
        return GSON.fromJson(list ? "[]" : "{}", type);
    }

    private static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
