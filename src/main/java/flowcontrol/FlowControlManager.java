/*
 * Reacts to flow-control instructions carried in a JSON object. A lazily created shared instance
 * reads the "ratio" field, and when it equals zero it disables report sending through the
 * transport layer. Any other value leaves sending as it is.
 */
package flowcontrol;

import net.transport.ReportTransport;

import util.Logger;

import org.json.JSONObject;

public class FlowControlManager {

    public static volatile FlowControlManager instance;

    public static FlowControlManager getInstance() {
        if (instance == null) {
            synchronized (FlowControlManager.class) {
                if (instance == null) {
                    instance = new FlowControlManager();
                }
            }
        }
        return instance;
    }

    public void dealFlowControl(JSONObject jsonObject) {
        Logger.verbose("flowcontrol", "dealFlowControl :" + jsonObject);
        if (jsonObject == null) return;
        // A missing ratio defaults to -1, so {} or {"ratio":0.5} never disables sending; only an
        // exact 0 does.
        double ratio = jsonObject.optDouble("ratio", -1);
        boolean stopMessageSending = ratio == 0;
        if (stopMessageSending) {
            ReportTransport.disable();
            Logger.verbose("flowcontrol", "dealFlowControl has stopped message sending");
        }
    }
}
