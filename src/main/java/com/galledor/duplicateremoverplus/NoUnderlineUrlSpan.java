/*
 * Keeps the link colour and click behaviour of URLSpan but removes the underline; the fragment
 * passed in is stored on the span.
 */
package com.galledor.duplicateremoverplus;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Link span drawn without an underline
 */
class NoUnderlineUrlSpan extends URLSpan {
  final SettingsFragment fragment;

  NoUnderlineUrlSpan(SettingsFragment settingsFragment, String url) {
    super(url);
    fragment=settingsFragment;
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // URLSpan underlines by default; the underline is cleared after super so the rest of the link
    // styling stays.
    ds.setUnderlineText(false);
  }
}
