/*
 * Maps layout resource ids and view tags to data-binding classes for one layout,
 * view_loading_progress. A layout id is first turned into a local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag before it builds
 * ViewLoadingProgressBindingImpl. getLayoutId does the reverse lookup from tag to layout id.
 * collectDependencies adds the base-adapters mapper, so the layouts it knows are resolved as well.
 */
package org.alrenia.foxyvpn;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.alrenia.foxyvpn.databinding.ViewLoadingProgressBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_VIEWLOADINGPROGRESS = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.alrenia.foxyvpn.R.layout.view_loading_progress, LAYOUT_VIEWLOADINGPROGRESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout other than
    // view_loading_progress skips the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWLOADINGPROGRESS: {
          // Only this exact tag is accepted; a view of this layout with any other tag throws
          // instead of returning null.
          if ("layout/view_loading_progress_0".equals(tag)) {
            return new ViewLoadingProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_progress is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // With several root views, a known layout still needs a tag on the first view, but no case
    // builds a binding, so the result is null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/view_loading_progress_0", org.alrenia.foxyvpn.R.layout.view_loading_progress);
    }
  }
}
