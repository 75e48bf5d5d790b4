/*
 * Shows the chat history screen: it fills the layout's root container with a toolbar fragment
 * titled with the chat history label, and uses a plain base presenter whose dependencies come from
 * the application's component.
 */
package com.pellavio.delivery.presentation.ui.home.chat.history;

import android.os.Bundle;

import core.delivery.app.di.app.component.DaggerAppComponent;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.presentation.ui.home.chat.ToolbarFragment;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import vn.foody.delivery.R;

public final class FdChatHistoryActivity extends BaseActivity<BasePresenter<HubScheduleOverviewView>> {

    public static final int DEFAULT_TAB = 0;

    @Override
    public BasePresenter<HubScheduleOverviewView> createPresenter() {
        return new BasePresenter<>(this);
    }

    /**
     * The presenter is created by createPresenter and must exist before this runs; the
     * application's component is cast to its concrete type to reach the inject method.
     */
    @Override
    public void injectDependencies() {
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_activity_chat_history);
        // On first creation the fragment is added; after a restore the FragmentManager restores
        // the existing fragment itself, so replacing it here would create a second copy.
        if (savedInstanceState == null) {
            ToolbarFragment fragment = ToolbarFragment.newInstance(ResourceUtils.getString(R.string.fd_label_chat_history), true, false, false, null);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.root, fragment);
            transaction.commit();
        }
    }

}
