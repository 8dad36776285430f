package com.oblevan.editor.utils.ads;

import androidx.lifecycle.g_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.n;
import androidx.lifecycle.s;

public class AppOpenManager_LifecycleAdapter implements g_2 {
  final com.oblevan.editor.utils.ads.AppOpenManager owner;

  AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(n source, h_2.b_2 event, boolean onAny, s logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == h_2.b_2.ON_START) {
      if (!hasLogger || logger.a("onStart", 1)) {
        owner.onStart();
      }
      return;
    }

  }
}
