/*
 * Answers data-binding lookups for this module and lists the mappers of seven other modules it
 * depends on. Its layout tables are empty, so each binder lookup returns null and getLayoutId
 * returns 0 while they stay empty. The only binding-resource name it knows is 0, mapped to "_all".
 */
package com.fenriria.kaixin.app.main;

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
   * SparseIntArray.get returns 0 for an absent key, so any layout id not put here with a positive
   * value fails the checks below and yields null.
   */
  public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if ((tagRequiredLayouts.get(layoutId) <= 0)) {
      return null;
    }
    Object tag = view.getTag();
    if ((tag == null)) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns here, before views[0] is read.
    if ((views == null) || (views.length == 0)) {
      return null;
    }
    if ((tagRequiredLayouts.get(layoutId) <= 0)) {
      return null;
    }
    // Only the first view's tag is checked.
    Object tag = views[0].getTag();
    if ((tag == null)) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // The value is unboxed only when it is non-null, so a missing key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent keys, so every id except 0 gives null.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below.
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

  public static class InnerBrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      // Key 0 is the same value as BR.all.
      brNames.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
