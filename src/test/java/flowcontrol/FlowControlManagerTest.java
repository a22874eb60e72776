/*
 * The test checks that FlowControlManager switches ReportTransport.enabled off only for a ratio of
 * 0.
 */
package flowcontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.transport.ReportTransport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowControlManagerTest {

    @Test
    public void onlyRatioZeroStopsTheReports() throws Exception {
        // enabled is a static flag, so it is set to true first. A ratio of 0.5, a missing ratio
        // and a null object must all leave it on.
        ReportTransport.enabled = true;
        FlowControlManager.getInstance().dealFlowControl(new JSONObject("{\"ratio\":0.5}"));
        FlowControlManager.getInstance().dealFlowControl(new JSONObject("{}"));
        FlowControlManager.getInstance().dealFlowControl(null);
        assertTrue(ReportTransport.enabled);

        // Only a ratio of exactly 0 turns reporting off, and the flag is left off afterwards.
        FlowControlManager.getInstance().dealFlowControl(new JSONObject("{\"ratio\":0}"));
        assertFalse(ReportTransport.enabled);
    }
}
