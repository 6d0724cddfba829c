/*
 * Answers the data-binding runtime's lookups for this module. The lookup tables are empty except
 * for one binding id. collectDependencies lists the mappers of the other modules, so the runtime
 * can query them for layouts this module does not own. The getDataBinder overloads check the
 * required-tag table, getLayoutId consults the tag table, and convertBrIdToString reads the nested
 * name table.
 */
package com.fenriria.app.ad;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{
  /**
   * Empty, so get returns SparseIntArray's default of 0 for every layout id and neither
   * getDataBinder overload ever reaches its tag check.
   */
  public static final SparseIntArray tagRequired = new SparseIntArray(0);
  
  @Override
  public List<DataBinderMapper> collectDependencies()
  {
    // The capacity of 8 matches the eight mappers added below.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<>(8);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.fenriria.app.common.DataBinderMapperImpl());
    dependencies.add(new com.fenriria.app.core.DataBinderMapperImpl());
    dependencies.add(new com.fenriria.app.http.DataBinderMapperImpl());
    dependencies.add(new com.fenriria.app.resource.DataBinderMapperImpl());
    dependencies.add(new com.fenriria.app.router.DataBinderMapperImpl());
    dependencies.add(new com.fenriria.app.security.DataBinderMapperImpl());
    dependencies.add(new com.fenriria.app.uikit.DataBinderMapperImpl());
    return dependencies;
  }
  
  @Override
  public String convertBrIdToString(int brId)
  {
    // Only id 0 is registered ("_all"); SparseArray.get returns null for any other id.
    return DataBinderMapperImpl.InnerBrLookup.brNames.get(brId);
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
  {
    // A layout needs a tagged root only when its table value is positive; otherwise the method
    // falls straight through to null.
    if (tagRequired.get(layoutId) > 0)
    {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }
  
  @Override
  public int getLayoutId(String tag)
  {
    // Both a null tag and an unknown tag give 0; since layoutIds is empty, every tag ends up here.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = DataBinderMapperImpl.InnerLayoutIdLookup.layoutIds.get(tag);
    if (layoutId == null) {
      return 0;
    }
    return layoutId.intValue();
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
  {
    // The length check comes before views[0] is read, so a null or empty array returns null
    // instead of throwing.
    if ((views != null) && (views.length != 0) && (tagRequired.get(layoutId) > 0))
    {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }
  
  public static class InnerBrLookup
  {
    public static final SparseArray<String> brNames = new SparseArray<>(1);
    
    static
    {
      brNames.put(0, "_all");
    }
  }
  
  public static class InnerLayoutIdLookup
  {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }
}
