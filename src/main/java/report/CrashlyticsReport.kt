/*
 * Models a crash report session's process details, nested four classes deep, with a fluent builder
 * that gathers the four fields and builds the immutable data class. Callers start from builder(),
 * chain the setters in any order, then call build().
 */
package report

/**
 * Crash report parts; only a session's process details are modelled.
 */
class CrashlyticsReport {
    class Session2 {
        class Application2 {
            class Execution {
                data class ProcessDetails(
                    val processName: String,
                    val pid: Int,
                    val importance: Int,
                    val isDefaultProcess: Boolean
                ) {
                    /**
                     * Each setter returns this builder through apply, so calls chain. A field
                     * never set keeps its default: an empty name, pid and importance 0, and not
                     * the default process.
                     */
                    class Builder {
                        private var processName = ""
                        private var pid = 0
                        private var importance = 0
                        private var isDefaultProcess = false

                        fun setProcessName(processName: String) = apply { this.processName = processName }
                        fun setPid(pid: Int) = apply { this.pid = pid }
                        fun setImportance(importance: Int) = apply { this.importance = importance }
                        fun setDefaultProcess(isDefaultProcess: Boolean) = apply { this.isDefaultProcess = isDefaultProcess }
                        fun build() = ProcessDetails(processName, pid, importance, isDefaultProcess)
                    }

                    companion object {
                        fun builder() = Builder()
                    }
                }
            }
        }
    }
}
