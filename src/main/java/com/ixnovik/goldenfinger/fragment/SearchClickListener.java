package com.ixnovik.goldenfinger.fragment;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.activity.BrowserActivity;
import com.telvarex.statly.sdk.Statly;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Empty input opens the Baidu search page titled "百度一下". Input that AppUtils.isUrl accepts opens
 * as typed. Any other text becomes a Baidu query whose page name is the typed text.
 */
class SearchClickListener
    implements View.OnClickListener
{
    final NavigationFragment fragment;

    SearchClickListener(NavigationFragment paramNavigationFragment)
    {
        fragment = paramNavigationFragment;
    }

    @Override
    public void onClick(View paramView)
    {
        String str1 = fragment.searchEdit.getText().toString().trim();
        String str3;
        if ("".equals(str1))
        {
            str3 = "百度一下";
            str1 = "http://m.baidu.com/s?from=BAIDU_FROM_ID&bd_page_type=1";
        }
        else if (AppUtils.isUrl(str1))
        {
            // the input is already an address, open it directly
            str3 = "上网助手";
        }
        else
        {
            try
            {
                // Spaces become "+" and non-ASCII text becomes %XX bytes, so "a b" gives word=a+b.
                // UTF-8 is always available in Java. If the catch still ran, both extras would be
                // empty strings.
                String str5 = URLEncoder.encode(str1, "UTF-8");
                String str4 = "http://m.baidu.com/s?from=BAIDU_FROM_ID&word=" + str5 + "&bd_page_type=1";
                str3 = str1;
                str1 = str4;
            }
            catch (UnsupportedEncodingException localUnsupportedEncodingException)
            {
                localUnsupportedEncodingException.printStackTrace();
                str3 = "";
                str1 = "";
            }
        }
        Intent localIntent = new Intent(fragment.getActivity(), BrowserActivity.class);
        localIntent.putExtra("name", str3);
        localIntent.putExtra("url", str1);
        fragment.startActivity(localIntent);
        Statly.getInstance().recordEvent("[click]-btn_search", fragment.getClass().getName());
    }
}
