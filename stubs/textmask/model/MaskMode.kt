// Stand-in for the text-mask library (see MaskWatcher.kt): how the watcher picks among its masks.
package textmask.model

/** How MaskWatcher picks among its masks: PREFIX takes the first mask whose digits hold the input. */
enum class MaskMode {
    PREFIX
}
