package zj

/** ACRA ReportBuilder under its minified name. */
typealias b_2 = org.acra.builder.ReportBuilder
