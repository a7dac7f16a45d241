package com.weli.work.route.provider;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A routed provider that shows its dialog over an activity (loaded by path through ProviderLoader).
 */
public interface DialogFragmentProvider extends IProvider {
    void show(AppCompatActivity activity);
}
