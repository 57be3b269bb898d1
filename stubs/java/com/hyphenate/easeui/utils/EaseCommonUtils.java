// Stand-in for EaseUI 3's com.hyphenate.easeui.utils.EaseCommonUtils (not on Maven Central;
// EaseUI was a source module). Written from the app's call: setUserInitialLetter(EaseUser), the
// letter a contact list is sorted and grouped by: the upper-cased first letter of the nickname
// (or user name), or "#" when it does not start with a Latin letter.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {

    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNickname();
        String letter = "#";
        if (name != null && name.length() > 0) {
            char c = Character.toUpperCase(name.charAt(0));
            // A Chinese name gets "#" here, while real EaseUI uses its pinyin letter.
            if (c >= 'A' && c <= 'Z') {
                letter = String.valueOf(c);
            }
        }
        user.setInitialLetter(letter);
    }
}
