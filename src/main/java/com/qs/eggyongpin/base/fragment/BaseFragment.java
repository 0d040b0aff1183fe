package com.qs.eggyongpin.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the fragments: inflates getLayoutId(), then lets the fragment find its views in
 * initWidget(root) and load its data in initData(). A permission answer is handed on to
 * EasyPermissions, which runs the fragment's @AfterPermissionGranted methods after a grant.
 */
public abstract class BaseFragment extends Fragment {
    private View mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initWidget(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected abstract int getLayoutId();

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        return (T) mRoot.findViewById(viewId);
    }
}
