package app.lantaren.ui;

import android.content.Context;

import app.cache.PrivacyPhotoCache;

import java.io.IOException;

public class MessageDeleteLoader extends d.o.b.a<Void> {
    public String messageId;
    public Void result;

    public MessageDeleteLoader(Context context, String messageId) {
        super(context);
        this.messageId = messageId;
    }

    @Override
    public void b(Void data) {
        if (h() && data != null) {
            onResult(data);
        }
        Void oldData = this.result;
        this.result = data;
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
    public void c(Void data) {
        super.c(data);
        onResult(data);
    }

    @Override
    public Void y() {
        try {
            PrivacyPhotoCache.getInstance().saveIds(f(), messageId, "message_id");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onResult(Void data) {
        // Hook for subclasses.
    }
}
