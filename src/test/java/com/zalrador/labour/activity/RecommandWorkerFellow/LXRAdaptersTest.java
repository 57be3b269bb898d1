/*
 * Checks LXRAdapters on its own. A one-contact list is rendered in a bare host Activity, and the
 * row must show the contact's name. Clicking the row's linn view must start Log, which shows the
 * contact's uid.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.RecommandWorkerFellow.model.RenYuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LXRAdaptersTest {

    @Test
    public void aContactRowOpensItsLogWithTheContactsUid() {
        // A plain Activity taken through its full lifecycle gives the adapter a context to inflate
        // rows with.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RenYuan contact = new RenYuan();
        contact.setUid("6661");
        contact.setName("张三");
        contact.setPhone("13000000000");
        contact.setImage("xxx");
        // Position 0 with no recycled view makes the adapter build a new row; the LinearLayout
        // serves only as the parent.
        View row = new LXRAdapters(Collections.singletonList(contact), host).getView(0, null, new LinearLayout(host));
        assertEquals("张三", ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.findViewById(R.id.linn).performClick();
        Activity log = AppRun.follow(2000);

        assertEquals(Log.class, log.getClass());
        // The uid set on the contact, "6661", must reach Log's tv_contact_log_uid unchanged.
        assertEquals("6661", ((TextView) log.findViewById(R.id.tv_contact_log_uid)).getText().toString());
    }
}
