/*
 * Two-page fragment pager for messages. Page 1 is a MessageListFragment with type "2", and any
 * other position, including page 0, is a MessageTabFragment with type "1". Both pages get userType
 * "2" when the adapter is built for a merchant and "1" otherwise.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.MessageListFragment;
import com.example.my.myapplication.duamai.fragment.MessageTabFragment;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {
    private boolean isMerchant;

    /**
     * b sets whether the fragments are built for a merchant.
     */
    public MessagePagerAdapter( boolean b, FragmentManager fm ) {
        super( fm );
        isMerchant = b;
    }

    @Override
    public Fragment getItem( int position ) {
        return createFragment( position );
    }

    public Fragment createFragment( int position ) {
        Fragment fragment;
        Bundle bundle;
        // Any position other than 1 falls through to the tab fragment, so position 0 gives type
        // "1".
        if(position==1) {
            fragment = new MessageListFragment();
            bundle = new Bundle();
            bundle.putString("userType", isMerchant?"2":"1");
            bundle.putString( "type", "2" );
            fragment.setArguments( bundle );
        }else{
            fragment = new MessageTabFragment();
            bundle = new Bundle();
            bundle.putString("userType",isMerchant? "2":"1");
            bundle.putString( "type", "1" );
            fragment.setArguments( bundle );
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
