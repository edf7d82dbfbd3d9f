/*
 * Opens a chat page in the browser: start fills a URL template with the source id, the URI-encoded
 * source name and the goods id, then passes the URL to UrlRouter.startBrowser.
 */
package com.example.my.myapplication.duamai.chat.ui;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.util.UrlRouter;

import java.util.Locale;

public class ChatActivity extends AppCompatActivity{

    public static void start(Context context, String sourceId, final String sourceName, boolean redraw,
                             final GoodsDetailInfo detailInfo, final int entranceType) {

        // A null sourceId becomes empty, because String.format would otherwise write the text null
        // into the query string.
        if(sourceId == null){
            sourceId = "";
        }
        // Without goods details, the goodsId parameter is 0.
        String url = String.format(Locale.ENGLISH,"http://support.example/ServiceProject/H5ChatWindow.do?sourceId=%s&sourceName=%s&goodsId=%s&entranceType=2",sourceId, Uri.encode(sourceName),detailInfo == null ? "0" : detailInfo.getGoodsId());
        UrlRouter.startBrowser(context,url);

    }

}
