/*
 * Shows one hot-search keyword and, when it is tapped, sends that keyword to the search result
 * screen inside the hosting activity's search container. setData casts the item to String and
 * passes it to bindKeyword, which displays it, stores it in keyword and registers the holder as
 * the click listener. onClick looks up a result fragment by tag. If none exists, it creates one
 * carrying the keyword as the "searchKey" argument and adds it. Otherwise it asks the existing
 * fragment to search again and swaps it into view. The context must be a BaseActivity, because
 * onClick casts it.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.fragment.SearchFragment;
import com.example.my.myapplication.duamai.fragment.SearchResultFragment;
import com.example.my.myapplication.duamai.util.FragmentSwitcher;
import com.example.my.myapplication.duamai.util.Logger;

public class SearchHotHolder extends BaseHolder implements View.OnClickListener{

    @BindView(R.id.tv_hot)
    TextView textView;
    private Context context;
    private SearchResultFragment searchFragment;
    private String keyword;
    @Override
    public void setData(Object data) {
        bindKeyword((String) data);
    }

    public SearchHotHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
    }

    public void bindKeyword(String key){
        textView.setText(key);
        // keyword is read back from the TextView, so it holds exactly the text that was displayed.
        keyword = (String) textView.getText();
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String key = keyword;
        // The tag is SearchResultFragment's simple class name, so a second tap reuses the fragment
        // only if it was registered under that same tag.
        searchFragment = (SearchResultFragment) ((BaseActivity)context).getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getSimpleName());
        Logger.logError("searchHotHolder中获取的Fragment是否为空="+searchFragment);
        if(searchFragment==null){
            searchFragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("searchKey",key);
            searchFragment.setArguments(bundle);
            // A newly created fragment receives the keyword only through its arguments. The
            // literal "SearchFragment" names the fragment to hide before this one is added.
            FragmentSwitcher.hideByTagAndAdd(R.id.search_content,((BaseActivity)context).getSupportFragmentManager(),"SearchFragment",searchFragment);
        }else{
            // An existing fragment reruns the search directly. Then the fragment found under
            // SearchFragment's simple name is hidden and the result fragment is shown.
            searchFragment.searchByKey(key);
            FragmentSwitcher.hideAndShow(((BaseActivity)context).getSupportFragmentManager(),((BaseActivity)context).getSupportFragmentManager().
                    findFragmentByTag(SearchFragment.class.getSimpleName()),searchFragment);
        }
    }
}
