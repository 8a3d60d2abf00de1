/*
 * Dispatches message codes to SearchFragment on the handler's thread. It holds the fragment only
 * through a SoftReference and drops each message once the fragment or its activity is gone. Each
 * handled code maps to one host method or fixed dialog. Unknown codes go to the default Handler
 * behaviour.
 */
package com.dorrobex.profile;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;

final class SearchHandler extends Handler
{
    private SoftReference<SearchFragment> hostRef;

    public SearchHandler(SearchFragment fragment)
    {
        super();

        this.hostRef = new SoftReference<SearchFragment>(fragment);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        SearchFragment host = this.hostRef.get();

        // Checked per message, since a message can arrive after the screen has closed.
        if ((host == null) || (host.isActivityGone()))
        {
            return;
        }

        switch (msg.what)
        {
            case 100:
                // The obj casts are raw, so the sender must post the collection type each host
                // method expects.
                host.setBriefs((Collection) msg.obj);

                break;

            case 101:
                host.appendBriefs((ArrayList) msg.obj);

                break;

            case 102:
                host.onLoadFailed();

                break;

            case 106:
                host.refreshFollowButtons();

                break;

            case 107:
                host.showFollowLimitDialog();

                break;

            case 108:
                // arg1 and the text of obj are passed on. String.valueOf turns a null obj into the
                // string "null" rather than failing.
                host.onFollowResult(msg.arg1, String.valueOf(msg.obj));

                break;

            case 110:
                host.onSayHiResult(msg.arg1, String.valueOf(msg.obj));

                break;

            case 111:
                host.showSayHiLimitDialog();

                break;

            case 112:
                // Codes 112 and 116 show fixed dialogs and use no data from the message.
                host.showMessageDialog("\u63d0\u793a", "\u60a8\u597d\uff0c\u60a8\u7684\u4fe1\u606f\u6d89\u5acc\u8fdd\u89c4\u884c\u4e3a\uff01\u5982\u6709\u95ee\u9898\uff0c\u8bf7\u8054\u7cfb\u5728\u7ebf\u5ba2\u670d\u3002", "\u786e\u5b9a");

                break;

            case 116:
                host.showMessageDialog("\u63d0\u793a", "\u60a8\u597d\uff0c\u60a8\u5df2\u7ecf\u88ab\u5bf9\u65b9\u62c9\u9ed1\uff0c\u4e0d\u80fd\u7ed9Ta\u53d1\u9001\u4fe1\u606f", "\u786e\u5b9a");

                break;

            default :
                super.handleMessage(msg);

                break;
        }
    }
}
