/*
 * Robolectric test that gives one worker a profile on the server, logs a second worker in and
 * starts the recommended-workers screen directly by Intent. It expects the profiled worker in the
 * first row, with his years and trade.
 */
package com.zalrador.labour.activity.WuGongCircleNews.searchFriends;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The recommended workers (nothing in the app opens it; it is started as registered). */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendsActivityTest {

    @Test
    public void listsTheRecommendedWorkers() throws Exception {
        int worker = AppRun.signUp("13915000101", "123456", false, "Lu");
        // The last assertion expects workingYears 4 and workTypeId 2 to appear in the row as "4年"
        // and "木工".
        AppRun.post("https://www.api-host.example/laowu/addMineData", "workerId", String.valueOf(worker),
                "workerName", "Lu", "workTypeId", "2", "workingType", "1", "workingYears", "4");
        Activity home = AppRun.home("13915000102", false, "Ma");
        AppRun.cover(home);
        Activity screen = AppRun.start(new Intent(home, SearchFriendsActivity.class));
        RecyclerView rows = screen.findViewById(R.id.rv_searchFriend);
        assertTrue(AppRun.waitFor(() -> AppRun.row(rows, "Lu") != null, 10000));
        // get(0) requires Lu to be the first row, not merely present. The failure message prints
        // the texts of every row.
        assertTrue(AppRun.rows(rows).toString(), AppRun.rows(rows).get(0).containsAll(List.of("Lu", "4年", "木工")));
    }
}
