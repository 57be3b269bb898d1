/*
 * Robolectric tests for the wallet reached from the home page's Me tab, for a worker and for a
 * company. wallet waits until the balance field has text, meaning the server reply arrived, and
 * text reads any TextView by id. The worker test then opens withdrawal and checks that its checks
 * run in order: amount, then WeChat id, then that the amount does not exceed the balance.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private static Activity wallet(Activity home) {
        home.findViewById(R.id.rb_home_me).performClick();
        home.findViewById(R.id.tv_me_wallet).performClick();
        Activity wallet = AppRun.follow(5000);
        // An empty balance field means the reply is still pending; the three amounts are read only
        // after it is filled.
        assertTrue(AppRun.waitFor(() -> ((TextView) wallet.findViewById(R.id.tv_wallet_z)).getText().length() > 0, 5000));
        return wallet;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void workerWalletShowsNoBalanceAndAWithdrawalMustNotExceedIt() throws Exception {
        Activity wallet = wallet(AppRun.home("13911000031", false, "Zhou"));
        // A new account has a zero balance, income and withdrawn total.
        assertEquals("￥0.0", text(wallet, R.id.tv_wallet_z));
        assertEquals("￥0.0", text(wallet, R.id.tv_wallet_sr));
        assertEquals("￥0.0", text(wallet, R.id.tv_wallet_tx));
        wallet.findViewById(R.id.btn_wallet_tixian).performClick();
        Activity tixian = AppRun.follow(5000);

        // Each submit fails on the first missing item, so filling the fields one at a time walks
        // through all three messages.
        tixian.findViewById(R.id.btn_tixian_commit).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) tixian.findViewById(R.id.et_money)).setText("100");
        tixian.findViewById(R.id.btn_tixian_commit).performClick();
        assertEquals("请输入本人微信号", ShadowToast.getTextOfLatestToast());
        ((EditText) tixian.findViewById(R.id.et_chatnumber)).setText("wx_zhou");
        tixian.findViewById(R.id.btn_tixian_commit).performClick();
        // With a zero balance, 100 is more than the balance and is refused.
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyWalletIsTheCompanys() throws Exception {
        Activity wallet = wallet(AppRun.home("13911000032", true, "Zheng Co"));

        // A company account reads its own wallet, which for a new company is also zero.
        assertEquals("￥0.0", text(wallet, R.id.tv_wallet_z));
    }
}
