/*
 * Inflates a fragment's root view at most once and runs the subclass's init() through lazyLoad(),
 * which sets isBuild first; isViewShown records whether a view existed when the visibility hint
 * arrived.
 */
package com.obmevia.zmtfeeds.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 描述：Fragment抽象类
 */

public abstract class ZMTBaseFragment extends Fragment {

    public abstract void init();

    public View main;

    public boolean isViewShown = false;

    public boolean isBuild = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            isViewShown = true;

        } else {
            isViewShown = false;
        }
    }


    public void lazyLoad() {
        isBuild = true;
        init();
    }

    public void setContentView(LayoutInflater inflater, int layoutResID) {

        if (main == null) {
            // Inflated without a parent, so the layout's root params are not applied; later calls
            // keep this first view.
            main = inflater.inflate(layoutResID, null);
        }

    }


}
