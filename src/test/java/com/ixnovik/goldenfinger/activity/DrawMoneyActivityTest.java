/*
 * Checks DrawMoneyActivity against a signed-in account holding 50.00. A 30 tile is paid out, and a
 * 50 tile then exceeds what is left. A network error sent through the listener pair shows the
 * failure toast.
 */
package com.ixnovik.goldenfinger.activity;

import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class DrawMoneyActivityTest extends AccountTestBase {

    @Test
    public void aTileWithinTheBalanceIsPaidOutAndOnePastItIsRefused() {
        SharedPrefs prefs = login("13800000006", "123456");
        DrawMoneyActivity draw = Robolectric.buildActivity(DrawMoneyActivity.class).setup().get();
        assertEquals("50.00元", draw.moneyView.getText().toString());

        draw.money30View.performClick();
        draw.findViewById(R.id.btn_commit).performClick();
        waitForToast("提现成功");
        assertEquals("20.00元", draw.moneyView.getText().toString());
        // Amounts are stored in hundredths: 5000 − 3000 leaves 2000, shown as 20.00元, and the 3000
        // paid out is recorded.
        assertEquals(2000, prefs.getInt(SharedPrefs.money, 0));
        assertEquals(3000, prefs.getInt(SharedPrefs.paidMoney, 0));

        ShadowToast.reset();
        draw.money50View.performClick();
        draw.findViewById(R.id.btn_commit).performClick();
        waitForToast("余额不足");
        // The refused request leaves the balance at 20.00.
        assertEquals("20.00元", ((TextView) draw.findViewById(R.id.tv_money)).getText().toString());

        ShadowToast.reset();
        // Feeds a NoConnectionError straight to the error listener, with no request sent.
        new DrawMoneyErrorListener(new DrawMoneyClickListener(draw)).onErrorResponse(new NoConnectionError());
        waitForToast("提现失败");
    }
}
