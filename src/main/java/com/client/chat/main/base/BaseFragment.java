/*
 * Base for fragments that only name a layout. onCreateView inflates getLayoutId, and onViewCreated
 * then calls finishCreateView, so subclasses can use requireView and look up views there.
 */
package com.client.chat.main.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the home tabs: inflates getLayoutId and hands over to finishCreateView once the view is
 * there.
 */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the super call, once the inflated view is in place.
        finishCreateView(savedInstanceState);
    }
}
