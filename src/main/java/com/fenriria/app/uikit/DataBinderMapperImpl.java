package com.fenriria.app.uikit;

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
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout listed in tagRequiredBrIds must carry a tag on its root view, otherwise this
    // throws.
    if (tagRequiredBrIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding layouts are defined here, so the result is always null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both return 0, the "no layout" id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenriria.app.common.DataBinderMapperImpl());
    result.add(new com.fenriria.app.core.DataBinderMapperImpl());
    result.add(new com.fenriria.app.http.DataBinderMapperImpl());
    result.add(new com.fenriria.app.resource.DataBinderMapperImpl());
    result.add(new com.fenriria.app.router.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Empty or null input returns null before views[0] is read.
    if(views == null || views.length == 0){
      return null;
    }
    if(tagRequiredBrIds.get(layoutId) > 0){
      if(views[0].getTag() == null){
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      // Id 0 is the "all properties" id and maps to "_all".
      brNames.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  /**
   * This map is empty, so the tag checks never throw.
   */
  public static final SparseIntArray tagRequiredBrIds = new SparseIntArray(0);
}
