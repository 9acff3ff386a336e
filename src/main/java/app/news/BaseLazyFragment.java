/*
 * Base fragment that defers its setup. Subclasses implement init, which lazyLoad runs after
 * marking isLoaded. setContentView inflates the layout only while rootView is null, so later view
 * creation reuses the first view.
 */
package app.news;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {

    public boolean isViewReady=false;
    public boolean isLoaded=false;
    public View rootView;

    public abstract void init();

    public void lazyLoad(){
        isLoaded=true;
        init();
    }
    public void setContentView(LayoutInflater inflater,int layout){
        if(rootView==null){
            rootView = inflater.inflate(layout,null);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewReady = getView() != null;

    }

}
