package cn.lannenia.peanut;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import app.prefs.UserManager;
import app.ui.binding.SplashActivityBinding;

/**
 * The launcher: shows the splash picture, then opens the login screen, or the main screen when a
 * user is logged in. "Skip" goes on at once.
 */
public class SplashActivity extends AppCompatActivity {
    private static final long SPLASH_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashActivityBinding binding;
    private boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvIgnore.setOnClickListener(v -> goOn());
        handler.postDelayed(this::goOn, SPLASH_MILLIS);
    }

    private void goOn() {
        if (leaving || isFinishing()) {
            return;
        }
        leaving = true;
        ARouter.getInstance().build(UserManager.isLogin() ? "/main/main" : "/login/login").navigation(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
