/*
 * Declares the data-binding base for the fragment_view_secondary_driver layout and exposes seven
 * of its views as public final fields. Unlike the view-binding classes, it extends ViewDataBinding
 * and leaves inflation and view lookup to that library. The inflate overloads call inflateInternal
 * with this layout id, and the bind overloads call ViewDataBinding.bind. A concrete subclass fills
 * the fields through the constructor. Overloads without a component pass null, while the
 * deprecated ones forward a component supplied by the caller.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public abstract class FragmentViewSecondaryDriverBinding extends ViewDataBinding {
    public final ConstraintLayout driverViewContainer;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerViewDrivers;

    public final TextView textViewAddDriver;

    public final TextView textViewFooter;

    public final TextView textViewSubTitle;

    public final TextView textViewTitle;

    /**
     * Subclasses pass in the views they resolved. _localFieldCount is the number of observed local
     * fields; the subclass shown passes 0.
     */
    public FragmentViewSecondaryDriverBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout driverViewContainer, ProgressBar progressBar,
            RecyclerView recyclerViewDrivers, TextView textViewAddDriver, TextView textViewFooter,
            TextView textViewSubTitle, TextView textViewTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.driverViewContainer = driverViewContainer;
        this.progressBar = progressBar;
        this.recyclerViewDrivers = recyclerViewDrivers;
        this.textViewAddDriver = textViewAddDriver;
        this.textViewFooter = textViewFooter;
        this.textViewSubTitle = textViewSubTitle;
        this.textViewTitle = textViewTitle;
    }

    /**
     * Touches DataBindingUtil (its default component is null), then delegates with a null component.
     */
    public static FragmentViewSecondaryDriverBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentViewSecondaryDriverBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and no attachment, so the returned root gets no layout params
        // from a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_secondary_driver, null, false, component);
    }

    public static FragmentViewSecondaryDriverBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentViewSecondaryDriverBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot are forwarded unchanged, so when attachToRoot is true the library
        // adds the layout to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_secondary_driver, root, attachToRoot, component);
    }

    public static FragmentViewSecondaryDriverBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentViewSecondaryDriverBinding bind(View view,
            Object component) {
        // ViewDataBinding.bind picks the binding from the layout id, so this cast holds only when
        // view was inflated from fragment_view_secondary_driver.
        return (FragmentViewSecondaryDriverBinding) ViewDataBinding.bind(component, view, R.layout.fragment_view_secondary_driver);
    }
}
