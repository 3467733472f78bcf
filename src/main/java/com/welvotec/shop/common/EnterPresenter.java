/*
 * Maps an entry status code to the next screen: 1, 2 and 6 open ApproveActivity, 3
 * QualVerifyActivity, 4 SetUpPwdActivity, 5 HomeActivity and 7 StoreMemberPayActivity.
 */
package com.welvotec.shop.common;

import com.welvotec.shop.account.SetUpPwdActivity;
import com.welvotec.shop.home.HomeActivity;
import com.welvotec.shop.store.ApproveActivity;
import com.welvotec.shop.store.QualVerifyActivity;
import com.welvotec.shop.store.StoreMemberPayActivity;

public class EnterPresenter {

    public static void doEnter(int type) {
        switch (type) {
            case 1:
                ApproveActivity.forwart();
                break;
            case 2:
                ApproveActivity.forwart();
                break;
            case 3:
                QualVerifyActivity.forwart();
                break;
            case 4:
                SetUpPwdActivity.forwart();
                break;
            case 5:
                HomeActivity.forwart();
                break;
            case 6:
                ApproveActivity.forwart();
                break;
            case 7:
                StoreMemberPayActivity.forwart();
                break;
            // Any other code, including 0 or a negative, opens nothing and gives the caller no
            // sign of it.
            default:
                break;
        }
    }
}
