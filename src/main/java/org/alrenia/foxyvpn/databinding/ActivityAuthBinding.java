/*
 * ViewBinding for activity_auth. inflate inflates the layout unattached and adds it to the parent
 * only on request, then hands the root to bind. bind casts the root to FragmentContainerView and
 * stores it as both the root and navHostFragment, so the two fields always refer to the same view.
 */
package org.alrenia.foxyvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import org.alrenia.foxyvpn.R;

/**
 * Binding for activity_auth, whose root is the nav host container itself.
 */
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Both arguments are the same view, as bind passes it.
   */
  private ActivityAuthBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must place the returned root, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs. The view is added to the parent by hand only when asked.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // A null view fails here, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root carries the nav_host_fragment id, so the root and the field are the same view.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    // The cast throws ClassCastException if the root is not a FragmentContainerView, for example a
    // root from another layout.
    return new ActivityAuthBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
