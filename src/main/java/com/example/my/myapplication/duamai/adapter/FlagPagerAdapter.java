/*
 * Fragment pager with nine pages. Each page is a new OrderListFragment whose "flag" argument comes
 * from flagForPosition. Because FragmentStatePagerAdapter may destroy and recreate fragments,
 * createFragment builds a fresh fragment and Bundle each time getItem is called.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.OrderListFragment;

public class FlagPagerAdapter extends FragmentStatePagerAdapter {


    public FlagPagerAdapter(FragmentManager fm) {
        super( fm );
    }

    @Override
    public Fragment getItem( int position ) {
        return createFragment( position );
    }
    public Fragment createFragment(int position){
        Fragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt( "flag", flagForPosition( position ) );
        orderListFragment.setArguments( bundle );
        return orderListFragment;
    }

    /**
     * Maps a page index to its flag by fixed cases. For example, position 2 gives 0 and position 5
     * gives -2, while position 0, or any index outside 1–8, keeps the default -1.
     */
    public static int flagForPosition( int position ) {
        int flag=-1;
        if ( position == 1 ) {
            flag = 1;
        }else if ( position == 2 ) {
            flag = 0;
        } else if ( position == 3 ) {
            flag = 3;
        } else if ( position == 4 ) {
            flag = 6;
        } else if ( position == 5 ) {
            flag = -2;
        }else if(position==6){
            flag=7;
        }else if(position==7){
            flag=8;
        }else if(position==8){
            flag=5;
        }
        return flag;
    }

    @Override
    public int getCount() {
        // This count must match flagForPosition, which has cases for indices 1 through 8 plus the
        // default for 0.
        return 9;
    }
}
