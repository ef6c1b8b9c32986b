package advertising

/** The ad SDK's build-constants class, which ACRA reads into its crash reports (buildConfigClass). */
class CrashReportSender
