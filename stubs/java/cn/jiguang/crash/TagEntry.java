// Stand-in for the JPush/JCore SDK's cn.jiguang.crash.TagEntry (not on Maven Central).
// Written from TagSyncThread's use only: a tag with its name.
package cn.jiguang.crash;

class TagEntry {
    String name;

    @Override
    public String toString() {
        return name;
    }
}
