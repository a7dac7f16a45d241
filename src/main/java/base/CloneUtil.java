package base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.core.common.json.JsonUtils;

/**
 * Deep copies: a Serializable object goes through object streams, any other through a JSON round
 * trip of its own class. Null when the copy cannot be made.
 */
public final class CloneUtil {
    private CloneUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T source) {
        if (source == null) {
            return null;
        }
        try {
            if (source instanceof Serializable) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(source);
                }
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                    return (T) in.readObject();
                }
            }
            return (T) JsonUtils.fromJson(JsonUtils.toJson(source), source.getClass());
        } catch (Exception e) {
            return null;
        }
    }
}
