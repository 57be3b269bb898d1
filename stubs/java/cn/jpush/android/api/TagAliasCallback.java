// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (not on Maven Central). Written from
// the app's implementations: gotResult(int, String, Set<String>); 0 means the alias was set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
