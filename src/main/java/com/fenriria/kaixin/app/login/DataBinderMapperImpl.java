/*
 * Registers this module with Android data binding and answers its lookups from small static
 * tables. collectDependencies returns seven further mappers, one per dependency, for the framework
 * to consult as well. Because viewTagIds and the layout map are empty, both getDataBinder
 * overloads return null for every layout and getLayoutId returns 0 for every tag.
 * convertBrIdToString knows only id 0.
 */
package com.fenriria.kaixin.app.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get(layoutId) yields the default 0, and neither tag check below can throw.
   */
  public static final SparseIntArray viewTagIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenriria.app.common.DataBinderMapperImpl());
    result.add(new com.fenriria.app.core.DataBinderMapperImpl());
    result.add(new com.fenriria.app.http.DataBinderMapperImpl());
    result.add(new com.fenriria.app.resource.DataBinderMapperImpl());
    result.add(new com.fenriria.app.router.DataBinderMapperImpl());
    result.add(new com.fenriria.app.uikit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout reads as 0, which skips the tag check.
    int tagId = viewTagIds.get(layoutId);
    if (tagId > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // Guards the view[0] read below, so an empty array yields null instead of an index error.
    if(view == null || view.length == 0) {
      return null;
    }
    int tagId = viewTagIds.get(layoutId);
    if (tagId > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, so any unknown tag gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an absent key: 0 yields "_all" and 1 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
