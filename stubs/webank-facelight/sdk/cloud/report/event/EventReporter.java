// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): event reports to the service; nothing is sent.
package sdk.cloud.report.event;

import android.content.Context;

import java.util.Properties;

public class EventReporter {
    public static void init(Context context, ReportEvent settings) {
    }

    public static void trackEvent(Context context, String event, String label, Properties properties) {
    }
}
