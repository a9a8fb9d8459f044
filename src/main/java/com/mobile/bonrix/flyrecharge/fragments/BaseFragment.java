package com.mobile.bonrix.flyrecharge.fragments;

import androidx.fragment.app.Fragment;

// A page of BaseNavigationActivity: it sets the toolbar for itself each time it shows
public abstract class BaseFragment extends Fragment {

    public abstract void setToolbarForFragment();

    @Override
    public void onResume() {
        super.onResume();
        setToolbarForFragment();
    }
}
