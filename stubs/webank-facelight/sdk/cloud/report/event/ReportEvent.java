// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the settings of its event reports.
package sdk.cloud.report.event;

public class ReportEvent {
    public static class ReportEventBuilder {
        public ReportEventBuilder(String appId, String userId, String reportUrl) {
        }

        public ReportEventBuilder setAppId(String appId) {
            return this;
        }

        public ReportEventBuilder setUserId(String userId) {
            return this;
        }

        public ReportEventBuilder setVersion(String version) {
            return this;
        }

        public ReportEventBuilder setReportEnabled(boolean enabled) {
            return this;
        }

        public ReportEventBuilder setLogEnabled(boolean enabled) {
            return this;
        }

        public ReportEvent build() {
            return new ReportEvent();
        }
    }
}
