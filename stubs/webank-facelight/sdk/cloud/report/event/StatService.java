// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): statistics to the service; nothing is sent.
package sdk.cloud.report.event;

public class StatService {
    public static void setEnabled(boolean enabled) {
    }

    public static void putProperty(String key, String value) {
    }
}
