package app.report

import android.content.Context
import app.sorting.ComparisonHelper
import java.io.File

/**
 * Lists the approved ACRA report files, oldest first.
 */
public class ApprovedReports constructor(
  @JvmField
  public val context: Context,
) {

  public fun listApprovedReports(): Array<File> {
    // getDir creates the folder when it does not exist.
    val approvedFolder = context.getDir("ACRA-approved", Context.MODE_PRIVATE)
    // listFiles returns null when the folder cannot be listed, which gives an empty array.
    return approvedFolder.listFiles()?.sortedWith(LastModifiedComparator())
      ?.toTypedArray()
      ?: emptyArray()
  }

  /**
   * Compares two [File] instances based on their last modified date.
   */
  public class LastModifiedComparator constructor() : Comparator<File> {
    /**
     * Older timestamps sort first.
     */
    override fun compare(file1: File, file2: File): Int =
      ComparisonHelper.compareNullable(file1.lastModified(), file2.lastModified())
  }
}
