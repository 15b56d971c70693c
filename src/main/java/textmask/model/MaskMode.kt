package textmask.model

/** How MaskWatcher picks among its masks: PREFIX takes the first mask whose digits hold the input. */
enum class MaskMode {
    PREFIX
}
