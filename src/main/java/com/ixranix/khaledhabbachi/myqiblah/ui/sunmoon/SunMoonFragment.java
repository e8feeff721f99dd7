/*
 * Shows a swipeable set of sun and moon day cards, and a calendar image that responds to clicks.
 * onCreateView inflates the layout and binds its two required child views. onViewCreated then
 * gives the pager its adapter, observes the view model's list of days, and registers a page
 * callback and a click listener. The view model is created lazily in this fragment's own
 * ViewModelStore, which it reaches through two small supplier objects. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixranix.khaledhabbachi.mylibraryprayer.view.CalendarImageView;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentSunMoonBinding;

import app.sunmoon.HiltSunMoonFragment;
import app.sunmoon.SunMoonAdapter;
import app.sunmoon.SunMoonPageCallback;
import app.daltara.ui.DaltaraObserver;
import app.compass.FragmentClickListener;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SunMoonFragment extends HiltSunMoonFragment {

    /**
     * On the first getValue, this creates or fetches a SunMoonViewModel from the store returned by
     * ViewModelStoreSupplier, which asks FragmentSupplier for this fragment. The view model
     * therefore lives with the fragment, not the activity. A null factory means the default
     * factory is used.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(SunMoonViewModel.class),
            new SunMoonFragment.ViewModelStoreSupplier(
                    new SunMoonFragment.FragmentSupplier(this)),
            this::getDefaultViewModelCreationExtras, null);

    /**
     * Must be assigned before onViewCreated runs, or getSunMoonAdapter throws.
     */
    public SunMoonAdapter sunMoonAdapter;
    /**
     * Holds a value only while the view exists, from onCreateView until onDestroyView clears it.
     */
    public FragmentSunMoonBinding binding;

    public static final int defaultIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_sun_moon, container, false);
        // id records which lookup is under way, so the exception below names the first child view
        // that is absent.
        int id = R.id.ivHomeHijri;
        CalendarImageView ivHomeHijri = ViewBindings.findChildViewById(view, R.id.ivHomeHijri);
        if (ivHomeHijri != null) {
            id = R.id.viewPager;

            ViewPager2 viewPager = ViewBindings.findChildViewById(view, R.id.viewPager);

            if (viewPager != null) {
                this.binding = new FragmentSunMoonBinding((ConstraintLayout) view, ivHomeHijri, viewPager);
                ConstraintLayout root = (ConstraintLayout) view;
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                return root;
            }
        }
        // Reached only when ivHomeHijri or viewPager is absent from the inflated layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed hierarchy is not kept alive while the
        // fragment instance lives on.
        this.binding = null;
    }

    public final SunMoonAdapter getSunMoonAdapter() {
        SunMoonAdapter sunMoonAdapter = this.sunMoonAdapter;
        if (sunMoonAdapter != null) {
            return sunMoonAdapter;
        }
        // The call above always throws; the following throw null only satisfies Java's rule that
        // the method must end in a return or a throw.
        Intrinsics.throwUninitializedPropertyAccessException("sunMoonAdapter");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(view, "view");

        binding.viewPager.setAdapter(getSunMoonAdapter());

        ((SunMoonViewModel) this.viewModel.getValue()).days.observe(getViewLifecycleOwner(),
                new DaltaraObserver(this));

        binding.viewPager.registerOnPageChangeCallback(new SunMoonPageCallback(this));

        binding.ivHomeHijri.setOnClickListener(new FragmentClickListener(this));
    }

    /**
     * Serves as the owner producer: it returns the fragment itself, which ViewModelStoreSupplier
     * then treats as a ViewModelStoreOwner.
     */
    private static final class FragmentSupplier extends Lambda implements Function0 {
        final Fragment fragment;

        @Override
        public Object invoke() {
            return this.fragment;
        }

        FragmentSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Calls the producer on each invoke and casts the result to ViewModelStoreOwner. A producer
     * returning anything else throws ClassCastException.
     */
    private static final class ViewModelStoreSupplier extends Lambda implements Function0 {
        final Function0 ownerProducer;

        @Override
        public Object invoke() {

            Object owner = ownerProducer.invoke();
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner).getViewModelStore();
            Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }

        ViewModelStoreSupplier(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }
    }
}
