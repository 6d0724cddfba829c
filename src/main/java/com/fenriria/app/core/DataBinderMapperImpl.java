/*
 * Answers the data binding library's lookups for this module and lists the mappers of the modules
 * it depends on. Its tables hold only binding id 0, so each lookup falls to a default: a null
 * binding, layout id 0, or a null name.
 */
package com.fenriria.app.core;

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
    // SparseIntArray.get returns 0 for a missing key and this table is empty, so the check never
    // throws and the method returns null for every layout.
    if (tagRequiredBrIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag absent from layoutIds both give 0; since layoutIds is empty, every tag
    // does.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, so 0 gives "_all" and any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list of five mappers on each call, in this fixed order; the capacity of 5
    // matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenriria.app.common.DataBinderMapperImpl());
    result.add(new com.fenriria.app.http.DataBinderMapperImpl());
    result.add(new com.fenriria.app.resource.DataBinderMapperImpl());
    result.add(new com.fenriria.app.router.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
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
      brNames.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  public static final SparseIntArray tagRequiredBrIds = new SparseIntArray(0);
}
