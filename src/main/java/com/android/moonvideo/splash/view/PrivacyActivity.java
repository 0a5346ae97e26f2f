/*
 * Screen for route /moon/privacy that opens a PrivacyDialogFragment as soon as it is created.
 * privacyFrom is injected from the intent, and it decides the back icon: only the value 1 hands
 * off to the base setBackIcon, and any other value returns the toolbar unchanged.
 */
package com.android.moonvideo.splash.view;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.moonvideo.core.BaseActivity;

import privacy.PrivacyDialogFragment;

import router.RouterService;

@Route(path = "/moon/privacy")
public class PrivacyActivity extends BaseActivity{

  @Autowired(name = "privacy_from")
  public int privacyFrom;

  @Override
  public Toolbar setBackIcon(int resId) {
    if (privacyFrom == 1) {
      return super.setBackIcon(resId);
    }
    return toolbar;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.coolm889.svideo.R.layout.activity_privacy);
    // Fills privacyFrom from the "privacy_from" extra, so setBackIcon reads 0 until this call has
    // run.
    RouterService.getInstance().inject(this);

    // The fragment is tagged with its canonical class name.
    PrivacyDialogFragment.newInstance()
        .show(getSupportFragmentManager(), PrivacyDialogFragment.class.getCanonicalName());
  }
}
