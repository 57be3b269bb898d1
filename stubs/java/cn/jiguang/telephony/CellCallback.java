// Stand-in for the JPush/JCore SDK's cn.jiguang.telephony.CellCallback (not on Maven Central).
// Written from CellInfoCollector's calls only: told when the cells have been collected (read them with getCells).
package cn.jiguang.telephony;

public interface CellCallback {
    void onCellsCollected();
}
