/*
 * Looks up an ARouter service provider by route path and returns it cast to the caller's type, or
 * null when the path is empty or navigation throws.
 */
package app.svga.provider;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProviderLoader {

    public static <T extends IProvider> T loadProvider(final String url) {
        T provide = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                provide = (T) ARouter.getInstance().build(url)
                        .navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return provide;
    }
}
