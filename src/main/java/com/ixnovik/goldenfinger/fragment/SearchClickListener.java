/*
 * Turns the search box text into a page for BrowserActivity. Empty input opens the search start
 * page. Input that AppUtils.isUrl accepts is opened as typed. Anything else is URL-encoded into a
 * search query. The chosen title and address travel as the "name" and "url" extras, and a click
 * event is recorded after the activity is started.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.activity.BrowserActivity;
import com.telvarex.statly.sdk.Statly;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchClickListener
    implements View.OnClickListener
{
    final NavigationFragment fragment;

    SearchClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        String url = fragment.searchEdit.getText().toString().trim();
        String name;
        if ("".equals(url))
        {
            name = "百度一下";
            url = "http://m.baidu.com/s?from=BAIDU_FROM_ID&bd_page_type=1";
        }
        else if (AppUtils.isUrl(url))
        {
            // the input is already an address, open it directly
            name = "上网助手";
        }
        else
        {
            try
            {
                // URLEncoder applies form encoding, so a query such as "a b" becomes "a+b" before
                // it is placed in the word parameter.
                String word = URLEncoder.encode(url, "UTF-8");
                String searchUrl = "http://m.baidu.com/s?from=BAIDU_FROM_ID&word=" + word + "&bd_page_type=1";
                // The raw typed text, not the encoded form, becomes the page title.
                name = url;
                url = searchUrl;
            }
            catch (UnsupportedEncodingException e)
            {
                // If encoding fails, both extras fall back to empty strings and the browser is
                // still started.
                e.printStackTrace();
                name = "";
                url = "";
            }
        }
        Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        fragment.startActivity(intent);
        // The event records the fragment's class name as its source.
        Statly.getInstance().recordEvent("[click]-btn_search", fragment.getClass().getName());
    }
}
