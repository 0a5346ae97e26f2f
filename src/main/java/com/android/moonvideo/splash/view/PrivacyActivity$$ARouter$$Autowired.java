/*
 * Copies the "privacy_from" intent extra into PrivacyActivity.privacyFrom through ARouter's
 * ISyringe, using the field's current value when the extra is absent. It also looks up a
 * SerializationService from RouterService.
 */
package com.android.moonvideo.splash.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.RouterService;

public class PrivacyActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterService.getInstance().navigation(SerializationService.class);
    // The target must be a PrivacyActivity, or the cast throws ClassCastException.
    PrivacyActivity substitute = (PrivacyActivity)target;
    substitute.privacyFrom = substitute.getIntent().getIntExtra("privacy_from", substitute.privacyFrom);
  }
}
