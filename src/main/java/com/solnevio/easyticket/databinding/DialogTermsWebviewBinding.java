/*
 * Binds the terms dialog layout, made of a close button, a progress bar and a WebView, to typed
 * fields. Inflation passes the root to bind, which finds the three views in order and builds the
 * binding or throws naming the first missing id.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is final, so one instance always refers to one inflated hierarchy.
 */
public final class DialogTermsWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCloseTerms;

  @NonNull
  public final ProgressBar webViewProgress;

  @NonNull
  public final WebView webViewTerms;

  private DialogTermsWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCloseTerms, @NonNull ProgressBar webViewProgress,
      @NonNull WebView webViewTerms) {
    this.rootView = rootView;
    this.btnCloseTerms = btnCloseTerms;
    this.webViewProgress = webViewProgress;
    this.webViewTerms = webViewTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to the parent only on request; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.dialog_terms_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast after the three lookups throws
   * ClassCastException.
   */
  @NonNull
  public static DialogTermsWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // If the WebView is missing but the button and progress bar are present, the first two lookups
    // pass and the message names webViewTerms.
    missingId: {
      id = R.id.btnCloseTerms;
      MaterialButton btnCloseTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseTerms == null) {
        break missingId;
      }

      id = R.id.webViewProgress;
      ProgressBar webViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgress == null) {
        break missingId;
      }

      id = R.id.webViewTerms;
      WebView webViewTerms = ViewBindings.findChildViewById(rootView, id);
      if (webViewTerms == null) {
        break missingId;
      }

      return new DialogTermsWebviewBinding((LinearLayout) rootView, btnCloseTerms, webViewProgress,
          webViewTerms);
    }
    // Converts the id into a readable package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
