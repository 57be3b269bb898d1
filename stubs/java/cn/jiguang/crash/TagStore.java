// Stand-in for the JPush/JCore SDK's cn.jiguang.crash.TagStore (not on Maven Central).
// Written from TagSyncThread's calls only. The push SDK that set the tags is not present (the JPushInterface
// stand-in keeps none), so the store holds no entries.
package cn.jiguang.crash;

import android.content.Context;

import java.util.ArrayList;

class TagStore {

    static ArrayList<TagEntry> loadEntries(Context context, boolean all) {
        return new ArrayList<TagEntry>();
    }
}
