package app.lantaren.ui;

import android.content.Context;

import app.cache.PrivacyPhotoCache;

import java.io.IOException;
import java.util.List;

public class MessageIdListLoader extends d.o.b.a<List<String>> {
    public List<String> result;

    public MessageIdListLoader(Context context) {
        super(context);
    }

    @Override
    public void b(List<String> data) {
        if (h() && data != null) {
            onResult(data);
        }
        List<String> oldData = result;
        result = data;
        if (i()) {
            super.b(data);
        }
        if (oldData != null) {
            onResult(oldData);
        }
    }

    @Override
    public void n() {
        super.n();
        p();
        if (result != null) {
            onResult(result);
            result = null;
        }
    }

    @Override
    public void o() {
        if (result != null) {
            b(result);
        }
        if (u() || result == null) {
            e();
        }
    }

    @Override
    public void p() {
        b();
    }

    @Override
    public void c(List<String> data) {
        super.c(data);
        onResult(data);
    }

    @Override
    public List<String> y() {
        try {
            return PrivacyPhotoCache.getInstance().loadIds(f(), "message_id");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onResult(List<String> data) {
        // Hook for subclasses.
    }
}
