package app.lantaren.loader.music;

import android.content.Context;

import cn.lannenia.peanut.bean.InquireMusicBean;

import app.common.ui.LocalMusicLoader;

import java.util.List;

public class MusicInquireLoader extends d.o.b.a<List<InquireMusicBean>> {
    public List<InquireMusicBean> result;

    public MusicInquireLoader(Context context) {
        super(context);
    }

    @Override
    public void b(List<InquireMusicBean> data) {
        if (h() && data != null) {
            onResult(data);
        }
        List<InquireMusicBean> oldData = result;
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
    public void c(List<InquireMusicBean> data) {
        super.c(data);
        onResult(data);
    }

    @Override
    public List<InquireMusicBean> y() {
        return LocalMusicLoader.queryLocalMusic(f());
    }

    public void onResult(List<InquireMusicBean> data) {
        // Hook for subclasses.
    }
}
