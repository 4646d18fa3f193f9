/*
 * Abstract data-binding class for view_loading_progress. Every static inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The object returned is
 * the subclass the registered mapper supplies for that layout id.
 */
package org.alrenia.foxyvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.alrenia.foxyvpn.R;

public abstract class ViewLoadingProgressBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected ViewLoadingProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_loading_progress, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_loading_progress and attaches it to root only when attachToRoot is true. The
    // cast to this class relies on the mapper returning this layout's binding.
    return ViewDataBinding.<ViewLoadingProgressBinding>inflateInternal(inflater, R.layout.view_loading_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the default component is used.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_loading_progress, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with an explicit component.
    return ViewDataBinding.<ViewLoadingProgressBinding>inflateInternal(inflater, R.layout.view_loading_progress, null, false, component);
  }

  public static ViewLoadingProgressBinding bind(@NonNull View view) {
    // Binds a view already inflated from view_loading_progress, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewLoadingProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this layout's binding for the given layout id.
    return (ViewLoadingProgressBinding)bind(component, view, R.layout.view_loading_progress);
  }
}
