/*
 * Fragment base that stays registered on the default EventBus from onCreate to onDestroy and opens
 * screens by action name through BaseActivity's static helpers.
 */
package cn.melmerex.ott.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments; a plain BaseFragment is an empty page.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(Object event) {
    }

    /** Hands the page its data; pages that show data override it. */
    public void setData(Bundle bundle) {
    }

    /** Opens the screen for the action, as BaseActivity does; the bundle may be null. */
    public void startActivity(String actionName, Bundle bundle) {
        // getActivity() supplies both the package pin and the context that starts the intent, so
        // the fragment must be attached when this is called.
        BaseActivity.startActionIntent(getActivity(), BaseActivity.actionIntent(actionName, bundle));
    }
}
