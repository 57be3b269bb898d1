/*
 * Handles signal-strength updates that the collector subscribes this listener to when it cannot
 * read cell info directly. On an update it stores the GSM signal strength on the collector, runs
 * the collector's cell-location scan, logs the stored value, and then unregisters itself through
 * the collector.
 */
package cn.jiguang.telephony;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import cn.jiguang.log.Logger;

import org.json.JSONArray;

final class CellStateListener extends PhoneStateListener {
    final CellInfoCollector collector;
    private static final String[] STRINGS =
            decode(new String[]{"~su)x\u001cDf#", "$gp%m3\\Z*r"});

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String[] decode(String[] encoded) {
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 83;
                        break;
                    case 1:
                        key = 115;
                        break;
                    case 2:
                        key = 33;
                        break;
                    case 3:
                        key = 56;
                        break;
                    default:
                        key = 117;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            encoded[index] = new String(chars).intern();
        }
        return encoded;
    }

    public CellStateListener(CellInfoCollector paramCellInfoCollector) {
        this.collector = paramCellInfoCollector;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength paramSignalStrength) {
        super.onSignalStrengthsChanged(paramSignalStrength);
        // Must be set before the scan below, which uses this value as the strength of the serving
        // cell.
        this.collector.signalStrength = paramSignalStrength.getGsmSignalStrength();

        JSONArray localJSONArray = new JSONArray();
        // The scan stores the de-duplicated cells and notifies the callback only when a cell
        // location is available.
        CellInfoCollector.collectFromCellLocation(this.collector, localJSONArray);

        Logger.info(STRINGS[1], new StringBuilder().append(STRINGS[0]).append(this.collector.signalStrength).toString());
        // Unregisters so that later signal updates do not start repeated scans.
        this.collector.stopListening();
    }
}
