// Stand-in for the androidx data-binding runtime (androidx.databinding, not served here): the
// base class of the layout-to-binding mappers (the app's DataBinderMapperImpl and the library's).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** Binding for the single-root layout layoutId whose root is view, or null if not mapped here. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** Binding for a layout with several roots, or null if not mapped here. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId);

    /** Layout id for a root tag such as "layout/activity_main_0", or 0 if unknown here. */
    public abstract int getLayoutId(String tag);

    /** Name of a BR id, or null if unknown here. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on; DataBindingUtil asks them too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
