package android.databinding;

import android.view.View;

/**
 * What a real build generates for data binding library 1.3.1: DataBindingUtil creates this class
 * and it hands every call on to the app's mapper DataBinderMapperImpl. No binding has variables, so the only BR id
 * is 0 ("_all").
 */
public class DataBinderMapper {

    /** The app's minSdkVersion; ViewDataBinding reads it to decide how it tags views. */
    static final int TARGET_MIN_SDK = 16;

    private final DataBinderMapper appMapper;

    public DataBinderMapper() {
        appMapper = this instanceof DataBinderMapperImpl ? null : new DataBinderMapperImpl();
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return appMapper.getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return appMapper.getDataBinder(bindingComponent, views, layoutId);
    }

    public int getLayoutId(String tag) {
        return appMapper.getLayoutId(tag);
    }

    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
