/*
 * Template for fragments: onCreateView hands inflation to onSubViewLoaded and drops
 * savedInstanceState. The fragment system attaches the returned view itself, so subclasses pass
 * container only for layout params and must not attach to it.
 */
package com.braritia.sleep.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the top-level pages: the subclass inflates its view in onSubViewLoaded.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return onSubViewLoaded(inflater, container);
    }

    protected abstract View onSubViewLoaded(LayoutInflater inflater, ViewGroup container);
}
