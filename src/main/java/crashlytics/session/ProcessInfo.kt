/*
 * Builds ProcessDetails records for this app's processes. getRunningProcesses reads the
 * ActivityManager list, keeps entries with the app's uid and flags the one whose name equals
 * applicationInfo.processName as default. getCurrentProcess searches that list for Process.myPid
 * and otherwise builds a record from the platform-reported process name.
 */
package crashlytics.session

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.CrashlyticsReport.Session2.Application2.Execution.ProcessDetails

object ProcessInfo {
    fun processInfoFor(processName: String, pid: Int, importance: Int) =
            buildProcessInfo(processName, pid, importance)

    /**
     * Omitted pid and importance become 0 and the default flag false, which is what the
     * getCurrentProcess fallback relies on.
     */
    fun buildProcessInfo(processName: String, pid: Int = 0, importance: Int = 0, isDefaultProcess: Boolean = false) =
            ProcessDetails.builder()
                    .setProcessName(processName)
                    .setPid(pid)
                    .setImportance(importance)
                    .setDefaultProcess(isDefaultProcess)
                    .build()

    fun getRunningProcesses(context: Context): List<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty list instead of
        // throwing.
        return activityManager?.runningAppProcesses.orEmpty()
                .filterNotNull()
                .filter { it.uid == uid }
                .map { appProcess ->
                    ProcessDetails.builder()
                            .setProcessName(appProcess.processName)
                            .setPid(appProcess.pid)
                            .setImportance(appProcess.importance)
                            .setDefaultProcess(appProcess.processName == defaultProcessName)
                            .build()
                }
    }

    fun getCurrentProcess(context: Context): ProcessDetails {
        val myPid = Process.myPid()
        // Reaching the fallback means the current pid was not among the filtered entries, so
        // importance is 0 and the record is never marked default.
        return getRunningProcesses(context).find { process ->
            process.pid == myPid
        } ?: buildProcessInfo(processName = currentProcessName(), pid = myPid)
    }

    @Suppress("DEPRECATION")
    private fun currentProcessName(): String = when {
        // API 33 and later ask Process directly; API 28 to 32 use Application.getProcessName with
        // null turned into an empty name; older versions always get an empty name.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
        else -> ""
    }
}
