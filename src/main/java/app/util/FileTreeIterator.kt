/*
 * Iterator template driven by a small state machine. hasNext calls the subclass's computeNext only
 * when no element is pending, and computeNext reports back through setNext or done.
 */
package app.util

/**
 * A simple class to read a directory recursively.
 */
internal abstract class FileTreeIterator<T>: Iterator<T> {
    enum class State {
        READY,
        NOT_READY,
        DONE,
        FAILED
    }

    fun setNext(value: T) {
        nextFile = value
        state = State.READY
    }
    fun done() {
        state = State.DONE
    }

    var state = State.NOT_READY

    var nextFile: T? = null

    /**
     * Computes the next element and reports it through [setNext] or [done].
     */
    abstract fun computeNext()

    override fun hasNext(): Boolean {
        require(state != State.FAILED)
        return when (state) {
            State.DONE -> false
            State.READY -> true
            else -> {
                // The state is marked FAILED before computing, so if computeNext throws or sets no
                // result, the state stays FAILED and every later hasNext fails the require check.
                state = State.FAILED
                computeNext()
                state == State.READY
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Resetting to NOT_READY makes the following hasNext compute a fresh element.
        state = State.NOT_READY
        return nextFile as T
    }
}
